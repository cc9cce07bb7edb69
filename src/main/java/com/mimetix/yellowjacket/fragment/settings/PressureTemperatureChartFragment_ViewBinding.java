/*
 * Binds the pressure/temperature chart fragment's refrigerant name, its three column headers and
 * its chart list from the inflated view, and clears them again on unbind. The base binding is
 * built first, from the source view's Context. unbind nulls this class's fields before it hands
 * over to the base, and a second unbind throws.
 */
package com.mimetix.yellowjacket.fragment.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class PressureTemperatureChartFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PressureTemperatureChartFragment target;

  @UiThread
  public PressureTemperatureChartFragment_ViewBinding(PressureTemperatureChartFragment target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing from the
    // layout or its view has another type. The layout must therefore hold all five ids.
    target.mRefrigerantName = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_refrigerant, "field 'mRefrigerantName'", TextView.class);
    target.mPressureHeader = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_pressure_header, "field 'mPressureHeader'", TextView.class);
    target.mVaporHeader = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_vapor_header, "field 'mVaporHeader'", TextView.class);
    target.mLiquidHeader = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_liquid_header, "field 'mLiquidHeader'", TextView.class);
    target.mChartList = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_list, "field 'mChartList'", ListView.class);
  }

  @Override
  public void unbind() {
    PressureTemperatureChartFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here, instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefrigerantName = null;
    target.mPressureHeader = null;
    target.mVaporHeader = null;
    target.mLiquidHeader = null;
    target.mChartList = null;

    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
