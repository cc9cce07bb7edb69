/*
 * Connects CalibrationFragment to its inflated layout. The constructor looks up twelve reading,
 * unit and battery text views and the refrigerant spinner, and stores them in the fragment's
 * fields. It then attaches listeners that forward spinner selections and clicks to the fragment's
 * handler methods: four sensor rows, each row's up and down buttons, and the exit button. Finally
 * it copies five status strings from resources into the fragment. The View fields held here exist
 * so unbind can detach those listeners later; a second unbind throws.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class CalibrationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; set in the constructor and cleared first thing in unbind, so a null
   * value marks a binding that has already been released.
   */
  private CalibrationFragment target;

  /**
   * Kept so unbind can remove the item-selected listener; the same spinner is also stored on the
   * fragment as mRefrigerantsSpinner.
   */
  private View mRefrigerantsSpinnerView;
  /**
   * This and each following view is held only so unbind can clear its click listener; none of them
   * is assigned to a fragment field.
   */
  private View lowPressureLayout;
  private View lowPressureUpButton;
  private View lowPressureDownButton;
  private View highPressureLayout;
  private View highPressureUpButton;
  private View highPressureDownButton;
  private View lowTempLayout;
  private View lowTempUpButton;
  private View lowTempDownButton;
  private View highTempLayout;
  private View highTempUpButton;
  private View highTempDownButton;
  private View exitButton;

  /**
   * Runs on the main thread. Every lookup uses Butterknife's required-view helpers, which throw if
   * the id is absent from source or the view has another type, so a layout missing any of these
   * ids fails here rather than on first use.
   */
  @UiThread
  public CalibrationFragment_ViewBinding(final CalibrationFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Scratch reference reused for each view that needs a listener as well as, or instead of, a
    // fragment field.
    View view;
    target.mLowPressureValueTextView = Utils.findRequiredViewAsType(source, R.id.textView_low_pressure_calibration, "field 'mLowPressureValueTextView'", TextView.class);
    target.mLowPressureUnitsTextView = Utils.findRequiredViewAsType(source, R.id.textView_low_pressure_units, "field 'mLowPressureUnitsTextView'", TextView.class);
    target.mHighPressureValueTextView = Utils.findRequiredViewAsType(source, R.id.textView_high_pressure_calibration, "field 'mHighPressureValueTextView'", TextView.class);
    target.mHighPressureUnitsTextView = Utils.findRequiredViewAsType(source, R.id.textView_high_pressure_units, "field 'mHighPressureUnitsTextView'", TextView.class);
    target.mLowTempValueTextView = Utils.findRequiredViewAsType(source, R.id.textView_low_temp_reading, "field 'mLowTempValueTextView'", TextView.class);
    target.mLowTempUnitsTextView = Utils.findRequiredViewAsType(source, R.id.textView_low_temp_units, "field 'mLowTempUnitsTextView'", TextView.class);
    target.mHighTempValueTextView = Utils.findRequiredViewAsType(source, R.id.textView_high_temp_reading, "field 'mHighTempValueTextView'", TextView.class);
    target.mHighTempUnitsTextView = Utils.findRequiredViewAsType(source, R.id.textView_high_temp_units, "field 'mHighTempUnitsTextView'", TextView.class);
    target.mLowBatteryLowPressureTextView = Utils.findRequiredViewAsType(source, R.id.battery_low_pressure_calibration, "field 'mLowBatteryLowPressureTextView'", TextView.class);
    target.mLowBatteryHighPressureTextView = Utils.findRequiredViewAsType(source, R.id.battery_high_pressure_calibration, "field 'mLowBatteryHighPressureTextView'", TextView.class);
    target.mLowBatteryLowTempTextView = Utils.findRequiredViewAsType(source, R.id.battery_low_temp_calibration, "field 'mLowBatteryLowTempTextView'", TextView.class);
    target.mLowBatteryHighTempTextView = Utils.findRequiredViewAsType(source, R.id.battery_high_temp_calibration, "field 'mLowBatteryHighTempTextView'", TextView.class);
    // The spinner is found untyped first because the same view is needed both as a Spinner field
    // and as an AdapterView for the listener; castView then throws if the id points to something
    // other than a Spinner.
    view = Utils.findRequiredView(source, R.id.spinner_calibration_refrigerants, "field 'mRefrigerantsSpinner' and method 'onItemSelected'");
    target.mRefrigerantsSpinner = Utils.castView(view, R.id.spinner_calibration_refrigerants, "field 'mRefrigerantsSpinner'", Spinner.class);
    mRefrigerantsSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Passes the adapter view, row view, position and row id through unchanged to the fragment.
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      // A cleared selection triggers nothing, so the fragment only hears about concrete
      // selections.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Tapping a whole sensor row calls a handler separate from that row's up and down buttons.
    // DebouncingOnClickListener ignores a click that arrives right after another debounced click,
    // so a fast double tap does not call the handler twice.
    view = Utils.findRequiredView(source, R.id.linearLayout_calibration_low_pressure, "method 'lowPressureClick'");
    lowPressureLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowPressureClick();
      }
    });
    // The up and down handlers take no arguments, so the clicked view passed to doClick is
    // discarded.
    view = Utils.findRequiredView(source, R.id.button_calibration_low_pressure_up, "method 'lowPressureUpClick'");
    lowPressureUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowPressureUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_low_pressure_down, "method 'lowPressureDownClick'");
    lowPressureDownButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowPressureDownClick();
      }
    });
    // The high pressure row repeats the low pressure pattern: the row and its two buttons each map
    // to their own handler.
    view = Utils.findRequiredView(source, R.id.linearLayout_calibration_high_pressure, "method 'highPressureClick'");
    highPressureLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highPressureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_high_pressure_up, "method 'highPressureUpClick'");
    highPressureUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highPressureUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_high_pressure_down, "method 'highPressureDownClick'");
    highPressureDownButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highPressureDownClick();
      }
    });
    // The temperature rows follow the same layout, row, up and down buttons, each forwarding to a
    // separate fragment method.
    view = Utils.findRequiredView(source, R.id.linearLayout_calibration_low_temp, "method 'lowTempClick'");
    lowTempLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowTempClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_low_temp_up, "method 'lowTempUpClick'");
    lowTempUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowTempUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_low_temp_down, "method 'lowTempDownClick'");
    lowTempDownButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowTempDownClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_calibration_high_temp, "method 'highTempClick'");
    highTempLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highTempClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_high_temp_up, "method 'highTempUpClick'");
    highTempUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highTempUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_calibration_high_temp_down, "method 'highTempDownClick'");
    highTempDownButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.highTempDownClick();
      }
    });
    // The exit button uses the same debounced pattern; what leaving calibration does is decided
    // entirely by the fragment's handler.
    view = Utils.findRequiredView(source, R.id.button_exit_calibration, "method 'exitCalibrationClick'");
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitCalibrationClick();
      }
    });

    // The status strings are resolved once at bind time from the layout's context, so they reflect
    // the configuration in effect when the view was inflated; unbind leaves them set.
    Resources resources = source.getContext().getResources();
    target.mNoReading = resources.getString(R.string.no_readings);
    target.mOverLimit = resources.getString(R.string.reading_over_limit);
    target.mUnitNotConnected = resources.getString(R.string.units_lost_connection);
    target.mUnitOverLimit = resources.getString(R.string.units_over_limit);
    target.mUnitUnassigned = resources.getString(R.string.units_unassigned);
  }

  /**
   * Reads the fragment into a local before nulling the field, so a second call finds null and
   * throws IllegalStateException instead of clearing views twice. The fragment's view fields are
   * cleared first, then every listener; the anonymous listeners capture the fragment, so removing
   * them stops views that outlive this binding from holding it.
   */
  @Override
  public void unbind() {
    CalibrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLowPressureValueTextView = null;
    target.mLowPressureUnitsTextView = null;
    target.mHighPressureValueTextView = null;
    target.mHighPressureUnitsTextView = null;
    target.mLowTempValueTextView = null;
    target.mLowTempUnitsTextView = null;
    target.mHighTempValueTextView = null;
    target.mHighTempUnitsTextView = null;
    target.mLowBatteryLowPressureTextView = null;
    target.mLowBatteryHighPressureTextView = null;
    target.mLowBatteryLowTempTextView = null;
    target.mLowBatteryHighTempTextView = null;
    target.mRefrigerantsSpinner = null;

    ((AdapterView<?>) mRefrigerantsSpinnerView).setOnItemSelectedListener(null);
    mRefrigerantsSpinnerView = null;
    // Each stored view has its listener detached before its reference is dropped; nulling the
    // reference first would lose the only handle for removing the listener.
    lowPressureLayout.setOnClickListener(null);
    lowPressureLayout = null;
    lowPressureUpButton.setOnClickListener(null);
    lowPressureUpButton = null;
    lowPressureDownButton.setOnClickListener(null);
    lowPressureDownButton = null;
    highPressureLayout.setOnClickListener(null);
    highPressureLayout = null;
    highPressureUpButton.setOnClickListener(null);
    highPressureUpButton = null;
    highPressureDownButton.setOnClickListener(null);
    highPressureDownButton = null;
    lowTempLayout.setOnClickListener(null);
    lowTempLayout = null;
    lowTempUpButton.setOnClickListener(null);
    lowTempUpButton = null;
    lowTempDownButton.setOnClickListener(null);
    lowTempDownButton = null;
    highTempLayout.setOnClickListener(null);
    highTempLayout = null;
    highTempUpButton.setOnClickListener(null);
    highTempUpButton = null;
    highTempDownButton.setOnClickListener(null);
    highTempDownButton = null;
    exitButton.setOnClickListener(null);
    exitButton = null;

    // The base binding is released last, after everything this class set has been cleared.
    super.unbind();
  }
}
