/*
 * Binds the location row holder's name and address text views from the row view, and clears them
 * again on unbind.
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
 * This binding keeps the holder only so that unbind can clear its fields once.
 */
public class LocationListAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private LocationListAdapter.LocationViewHolder target;

  @UiThread
  public LocationListAdapter$LocationViewHolder_ViewBinding(
      LocationListAdapter.LocationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The quoted
    // field name appears in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.location_list_item_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.location_list_item_address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationListAdapter.LocationViewHolder target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the row's views.
    target.name = null;
    target.address = null;
  }
}
