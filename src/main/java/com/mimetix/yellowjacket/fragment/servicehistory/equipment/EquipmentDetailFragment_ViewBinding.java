/*
 * Binds EquipmentDetailFragment's count and name text views and the equipment row's click handler
 * from an inflated layout, and releases them on unbind. Clicks on the row are forwarded to
 * onClickEquipmentHolder through a debouncing listener, and the row view is kept in a field so
 * unbind can detach that listener. Only one unbind is allowed; a second call throws
 * IllegalStateException.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

/**
 * An Unbinder for the EquipmentDetailFragment
 */
public class EquipmentDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EquipmentDetailFragment target;
    private View equipmentHolderView;

    @UiThread
    public EquipmentDetailFragment_ViewBinding(final EquipmentDetailFragment target, final View source) {
        super(target, source.getContext());
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type, so both fields are
        // non-null after construction.
        target.mNumScreenshots = Utils.findRequiredViewAsType(source, R.id.equipment_detail_num_screenshots, "field 'mNumScreenshots'", TextView.class);
        target.mEquipmentName  = Utils.findRequiredViewAsType(source, R.id.equipment_detail_equipment_name, "field 'mEquipmentName'", TextView.class);

        equipmentHolderView = Utils.findRequiredView(source, R.id.equipment_detail_equipment_holder, "method 'onClickEquipmentHolder'");
        // The debouncing listener drops rapid repeated taps, so a double tap does not start the
        // edit activity twice.
        equipmentHolderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEquipmentHolder();
            }
        });
    }

    @Override
    public void unbind() {
        EquipmentDetailFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNumScreenshots = null;
        target.mEquipmentName  = null;

        // The listener is removed so the row view no longer points back at the fragment after
        // unbinding.
        equipmentHolderView.setOnClickListener(null);
        equipmentHolderView = null;

        super.unbind();
    }
}
