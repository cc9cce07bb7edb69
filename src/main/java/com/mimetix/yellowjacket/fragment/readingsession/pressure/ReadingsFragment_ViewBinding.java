/*
 * Wires ReadingsFragment to its inflated layout. The constructor looks up each view by id into the
 * fragment's fields, attaches debounced click listeners that call the fragment's handlers, and
 * copies three strings from the resources. unbind undoes this once, nulling the view fields and
 * removing the listeners before it calls the base unbind. The target field doubles as the guard
 * that makes a second call throw.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;
import com.mimetix.yellowjacket.views.EnthalpyView;
import com.mimetix.yellowjacket.views.InstructionsView;
import com.mimetix.yellowjacket.views.PressureLayout;
import com.mimetix.yellowjacket.views.TemperatureLayout;

/**
 * Binds the readings table, the four gauges, the timer, the instructions and enthalpy views, four
 * click handlers and three resource strings onto ReadingsFragment.
 */
public class ReadingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which clears it first.
   */
  private ReadingsFragment target;

  /**
   * Views that carry listeners, kept so unbind can remove them.
   */
  private View exitButtonView;
  private View saveButtonView;
  private View showEnthalpyButtonView;
  private View showReadingsButtonView;

  /**
   * Every lookup is required: a missing id or a view of another class throws IllegalStateException
   * with the quoted description, so the layout must hold all of these ids.
   */
  @UiThread
  public ReadingsFragment_ViewBinding(final ReadingsFragment target, View source) {
    // The base binds nothing, so only its context constructor is used.
    super(target, source.getContext());

    this.target = target;

    // Reused for each view that gets a listener, before that view is stored in its own field.
    View view;
    target.readingsNormalView = Utils.findRequiredViewAsType(source, R.id.readings_fragment_normal_view, "field 'readingsNormalView'", TableLayout.class);
    target.lowPressureLayout = Utils.findRequiredViewAsType(source, R.id.low_pressure_layout, "field 'lowPressureLayout'", PressureLayout.class);
    target.highPressureLayout = Utils.findRequiredViewAsType(source, R.id.high_pressure_layout, "field 'highPressureLayout'", PressureLayout.class);
    target.lowTempLayout = Utils.findRequiredViewAsType(source, R.id.low_temp_layout, "field 'lowTempLayout'", TemperatureLayout.class);
    target.highTempLayout = Utils.findRequiredViewAsType(source, R.id.high_temp_layout, "field 'highTempLayout'", TemperatureLayout.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.reading_log_timer, "field 'timer'", TextView.class);
    target.instructionsView = Utils.findRequiredViewAsType(source, R.id.instructionsView, "field 'instructionsView'", InstructionsView.class);
    target.enthalpyGraphView = Utils.findRequiredViewAsType(source, R.id.enthalpy_graph_view, "field 'enthalpyGraphView'", EnthalpyView.class);
    // One lookup serves both the field and the listener, so the error text names both.
    view = Utils.findRequiredView(source, R.id.show_enthalpy_view_btn, "field 'showEnthalpyViewBtn' and method 'onClickShowEnthalpy'");
    target.showEnthalpyViewBtn = Utils.castView(view, R.id.show_enthalpy_view_btn, "field 'showEnthalpyViewBtn'", Button.class);
    showEnthalpyButtonView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // reset it posts to the main thread runs, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowEnthalpy();
      }
    });
    // This button has no fragment field, so its view is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.readings_exit_btn, "method 'onDiscardClick'");
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.readings_save_btn, "method 'onSaveClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_readings_view_btn, "method 'onClickShowReadings'");
    showReadingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowReadings();
      }
    });

    // The strings are read once at bind time and are not cleared by unbind.
    Resources res = source.getContext().getResources();
    target.UNASSIGNED = res.getString(R.string.units_unassigned);
    target.NO_READING = res.getString(R.string.no_readings);
    target.LOST_CONNECTION = res.getString(R.string.units_lost_connection);
  }

  /**
   * Must be called at most once, and only after the constructor.
   */
  @Override
  public void unbind() {
    ReadingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment keeps no reference to these views after unbind.
    target.readingsNormalView = null;
    target.lowPressureLayout = null;
    target.highPressureLayout = null;
    target.lowTempLayout = null;
    target.highTempLayout = null;
    target.timer = null;
    target.instructionsView = null;
    target.enthalpyGraphView = null;
    target.showEnthalpyViewBtn = null;

    // The listeners capture target, so removing them drops the reference each view holds to the
    // fragment through them.
    showEnthalpyButtonView.setOnClickListener(null);
    showEnthalpyButtonView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    showReadingsButtonView.setOnClickListener(null);
    showReadingsButtonView = null;

    // Called last, as the base method's CallSuper contract asks.
    super.unbind();
  }
}
