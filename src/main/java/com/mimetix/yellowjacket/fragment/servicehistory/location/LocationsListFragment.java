/*
 * Builds the location list screen from LocationRepository on each resume. Before the first load it
 * runs a one-time step that gives every location a null equipment entry, recorded by the
 * "added_missing_default_equipment" flag in SharedPreferences. Arguments control two behaviours:
 * LOCATION_TO_HIDE_ID removes one location from the list, and a "selection-mode" key makes a tap
 * return the chosen location's id instead of opening its equipment. Dependencies are injected in
 * onCreate, and views and string labels are bound in onCreateView, both before onResume uses them.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity;
import com.mimetix.yellowjacket.adapter.ItemClickSupport;
import com.mimetix.yellowjacket.adapter.LocationListAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists all locations, optionally hiding one, with the null location pinned first. Tapping a row
 * opens EquipmentListActivity for that location, or in selection mode returns it to the caller.
 */
public class LocationsListFragment extends BaseFragment
{

    /**
     * Argument key for the id of a location to leave out. The value -1 stands for no hidden
     * location.
     */
    public static final String LOCATION_TO_HIDE_ID = "LocationsListFragment_HideId";
    @Inject LocationListAdapter adapter;

    @BindView(R.id.list_of_locations) RecyclerView mLocationsList;

    @Inject LocationRepository mLocationRepository;
    @Inject EquipmentRepository mEquipmentRepository;
    @Inject SharedPreferences sharedPreferences;
    private int mLocationIdToHide = -1;

    @BindString(R.string.add_location_unspecified) String unspecifiedLocationLabel;
    @BindString(R.string.add_equipment_unspecified) String unspecifiedEquipmentLabel;

    private boolean isSelectionMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here so the repositories and preferences are set before onResume reads
        // them.
        getSupportActivity().inject(this);
        if(getArguments() != null)
        {
            mLocationIdToHide = getArguments().getInt(LOCATION_TO_HIDE_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_list,container, false);
        ButterKnife.bind(this, v);
        Bundle extras = getArguments();

        // Only the presence of the key counts, and its value is never read.
        if(extras != null && extras.containsKey("selection-mode"))
        {
            isSelectionMode = true;
        }

        mLocationsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The click handler is attached once per created view, and it reads the adapter at click
        // time, so it sees the list set by the latest resume.
        addClickHandlerToRecyclerView();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is written only after the loop over all locations finishes, so an exception in
        // the loop leaves the step to run again on the next resume.
        if(!missingDefaultEquipmentCreated())
            createMissingDefaultEquipment();

        List<Location> locations = mLocationRepository.findAll();

        // Remove location to hide.
        if(mLocationIdToHide != -1) {
            Location locationToHide = null;
            for (Location location : locations) {
                if (location.getId().intValue() == mLocationIdToHide) {
                    locationToHide = location;
                    break;
                }
            }
            // When no location has the hidden id, locationToHide stays null and remove(null)
            // leaves a list without null elements unchanged.
            locations.remove(locationToHide);
        }

        // Move null location to top of the list.
        Location nullLocation = null;
        for (Location location : locations) {
            if (location.isNullLocation()) {
                nullLocation = location;
                break;
            }
        }
        if(nullLocation != null)
            nullLocation.setCompany(unspecifiedLocationLabel);
        
        // String.compareTo is case-sensitive and compares character codes, so "Zeta" sorts before
        // "alpha".
        Collections.sort(locations, (o1, o2) -> {
            return o1.getSortingName().compareTo(o2.getSortingName());
        });

        // The null location is moved to the front whatever its sorted place. For example, [Alpha,
        // Null, Beta] sorts to [Alpha, Beta, Null] and ends as [Null, Alpha, Beta].
        if(nullLocation != null) {
            locations.remove(nullLocation);
            locations.add(0, nullLocation);
        }

        adapter.setList(locations);
        mLocationsList.setAdapter(adapter);
    }

    private void addClickHandlerToRecyclerView()
    {
        ItemClickSupport.addTo(mLocationsList).setOnItemClickListener((recyclerView, position, v) -> {
            Location location = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), EquipmentListActivity.class);
            // The same intent serves both cases: as the result data in selection mode, or to open
            // EquipmentListActivity.
            intent.putExtra("EquipmentListActivity_SelectedLocationId", location.getId());
            if (isSelectionMode) {
                // The tapped location is the pick: its id goes back to the caller.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return;
            }
            // Started through the activity, so the result for ADD_LOCATION goes to the activity's
            // onActivityResult rather than to this fragment.
            getActivity().startActivityForResult(intent, LocationListActivity.ADD_LOCATION);
        });
    }

    public void createMissingDefaultEquipment()
    {
        for(Location location : mLocationRepository.findAll())
        {
            // Each location gets at most one new null equipment here, because the repository is
            // checked first.
            if(!mEquipmentRepository.hasNullEquipment(location.getId()))
            {
                // Add null equipment
                Equipment equipment = new Equipment();
                equipment.setNullEquipment(true);
                equipment.setEquipmentId(unspecifiedEquipmentLabel);
                equipment.setLocation(location);
                mEquipmentRepository.save(equipment);
            }
        }

        // apply() writes asynchronously. The flag is set even when no location needed equipment.
        sharedPreferences.edit().putBoolean("added_missing_default_equipment", true).apply();
    }

    private boolean missingDefaultEquipmentCreated()
    {
        // Returns true only when the flag is stored as true. A missing key gives false, which
        // starts the creation step.
        return sharedPreferences.contains("added_missing_default_equipment") ? sharedPreferences.getBoolean("added_missing_default_equipment", false) : Boolean.FALSE;
    }
}
