package com.mimetix.yellowjacket.activity.readingsession.setup;

import android.content.Intent;
import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;

/**
 * Runs the two selection steps of a session's location and equipment: SelectLocationActivity,
 * then SelectEquipmentActivity for the chosen location. Picking the equipment saves the ints
 * "selected-location" and "selected-equipment", which the settings screens read on resume.
 * Leaving either step closes this screen without a change.
 */
public class ChooseLocationAndEquipmentActivity extends BaseActivity {

    private static final int SELECT_LOCATION_REQUEST = 1;
    private static final int SELECT_EQUIPMENT_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, SelectLocationActivity.class), SELECT_LOCATION_REQUEST);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_activity_choose_location_equipment);
    }

    /**
     * The location step returns the location id under "EquipmentListActivity_SelectedLocationId",
     * which the equipment step reads as is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_LOCATION_REQUEST && resultCode == RESULT_OK && data != null) {
            Intent selectEquipment = new Intent(this, SelectEquipmentActivity.class);
            selectEquipment.putExtras(data);
            startActivityForResult(selectEquipment, SELECT_EQUIPMENT_REQUEST);
        } else {
            finish();
        }
    }
}
