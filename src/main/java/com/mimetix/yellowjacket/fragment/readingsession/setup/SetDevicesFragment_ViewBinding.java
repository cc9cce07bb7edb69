/*
 * Binds SetDevicesFragment's device list field and sends connect-button clicks, debounced, to
 * connectToSelectedDevices; unbind reverses both, once.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

/**
 * Binds the device list and the connect button's click, and releases them in unbind.
 */
public class SetDevicesFragment_ViewBinding extends BaseFragment_ViewBinding {

  /**
   * Null once unbound; unbind reads it as its guard.
   */
  private SetDevicesFragment target;

  private View connectButton;

  @UiThread
  public SetDevicesFragment_ViewBinding(final SetDevicesFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.set_devices_list_view,
        "field 'mDeviceListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.set_devices_connect_button, "method 'connectToSelectedDevices'");
    connectButton = view;
    // Debouncing drops a quick second tap, so one tap does not start a second round of connections
    // and a second progress dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectToSelectedDevices();
      }
    });
  }

  @Override
  public void unbind() {
    SetDevicesFragment target = this.target;
    // A second unbind fails here instead of on the nulled connectButton.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceListView = null;

    // The listener captures target, so it is removed before the reference is dropped.
    connectButton.setOnClickListener(null);
    connectButton = null;

    super.unbind();
  }
}
