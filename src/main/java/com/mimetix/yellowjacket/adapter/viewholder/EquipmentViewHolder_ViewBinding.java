/*
 * Assigns a holder's two TextView fields from a row view by their ids, and clears them again on
 * unbind.
 */
package com.mimetix.yellowjacket.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class EquipmentViewHolder_ViewBinding implements Unbinder {
  private EquipmentViewHolder target;

  @UiThread
  public EquipmentViewHolder_ViewBinding(EquipmentViewHolder target, View source) {
    this.target = target;

    // The required lookups fail when either view is absent from the source view or is not a
    // TextView.
    target.mDetailCount = Utils.findRequiredViewAsType(source, R.id.equipment_list_item_detail_count, "field 'mDetailCount'", TextView.class);
    target.mEquipmentId = Utils.findRequiredViewAsType(source, R.id.equipment_list_item_equip_id, "field 'mEquipmentId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailCount = null;
    target.mEquipmentId = null;
  }
}
