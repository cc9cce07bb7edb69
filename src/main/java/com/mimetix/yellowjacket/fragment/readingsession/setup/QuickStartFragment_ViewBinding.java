/*
 * Binds a QuickStartFragment's device list and header to views found by id in its layout. unbind
 * clears them once, throwing on a repeated call, before releasing the base binding.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class QuickStartFragment_ViewBinding extends BaseFragment_ViewBinding {

  private QuickStartFragment target;

  @UiThread
  public QuickStartFragment_ViewBinding(QuickStartFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Both lookups fail at bind time if the id is missing or the view is of another type.
    target.quickStartDevices = Utils.findRequiredViewAsType(source, R.id.quick_start_devices_recyclerView,
        "field 'quickStartDevices'", RecyclerView.class);
    target.quickStartHeader = Utils.findRequiredViewAsType(source, R.id.quick_start_header,
        "field 'quickStartHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickStartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding the destroyed views.
    target.quickStartDevices = null;
    target.quickStartHeader = null;

    super.unbind();
  }
}
