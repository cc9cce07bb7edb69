/*
 * Binds EditEquipmentFragment's equipment ID text view from an inflated layout and clears it again
 * on unbind. Only one unbind is allowed; a second call throws IllegalStateException.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

/**
 * An Unbinder class for EditEquipmentFragment
 */
public class EditEquipmentFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EditEquipmentFragment target;

    @UiThread
    public EditEquipmentFragment_ViewBinding(EditEquipmentFragment target, View source) {
        super(target, source.getContext());
        this.target = target;

        // Throws if the layout lacks this view or it is not a TextView, so the field is never left
        // null after construction.
        target.mEquipIdText = Utils.findRequiredViewAsType(source, R.id.add_equipment_equipment_id, "field 'mEquipIdText'", TextView.class);
    }

    @Override
    public void unbind() {
        EditEquipmentFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.mEquipIdText = null;

        super.unbind();
    }
}
