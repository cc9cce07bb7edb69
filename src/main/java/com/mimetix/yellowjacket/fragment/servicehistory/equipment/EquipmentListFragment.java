/*
 * Lists the equipment of one location together with each item's session history, and handles a tap
 * in one of two ways: it either returns the chosen item to the calling activity or opens that
 * item's session history. onCreate injects dependencies and reads the location id and the
 * selection-mode flag from the arguments. onResume rebuilds the list on every resume and feeds it
 * to the adapter. The click handler reads items back from that adapter, so the positions it gets
 * follow the order onResume produced. The list view is bound in onCreateView, which must precede
 * onResume.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryActivity;
import com.mimetix.yellowjacket.adapter.EquipmentListAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import java.util.List;

import javax.inject.Inject;

public class EquipmentListFragment extends BaseFragment {

    /**
     * Intent extra key under which selection mode returns the chosen equipment's display id.
     */
    public static final String SELECTED_EQUIP_NAME = "EquipmentList_SelectedName";

    @BindView(R.id.equipment_list_list_view)
    ListView mEquipmentListView;

    @Inject
    EquipmentListAdapter mEquipmentAdapter;

    @Inject
    LocationRepository mLocationRepository;

    @Inject
    SessionHistoryRepository mSessionHistoryRepo;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    SessionManager sessionManager;

    @Inject
    EquipmentRepository equipmentRepository;

    @Inject
    LocationRepository locationRepository;

    /**
     * Stays null when no arguments are given or the id is negative, and in that case onResume
     * shows nothing.
     */
    private Location mSelectedLocation;

    /**
     * Chooses between returning a selection and opening history when an item is tapped; it stays
     * false when the argument is missing.
     */
    private boolean isSelectionMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields, and must run before the repository lookup below uses
        // mLocationRepository.
        getSupportActivity().inject(this);

        if (getArguments() != null) {
            // Defaults to 1 when the key is absent, so arguments without an id still look up
            // location 1.
            int locationId = getArguments().getInt("EquipmentListActivity_SelectedLocationId", 1);
            if (locationId >= 0) {
                mSelectedLocation = mLocationRepository.find(locationId);
            }

            isSelectionMode = getArguments().getBoolean("EquipmentListActivity_IsSelectionMode", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_equipment_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a location, no adapter is ever set, so the list stays empty and the click
        // handler cannot be reached.
        if (mSelectedLocation != null) {
            //Reload the selected location from the repository.
            mSelectedLocation = mLocationRepository.find(mSelectedLocation.getId());

            // The list is requested again on every resume, so equipment added or changed elsewhere
            // appears when the user returns.
            List<Equipment> equipment = equipmentRepository
                    .findEquipmentForLocation(mSelectedLocation.getId());

            Equipment unspecifiedEquipment = null;
            // If more than one null-equipment entry exists, the last one found is the one moved to
            // the top and the others keep their places.
            for (Equipment e : equipment) {
                // One history query runs per equipment item, and its result is stored on the item
                // for the adapter to display.
                e.setSessionHistoryDetails(mSessionHistoryRepo.findSessionHistoryByEquipmentId(e.getId()));

                if (e.isNullEquipment()) {
                    unspecifiedEquipment = e;
                }
            }

            // The null-equipment entry keeps the by-id count, as its history lists by id too. It is
            // removed before being inserted at index 0 so it appears once, at the top.
            if (unspecifiedEquipment != null) {
                equipment.remove(unspecifiedEquipment);
                equipment.add(0, unspecifiedEquipment);
            }

            // Swapping the list and then notifying refreshes a list view that already holds this
            // adapter on later resumes.
            mEquipmentAdapter.setList(equipment);
            mEquipmentAdapter.notifyDataSetChanged();

            // The adapter is attached only on the first resume; after that the notify call above
            // is enough.
            if (mEquipmentListView.getAdapter() == null) {
                mEquipmentListView.setAdapter(mEquipmentAdapter);
            }
        }
    }

    @OnItemClick(R.id.equipment_list_list_view)
    public void onEquipmentListItemClick(int position) {

        // Position indexes the list built in onResume, so with a null-equipment entry present,
        // position 0 is that entry.
        Equipment selectedEquip = mEquipmentAdapter.getItem(position);

        // Selection mode records the location and equipment in the session manager and in
        // preferences, returns the equipment's display id with RESULT_OK, and closes the host
        // activity.
        if (isSelectionMode) {

            DefaultSharedPreferenceService sharedPrefService = new DefaultSharedPreferenceService(sharedPreferences);

            int equipId = selectedEquip.getId();
            sessionManager.setSessionLocation(mSelectedLocation, selectedEquip);
            // mSelectedLocation is non-null here, because items exist only after onResume found a
            // location.
            sharedPrefService.saveInt("selected-location", mSelectedLocation.getId());

            sharedPrefService.saveInt("selected-equipment", equipId);

            Intent data = new Intent();
            data.putExtra(SELECTED_EQUIP_NAME, selectedEquip.getEquipmentId());
            getSupportActivity().setResult(Activity.RESULT_OK, data);
            getSupportActivity().finish();
        } else {

            // Passes the display id, the database id, the location id, the equipment type constant
            // and whether this is the null-equipment entry.
            Intent intent = SessionHistoryActivity.startIntentForActivity(getActivity(),
                    selectedEquip.getEquipmentId(), selectedEquip.getId(), mSelectedLocation.getId(),
                    SessionHistoryActivity.EQUIPMENT_TYPE, selectedEquip.isNullEquipment());
            startActivity(intent);
        }

    }

}
