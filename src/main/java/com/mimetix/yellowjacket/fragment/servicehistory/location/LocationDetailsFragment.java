/*
 * Shows one location's company, name, address and session-history count, plus its equipment list,
 * and opens screens to add equipment, edit the location or view one equipment item. mLocation must
 * already hold a location with an id before onResume, either from setLocation or from the
 * "location" entry of saved state. Each resume reloads that location from LocationRepository and
 * redraws the text, list and action-bar title. Deleting goes through
 * DeleteLocationConfirmationDialogFragment, whose callback removes the location's session
 * histories, then the location, and closes the activity.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentDetailActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity;
import com.mimetix.yellowjacket.adapter.EquipmentListAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.DeleteLocationConfirmationDialogFragment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import javax.inject.Inject;

public class LocationDetailsFragment extends BaseFragment implements DeleteLocationConfirmationDialogFragment.DeleteLocationCallback {
    @Inject EquipmentListAdapter mEquipmentAdapter;

    @BindView(R.id.location_details_num_screenshots) TextView mNumScreenshots;
    @BindView(R.id.location_details_location_company_name) TextView mCompanyName;
    @BindView(R.id.location_details_location_address) TextView mAddress;
    @BindView(R.id.location_details_location_full_name) TextView mFullName;
    @BindView(R.id.location_details_equipment_list_view) ListView mEquipmentListView;

    /**
     * Shared by every click handler and by resume; it is replaced with the repository copy on each
     * onResume.
     */
    Location mLocation;

    @Inject SessionHistoryRepository mSessionHistoryRepository;
    @Inject LocationRepository mLocationRepository;

    private DeleteLocationConfirmationDialogFragment mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_location_detail,container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The up arrow shown here is handled as android.R.id.home in onOptionsItemSelected. The
        // cast to BaseActivity on the next line means the host activity must be a BaseActivity for
        // injection to work.
        getSupportActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity)activity).inject(this);
    }

    @OnClick(R.id.location_details_add_equipment)
    public void onClickAddEquipment() {
        Intent intent = new Intent(getSupportActivity(), EditEquipmentActivity.class);
        // Passes the location as it was at the last resume under "extra_location_data", the same
        // key the edit screen receives.
        intent.putExtra("extra_location_data", mLocation);
        this.startActivity(intent);
    }

    @OnClick(R.id.location_detail_edit_location)
    public void onClickLocationDetailEdit()
    {
        Intent intent = new Intent(getSupportActivity(), EditLocationActivity.class);
        intent.putExtra("extra_location_data", mLocation);
        this.startActivity(intent);
    }

    @OnItemClick(R.id.location_details_equipment_list_view)
    public void onEquipmentListItemClick(int index)
    {
        Intent intent = new Intent(getSupportActivity(), EquipmentDetailActivity.class);
        // The index is the row position that the view binding forwards from the list view, and it
        // indexes the list set on the adapter in setupUI.
        intent.putExtra("extra_equipment", mEquipmentAdapter.getItem(index));
        this.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null) {
            // The stored location is taken only when present, so a value passed earlier through
            // setLocation survives a restore that has none.
            if(savedInstanceState.getSerializable("location") != null) {
                mLocation = (Location) savedInstanceState.getSerializable("location");
            }
        }
        // Views are looked up in the activity's whole view hierarchy rather than in the view
        // returned by onCreateView, and this runs after that view has been created.
        ButterKnife.bind(this, getSupportActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading by id makes changes saved in EditLocationActivity or EditEquipmentActivity
        // appear when this screen returns to the front.
        mLocation = mLocationRepository.find(mLocation.getId());
        initLocationInfo();
        setupUI();
    }

    private void initLocationInfo() {
        mCompanyName.setText(mLocation.getDisplayCompanyName());
        mFullName.setText(mLocation.getDisplayName());
        mAddress.setText(mLocation.getDisplayAddress());
    }

    private void setupUI() {
        // Only the size of the found session-history list is shown. The Long id is narrowed to int
        // for this lookup.
        mNumScreenshots.setText(String.valueOf(mSessionHistoryRepository.findSessionHistoryByLocationId(mLocation.getId().intValue()).size()));
        mEquipmentAdapter.setList(mLocation.getEquipmentAsList());
        mEquipmentListView.setAdapter(mEquipmentAdapter);

        // Uses the company name as the title unless it equals the empty string. For example,
        // company "" with display name "Main office" gives the title "Main office".
        if (!mLocation.getDisplayCompanyName().equals(""))
            getSupportActivity().getSupportActionBar().setTitle(mLocation.getDisplayCompanyName());
        else
            getSupportActivity().getSupportActionBar().setTitle(mLocation.getDisplayName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_location_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete action reports the item as handled. Home finishes the activity but still
        // returns false.
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                getSupportActivity().finish();
                break;
            case R.id.menu_action_delete:
                showDialog();
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Must be called before the fragment resumes unless the location comes from saved state,
     * because onResume dereferences mLocation.
     */
    public void setLocation(Location location)
    {
        mLocation = location;
    }

    private void showDialog()
    {
        // Built again once the last one is closed, so the dialog shows the name and id that
        // mLocation has now.
        if (mDialog == null || !mDialog.isAdded()) {
            mDialog = DeleteLocationConfirmationDialogFragment.newInstance(mLocation.getDisplayName(), mLocation.getId());
        }
        // The tag "delete-location" names the dialog within the fragment manager.
        mDialog.show(getFragmentManager(), "delete-location");
    }

    @Override
    public void onConfirmDeleteLocation(int locationId) {
        // Session histories are removed by the current location's id before the location itself is
        // deleted, and the activity then closes.
        mSessionHistoryRepository.deleteSessionHistoriesForLocationId(mLocation.getId());
        mLocationRepository.delete(mLocation);
        getSupportActivity().finish();
    }

}
