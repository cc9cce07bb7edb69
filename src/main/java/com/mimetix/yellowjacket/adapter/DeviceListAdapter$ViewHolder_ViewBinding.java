/*
 * Fills a DeviceListAdapter row holder's name label and checkbox from the row view, and clears
 * them again on unbind.
 */
package com.mimetix.yellowjacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolder target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing or the view is not the
    // given type, and names the field in the message.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_action_device_name, "field 'deviceName'", TextView.class);
    target.isSelected = Utils.findRequiredViewAsType(source, R.id.checkbox_device_selected, "field 'isSelected'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.ViewHolder target = this.target;
    // A second unbind fails instead of passing silently. The target reference is cleared before
    // the fields so the holder is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.isSelected = null;
  }
}
