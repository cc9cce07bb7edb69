/*
 * Edits one piece of equipment or creates a new one, with the form held in EditEquipmentFragment,
 * which gets this activity's extras. The title shows the equipment's id string when an id extra is
 * present. Otherwise it shows the new-equipment title. Once the delete dialog confirms, the
 * activity removes the equipment's session histories and then the equipment, and returns
 * EQUIPMENT_DELETED_RESULT.
 */
package com.mimetix.yellowjacket.activity.servicehistory.equipment;

import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryActivity;
import com.mimetix.yellowjacket.fragment.dialog.DeleteEquipmentConfirmationDialogFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EditEquipmentFragment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import javax.inject.Inject;

public class EditEquipmentActivity extends BaseActivity implements DeleteEquipmentConfirmationDialogFragment.DeleteEquipmentCallback {

    /**
     * SessionHistoryActivity sets EQUIPMENT_ID and EquipmentListActivity sets LOCATION_ID. Both
     * reach the fragment through the extras.
     */
    public static final String EQUIPMENT_ID = "EditEquipmentActivity_EquipmentId";
    public static final String LOCATION_ID = "EditEquipmentActivity_LocationId";
    @Inject
    EquipmentRepository equipmentRepository;
    @Inject
    SessionHistoryRepository sessionHistoryRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;
        transitionToFragment(EditEquipmentFragment.class.getName(), getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing id reads as -1 and is treated as creating new equipment.
        int equipmentId = getIntent().getIntExtra(EQUIPMENT_ID, -1);
        if (equipmentId >= 0) {
            Equipment equipment = equipmentRepository.find(equipmentId);
            getSupportActionBar().setTitle(equipment.getEquipmentId());
        } else {
            getSupportActionBar().setTitle(R.string.title_new_equipment);
        }
    }

    @Override
    public void onDeleteEquipmentConfirm(int equipmentId) {
        // A negative id means unsaved equipment, so nothing is deleted and the screen stays open.
        if (equipmentId < 0) {
            return;
        }

        // The equipment is fetched before its histories are removed, and it is deleted last.
        Equipment equipment = equipmentRepository.find(equipmentId);
        // Delete all SessionHistory items associated with this Equipment before deleting it
        sessionHistoryRepository.deleteSessionHistoriesForEquipmentId(equipmentId);
        equipmentRepository.delete(equipment);
        // SessionHistoryActivity watches for this result code and closes itself when it arrives.
        setResult(SessionHistoryActivity.EQUIPMENT_DELETED_RESULT);
        finish();
    }
}
