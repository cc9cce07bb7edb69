/*
 * Hosts the location edit screen. It shows EditLocationFragment in a toolbar layout, handing it
 * the launching intent's extras, and titles the toolbar from the location whose id is in those
 * extras, or as a new location. It also receives the delete confirmation from the dialog and sends
 * the id back to the caller with DELETE_RESULT before closing. LocationListActivity reads that
 * code and id in onActivityResult.
 */
package com.mimetix.yellowjacket.activity.servicehistory.location;

import android.content.Intent;
import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.dialog.DeleteLocationConfirmationDialogFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.location.EditLocationFragment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import javax.inject.Inject;

public class EditLocationActivity extends BaseActivity implements DeleteLocationConfirmationDialogFragment.DeleteLocationCallback {

    /**
     * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
     * tell a delete request apart from a save.
     */
    public static final int DELETE_RESULT = 1143;

    /**
     * Used both as the incoming extra naming the location to edit and as the key of the id
     * returned on delete.
     */
    public static final String EDIT_LOCATION_ID = "EditLocationActivity_LocationId";
    public static final String EDITED_LOCATION_NAME = "EditLocationActivity_LocationName";
    public static final String SELECT_NEW = "select_new";

    @Inject
    LocationRepository locationRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        transitionToFragment(EditLocationFragment.class.getName(), getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra yields -1, so any negative id means "new location". For example,
        // launching without extras gives -1, and the title becomes title_new_location.
        int locationId = getIntent().getIntExtra(EDIT_LOCATION_ID, -1);
        if(locationId >= 0) {
            Location location = locationRepository.find(locationId);
            getSupportActionBar().setTitle(location.getDisplayName());
        } else {
            getSupportActionBar().setTitle(R.string.title_new_location);
        }
    }

    @Override
    public void onConfirmDeleteLocation(int locationId) {
        // For a negative id nothing happens: no result is set and the activity stays open.
        if(locationId >= 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(EDIT_LOCATION_ID, locationId);
            setResult(DELETE_RESULT, returnIntent);
            finish();
        }
    }
}
