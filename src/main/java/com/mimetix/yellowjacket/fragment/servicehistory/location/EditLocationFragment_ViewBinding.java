/*
 * Connects EditLocationFragment to its inflated layout by storing the four EditText fields and
 * loading two strings from the layout's resources. unbind clears the view fields and may run only
 * once.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class EditLocationFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null after unbind, and that null is the marker that rejects a second call.
     */
    private EditLocationFragment target;

    @UiThread
    public EditLocationFragment_ViewBinding(EditLocationFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Each lookup throws if the layout lacks the id or the view is not an EditText.
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_add_location_firstname, "field 'firstNameEditText'", EditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_add_location_lastname, "field 'lastNameEditText'", EditText.class);
        target.companyEditText = Utils.findRequiredViewAsType(source, R.id.edittext_add_location_company, "field 'companyEditText'", EditText.class);
        target.addressEditText = Utils.findRequiredViewAsType(source, R.id.edittext_add_location_address, "field 'addressEditText'", EditText.class);
        // The strings are read from the layout's context once, when binding happens, and unbind
        // leaves them set on the fragment.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.missingFieldError = res.getString(R.string.add_location_missing_field);
        target.unspecifiedEquipmentLabel = res.getString(R.string.add_equipment_unspecified);
    }

    @Override
    public void unbind() {
        EditLocationFragment target = this.target;
        // A second call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are dropped; the two strings stay on the fragment.
        target.firstNameEditText = null;
        target.lastNameEditText = null;
        target.companyEditText = null;
        target.addressEditText = null;

        // Runs last, so BaseFragment's bindings are cleared after this class's own.
        super.unbind();
    }
}
