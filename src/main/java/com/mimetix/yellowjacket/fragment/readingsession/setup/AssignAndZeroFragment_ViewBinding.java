/*
 * Binds AssignAndZeroFragment's sensor list field and routes the set-devices and continue buttons
 * through debounced listeners to setDevices and continueToSession. unbind clears the field and the
 * listeners once, and throws if it is called again.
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
 * Binds the sensor list and the two button clicks, and releases them in unbind.
 */
public class AssignAndZeroFragment_ViewBinding extends BaseFragment_ViewBinding {

  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private AssignAndZeroFragment target;

  private View setDevicesButton;
  private View continueButton;

  @UiThread
  public AssignAndZeroFragment_ViewBinding(final AssignAndZeroFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id or the view is not a ListView.
    target.mSensorListView = Utils.findRequiredViewAsType(source, R.id.assign_and_zero_sensor_list,
        "field 'mSensorListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.assign_and_zero_set_devices_button, "method 'setDevices'");
    setDevicesButton = view;
    // A repeated tap is dropped until the listener's posted reset runs, so setDevices is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDevices();
      }
    });
    view = Utils.findRequiredView(source, R.id.assign_and_zero_continue_button, "method 'continueToSession'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueToSession();
      }
    });
  }

  @Override
  public void unbind() {
    AssignAndZeroFragment target = this.target;
    // target is cleared before the views, so a second unbind throws here rather than on the
    // already nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensorListView = null;

    setDevicesButton.setOnClickListener(null);
    setDevicesButton = null;
    continueButton.setOnClickListener(null);
    continueButton = null;

    super.unbind();
  }
}
