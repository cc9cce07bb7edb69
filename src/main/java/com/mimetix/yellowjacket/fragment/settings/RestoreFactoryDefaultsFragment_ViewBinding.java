/*
 * Binds the restore screen's device list and sends its item clicks to onDeviceClick with the
 * tapped position. unbind detaches the listener and nulls the field before the base unbind runs.
 */
package com.mimetix.yellowjacket.fragment.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

/**
 * Also serves UpdateMantoothFragment, which binds nothing of its own.
 */
public class RestoreFactoryDefaultsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RestoreFactoryDefaultsFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's field has been nulled.
   */
  private View deviceListView;

  @UiThread
  public RestoreFactoryDefaultsFragment_ViewBinding(final RestoreFactoryDefaultsFragment target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.device_action_list, "field 'mDeviceList' and method 'onDeviceClick'");
    target.mDeviceList = Utils.castView(view, R.id.device_action_list, "field 'mDeviceList'", ListView.class);
    deviceListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the parent, row view and row id are dropped.
        target.onDeviceClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    RestoreFactoryDefaultsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceList = null;

    ((AdapterView<?>) deviceListView).setOnItemClickListener(null);
    deviceListView = null;

    super.unbind();
  }
}
