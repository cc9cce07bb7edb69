/*
 * ButterKnife view binding that finds LocationDetailsFragment's views in a given root view,
 * assigns them to its fields and connects the list and the two buttons to the fragment's handler
 * methods. The constructor does all the lookups, and a missing required view fails there. unbind
 * clears those fields and listeners and may run only once.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class LocationDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LocationDetailsFragment target;

  /**
   * These views are kept so that unbind can detach the listeners set on them.
   */
  private View equipmentListView;
  private View addEquipmentView;
  private View editLocationView;

  @UiThread
  public LocationDetailsFragment_ViewBinding(final LocationDetailsFragment target, View view) {
    // The superclass binds BaseFragment's own views first.
    super(target, view.getContext());

    this.target = target;

    target.mNumScreenshots = Utils.findRequiredViewAsType(view, R.id.location_details_num_screenshots, "field 'mNumScreenshots'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(view, R.id.location_details_location_address, "field 'mAddress'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(view, R.id.location_details_location_company_name, "field 'mCompanyName'", TextView.class);
    target.mFullName = Utils.findRequiredViewAsType(view, R.id.location_details_location_full_name, "field 'mFullName'", TextView.class);
    // The list view is looked up once and used both for the field and for the item-click listener.
    equipmentListView = Utils.findRequiredView(view, R.id.location_details_equipment_list_view, "field 'mEquipmentListView' and method 'onEquipmentListItemClick'");
    target.mEquipmentListView = Utils.castView(equipmentListView, R.id.location_details_equipment_list_view, "field 'mEquipmentListView'", ListView.class);
    ((AdapterView<?>) equipmentListView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded, and the row view and id are dropped.
        target.onEquipmentListItemClick(p2);
      }
    });
    addEquipmentView = Utils.findRequiredView(view, R.id.location_details_add_equipment, "method 'onClickAddEquipment'");
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a double tap opens the screen once.
    addEquipmentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddEquipment();
      }
    });
    editLocationView = Utils.findRequiredView(view, R.id.location_detail_edit_location, "method 'onClickLocationDetailEdit'");
    editLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLocationDetailEdit();
      }
    });
  }

  @Override
  public void unbind() {
    LocationDetailsFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumScreenshots = null;
    target.mAddress = null;
    target.mCompanyName = null;
    target.mFullName = null;
    target.mEquipmentListView = null;

    ((AdapterView<?>) equipmentListView).setOnItemClickListener(null);
    equipmentListView = null;
    addEquipmentView.setOnClickListener(null);
    addEquipmentView = null;
    editLocationView.setOnClickListener(null);
    editLocationView = null;

    // Subclass bindings are cleared before the BaseFragment ones.
    super.unbind();
  }
}
