/*
 * Connects EquipmentListFragment to its inflated layout by storing the list view in the fragment
 * and routing item clicks to onEquipmentListItemClick. unbind undoes both, and may run only once
 * per binding.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class EquipmentListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EquipmentListFragment target;

    /**
     * Kept so that unbind can remove the click listener after the fragment's own reference is
     * cleared.
     */
    private View equipmentListView;

    @UiThread
    public EquipmentListFragment_ViewBinding(final EquipmentListFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        // Throws if the layout lacks this id, and the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.equipment_list_list_view, "field 'mEquipmentListView' and method 'onEquipmentListItemClick'");
        target.mEquipmentListView = Utils.castView(view, R.id.equipment_list_list_view, "field 'mEquipmentListView'", ListView.class);
        equipmentListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; the row view and row id are dropped.
                target.onEquipmentListItemClick(p2);
            }
        });
    }

    @Override
    public void unbind() {
        EquipmentListFragment target = this.target;
        // Clearing target first makes a second unbind call fail here, instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEquipmentListView = null;

        ((AdapterView<?>) equipmentListView).setOnItemClickListener(null);
        // Dropping the view reference lets the view hierarchy be released once the fragment lets
        // go of it.
        equipmentListView = null;

        super.unbind();
    }
}
