/*
 * Detail screen for one piece of equipment, showing its ID and how many session history records
 * refer to it. The host calls setEquipment first; onAttach injects the repositories, and each
 * onResume reloads the equipment by ID so that changes made in EditEquipmentActivity appear.
 * Tapping the equipment row opens that edit activity. The Delete menu item shows a confirmation
 * dialog, and this fragment, as the dialog's callback, removes the equipment's session histories
 * and then the equipment itself before closing the activity.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.DeleteEquipmentConfirmationDialogFragment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import javax.inject.Inject;

public class EquipmentDetailFragment extends BaseFragment implements DeleteEquipmentConfirmationDialogFragment.DeleteEquipmentCallback {
    @Inject
    EquipmentRepository       mEquipmentRepository;
    @Inject
    SessionHistoryRepository  mSessionHistoryRepository;

    @BindView(R.id.equipment_detail_num_screenshots)
    TextView mNumScreenshots;
    @BindView(R.id.equipment_detail_equipment_name)
    TextView mEquipmentName;

    /**
     * Must be set through setEquipment before the first onResume, since setupUI reads its ID
     * without a null check.
     */
    private Equipment mEquipment;
    /**
     * Created on first use and reused for later Delete taps.
     */
    private DeleteEquipmentConfirmationDialogFragment mDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_equipment_detail, container, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        getSupportActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((BaseActivity)activity).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        setupUI();
    }

    private void setupUI() {
        // The count uses the ID of the equipment held so far; the fresh record is loaded on the
        // next line.
        mNumScreenshots.setText(String.valueOf(mSessionHistoryRepository.findSessionHistoryByEquipmentId(mEquipment.getId()).size()));

        // Reloading on every resume shows a renamed ID after returning from the edit screen.
        mEquipment = mEquipmentRepository.find(mEquipment.getId());
        mEquipmentName.setText(mEquipment.getEquipmentId());

        getSupportActivity().getSupportActionBar().setTitle(mEquipment.getEquipmentId());
    }

    @OnClick (R.id.equipment_detail_equipment_holder)
    public void onClickEquipmentHolder() {
        Intent intent = new Intent(getSupportActivity(), EditEquipmentActivity.class);
        // The equipment object is passed whole as an extra named "extra_equipment".
        intent.putExtra("extra_equipment", mEquipment);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_equip_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home and Delete are handled here and return true; any other item returns false without
        // calling super.
        boolean retVal = true;

        switch(item.getItemId()) {
            case android.R.id.home:
                getSupportActivity().onBackPressed();

                break;
            case R.id.menu_action_delete:
                showDialog();

                break;
            default:
                retVal = false;
                break;
        }

        return retVal;
    }

    private void showDialog() {
        if(mDialog == null) {
            mDialog = DeleteEquipmentConfirmationDialogFragment.newInstance(mEquipment.getEquipmentId(), mEquipment.getId());
        }

        mDialog.show(getFragmentManager(), "delete-equipment");
    }

    public void setEquipment(final Equipment equipment) {
        mEquipment = equipment;
    }

    @Override
    public void onDeleteEquipmentConfirm(final int equipmentId) {
        // Session histories are removed before the equipment they refer to, and the activity is
        // closed afterwards.
        mSessionHistoryRepository.deleteSessionHistoriesForEquipmentId(mEquipment.getId());
        mEquipmentRepository.delete(mEquipment);
        getSupportActivity().finish();
    }
}
