/*
 * Binds a RestoreFactoryDefaultsListAdapter.ViewHolder to a device_action_list_item row. The
 * constructor finds the device name TextView, the action label TextView and the action icon
 * ImageView by id and stores them in the holder; unbind clears all three once.
 */
package com.mimetix.yellowjacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class RestoreFactoryDefaultsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RestoreFactoryDefaultsListAdapter.ViewHolder target;

  @UiThread
  public RestoreFactoryDefaultsListAdapter$ViewHolder_ViewBinding(
      RestoreFactoryDefaultsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row or the view is not of the named type.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_action_device_name, "field 'deviceName'", TextView.class);
    target.deviceAction = Utils.findRequiredViewAsType(source, R.id.device_action_device_action_label, "field 'deviceAction'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.device_action_icon, "field 'actionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreFactoryDefaultsListAdapter.ViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.deviceAction = null;
    target.actionIcon = null;
  }
}
