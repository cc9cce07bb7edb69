/*
 * Binds the chart row holder's pressure, vapour and liquid text views, and clears them on unbind.
 */
package com.mimetix.yellowjacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

/**
 * The holder is stored so that unbind can null its views, and so that a repeated unbind can be
 * detected.
 */
public class PressureTemperatureChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PressureTemperatureChartAdapter.ViewHolder target;

  @UiThread
  public PressureTemperatureChartAdapter$ViewHolder_ViewBinding(
      PressureTemperatureChartAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or is not a TextView. The quoted
    // field name is used in the error.
    target.pressure = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_item_pressure, "field 'pressure'", TextView.class);
    target.vaporSat = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_item_vapor, "field 'vaporSat'", TextView.class);
    target.liquidSat = Utils.findRequiredViewAsType(source, R.id.pressure_temperature_chart_item_liquid, "field 'liquidSat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PressureTemperatureChartAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error: the first call sets the target to null, so the second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three views are released, so the holder no longer references the row.
    target.pressure = null;
    target.vaporSat = null;
    target.liquidSat = null;
  }
}
