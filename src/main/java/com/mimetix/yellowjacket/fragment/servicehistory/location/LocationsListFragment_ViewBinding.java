/*
 * ButterKnife binding for LocationsListFragment that assigns its RecyclerView and reads its two
 * label strings from resources. Only the view field is cleared on unbind, so the strings stay set.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class LocationsListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocationsListFragment target;

  @UiThread
  public LocationsListFragment_ViewBinding(LocationsListFragment target, View view) {
    super(target, view.getContext());

    this.target = target;

    target.mLocationsList = Utils.findRequiredViewAsType(view, R.id.list_of_locations, "field 'mLocationsList'", RecyclerView.class);

    Context context = view.getContext();
    Resources res = context.getResources();
    // Both labels are set during binding, which happens in onCreateView, so they are ready before
    // onResume and item clicks use them.
    target.unspecifiedLocationLabel = res.getString(R.string.add_location_unspecified);
    target.unspecifiedEquipmentLabel = res.getString(R.string.add_equipment_unspecified);
  }

  @Override
  public void unbind() {
    LocationsListFragment target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationsList = null;

    super.unbind();
  }
}
