/*
 * Connects the image and two text fields of a ScreenshotDetailFragment to their views in the given
 * layout and nulls them on unbind; no listeners are set.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class ScreenshotDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ScreenshotDetailFragment target;

  @UiThread
  public ScreenshotDetailFragment_ViewBinding(ScreenshotDetailFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Throws an IllegalStateException naming the field if a view is missing or of the wrong type.
    target.mScreenshotImage = Utils.findRequiredViewAsType(source, R.id.screenshot_detail_image, "field 'mScreenshotImage'", ImageView.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.screenshot_detail_notes, "field 'mNotes'", TextView.class);
    target.mLocationEquipmentName = Utils.findRequiredViewAsType(source, R.id.screenshot_detail_location_equip_name, "field 'mLocationEquipmentName'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenshotDetailFragment target = this.target;
    // Target is cleared first, so a repeat unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenshotImage = null;
    target.mNotes = null;
    target.mLocationEquipmentName = null;

    super.unbind();
  }
}
