/*
 * Binds VacuumView's child views and string resources for ButterKnife and releases them again. The
 * constructor looks up each required child by id under the source view, casts it to the expected
 * type and assigns it to the target's field, then loads four strings from the source's resources.
 * unbind clears the view fields and the stored target, and a second call throws. The one-argument
 * constructor uses the view itself as the lookup root.
 */
package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class VacuumView_ViewBinding implements Unbinder {
  private VacuumView target;

  @UiThread
  public VacuumView_ViewBinding(VacuumView target) {
    this(target, target);
  }

  @UiThread
  public VacuumView_ViewBinding(VacuumView target, View source) {
    this.target = target;

    // Each lookup requires the id to be present with the given type, and the quoted field name
    // describes the failure when it is not.
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.vacuumView_status_text, "field 'mStatusText'", TextView.class);
    target.mTargetVacuumText = Utils.findRequiredViewAsType(source, R.id.vacuumView_targetVacuum_vacuum_text, "field 'mTargetVacuumText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.vacuumView_time_text, "field 'mTimeText'", TextView.class);
    target.mTimeUnitsText = Utils.findRequiredViewAsType(source, R.id.vacuumView_time_units, "field 'mTimeUnitsText'", TextView.class);
    target.mRateOfChangePressureText = Utils.findRequiredViewAsType(source, R.id.vacuumView_rateOfChange_pressure, "field 'mRateOfChangePressureText'", TextView.class);
    target.mTestBtn = Utils.findRequiredViewAsType(source, R.id.vacuumView_test_btn, "field 'mTestBtn'", Button.class);
    target.testResultMessage = Utils.findRequiredViewAsType(source, R.id.vacuumView_test_message, "field 'testResultMessage'", TextView.class);
    target.pressureReadingView = Utils.findRequiredViewAsType(source, R.id.vacuumView_pressureSensor_view, "field 'pressureReadingView'", VacuumSensorReadingView.class);
    target.vacuumReadingView = Utils.findRequiredViewAsType(source, R.id.vacuumView_vacuumSensor_view, "field 'vacuumReadingView'", VacuumSensorReadingView.class);
    target.tempReadingView = Utils.findRequiredViewAsType(source, R.id.vacuumView_tempSensor_view, "field 'tempReadingView'", VacuumSensorReadingView.class);
    // The list order is target units first, then rate-of-change units; setVacuumUnitUIElements
    // distinguishes the two by id.
    target.mPressureUnitTextViews = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.vacuumView_target_units, "field 'mPressureUnitTextViews'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.vacuumView_rateOfChange_units, "field 'mPressureUnitTextViews'", TextView.class));

    // Strings resolve from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.UNIT_FAHRENHEIT = res.getString(R.string.units_fahrenheit);
    target.UNIT_CELSIUS = res.getString(R.string.units_celsius);
    target.NO_READINGS = res.getString(R.string.no_readings);
    target.UNIT_LOST_CONNECTION = res.getString(R.string.units_lost_connection);
  }

  @Override
  @CallSuper
  public void unbind() {
    VacuumView target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the four string fields keep their values.
    target.mStatusText = null;
    target.mTargetVacuumText = null;
    target.mTimeText = null;
    target.mTimeUnitsText = null;
    target.mRateOfChangePressureText = null;
    target.mTestBtn = null;
    target.testResultMessage = null;
    target.pressureReadingView = null;
    target.vacuumReadingView = null;
    target.tempReadingView = null;
    target.mPressureUnitTextViews = null;
  }
}
