/*
 * Screen for creating a new piece of equipment under a location, or for renaming an existing one,
 * through a single ID text field. onCreate injects the repositories and then loads the location
 * and equipment named by integer arguments. onCreateView binds the field and hooks a text watcher
 * whose edits invalidate the options menu; onPrepareOptionsMenu then shows Save only for non-empty
 * text and Delete only when editing. Save writes through the location repository for new equipment
 * or the equipment repository for existing equipment, then closes the activity.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.DeleteEquipmentConfirmationDialogFragment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import javax.inject.Inject;

public class EditEquipmentFragment extends BaseFragment {
    @BindView(R.id.add_equipment_equipment_id)
    TextView mEquipIdText;

    @Inject
    EquipmentRepository mEquipmentRepository;
    @Inject
    LocationRepository mLocationRepository;

    /**
     * Null means create mode; when set, the screen edits this record and the Delete item is
     * offered.
     */
    private Equipment mEquipment;
    /**
     * Owner location used only when creating equipment; it is ignored when mEquipment is set.
     */
    private Location mSelectedLocation;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the lookups below, which use both repositories.
        getSupportActivity().inject(this);

        if(getArguments() != null) {
            // A missing key yields -1, so any negative ID counts as not supplied and skips the
            // repository lookup.
            final int locationId  = getArguments().getInt("EditEquipmentActivity_LocationId", -1);
            final int equipmentId = getArguments().getInt("EditEquipmentActivity_EquipmentId", -1);

            if(locationId >= 0) {
                mSelectedLocation = mLocationRepository.find(locationId);
            }

            if(equipmentId >= 0) {
                mEquipment = mEquipmentRepository.find(equipmentId);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_equipment, container, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        initEditFields();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_add_equipment, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Called again after each invalidateOptionsMenu, so visibility follows the current text
        // and mode.
        menu.findItem(R.id.menu_action_save).setVisible(canSave());
        menu.findItem(R.id.menu_action_delete).setVisible(mEquipment != null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean retVal = false;

        switch(item.getItemId()) {
            case android.R.id.home:
                getSupportActivity().finish();

                retVal = true;
                break;
            case R.id.menu_action_save:
                // Save is checked again here, so an empty ID neither saves nor closes the screen
                // even if the item was still showing.
                if(canSave()) {
                    saveEquipment();
                    getSupportActivity().finish();
                }

                retVal = true;
                break;
            case R.id.menu_action_delete:
                deleteEquipment();

                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }


    private void initEditFields() {
        if(mEquipment != null) {
            // The text is set before the watcher is added, so filling in an existing ID does not
            // itself trigger a menu refresh.
            mEquipIdText.setText(mEquipment.getEquipmentId());
        }

        mEquipIdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: clearing the text to empty refreshes the menu and onPrepareOptionsMenu
                // hides Save; typing "A" refreshes it again and Save reappears.
                getSupportActivity().invalidateOptionsMenu();
            }
        });
    }

    private boolean canSave() {
        return !TextUtils.isEmpty(mEquipIdText.getText());
    }

    private void saveEquipment() {
        // New equipment is attached to the location's equipment list and persisted by saving the
        // location. If neither the equipment nor the location was loaded, nothing is written, but
        // the caller still finishes the activity.
        if(mEquipment == null && mSelectedLocation != null) {
            Equipment equipment = new Equipment(mEquipIdText.getText().toString(), mSelectedLocation);
            mSelectedLocation.getEquipment().add(equipment);
            mLocationRepository.save(mSelectedLocation);
        } else if(mEquipment != null) {
            mEquipment.setEquipmentId(mEquipIdText.getText().toString());
            mEquipmentRepository.save(mEquipment);
        }
    }

    private void deleteEquipment() {
        // mEquipment is non-null here because the Delete item is visible only when mEquipment is
        // set.
        DeleteEquipmentConfirmationDialogFragment
                .newInstance(mEquipment.getEquipmentId(), mEquipment.getId())
                .show(getFragmentManager(), "delete-equipment-conf");
    }
}
