/*
 * Passes an Equipment object from the intent extras to the detail fragment declared in this
 * activity's layout.
 */
package com.mimetix.yellowjacket.activity.servicehistory.equipment;

import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentDetailFragment;
import com.mimetix.yellowjacket.storage.model.Equipment;

public class EquipmentDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_detail);

        Bundle arguments = getIntent().getExtras();
        // The layout has to be set first so that findFragmentById can find the fragment. Without
        // the extra, the fragment gets no equipment.
        if (arguments != null && arguments.containsKey("extra_equipment")) {
            Equipment equipment = (Equipment) arguments.get("extra_equipment");

            EquipmentDetailFragment detailFragment = (EquipmentDetailFragment) getFragmentManager().findFragmentById(R.id.fragment_equipment_detail);
            detailFragment.setEquipment(equipment);
        }
    }
}
