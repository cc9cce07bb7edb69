/*
 * Shows the locations list in selection mode. Unlike the equipment step, it builds a new Bundle,
 * since this step takes nothing from its caller. The fragment sets the result; this activity only
 * adds the Up button, which finishes without a result, so ChooseLocationAndEquipmentActivity sees
 * a cancel and closes.
 */
package com.mimetix.yellowjacket.activity.readingsession.setup;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment;

/**
 * Location step of ChooseLocationAndEquipmentActivity: LocationsListFragment in selection mode,
 * which returns the tapped location as RESULT_OK with its id under
 * "EquipmentListActivity_SelectedLocationId".
 */
public class SelectLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // Fresh start only; a restored fragment keeps the arguments it was first given.
        if (savedInstanceState == null) {
            // Holds only the selection flag; the intent's extras are not passed on.
            Bundle args = new Bundle();
            args.putBoolean(LocationListActivity.IS_SELECTION_MODE, true);
            transitionToFragment(LocationsListFragment.class.getName(), args);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_select_location);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
