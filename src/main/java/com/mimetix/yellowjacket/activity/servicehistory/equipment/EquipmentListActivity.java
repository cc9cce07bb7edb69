/*
 * Lists the equipment at one location, with the location id taken from the intent and the list
 * held in EquipmentListFragment, which gets the same extras. The title is the location's display
 * name. The edit menu item opens EditLocationActivity for a result, which either renames the title
 * or reports that the location was deleted. The add button opens EditEquipmentActivity for that
 * location.
 */
package com.mimetix.yellowjacket.activity.servicehistory.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentListFragment;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import javax.inject.Inject;

public class EquipmentListActivity extends BaseActivity {

    /**
     * Both keys are read from the extras that are passed on to the fragment.
     */
    public static final String IS_SELECTION_MODE = "EquipmentListActivity_IsSelectionMode";
    public static final String SELECTED_LOCATION_ID = "EquipmentListActivity_SelectedLocationId";

    /**
     * This request code pairs the location-edit result with onActivityResult.
     */
    private static final int EDIT_LOCATION_REQUEST = 957;

    @Inject
    LocationRepository mLocationRepo;
    private int mSelectedLocationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_list);

        // Binding wires the @OnClick handler below to the add button in the layout.
        ButterKnife.bind(this);
        mFrameLayoutResource = R.id.equipment_list_fragment_container;
        // With no extra, the id defaults to 1, so a location lookup still happens in onPostCreate.
        mSelectedLocationId = getIntent().getIntExtra(SELECTED_LOCATION_ID, 1);
        transitionToFragment(EquipmentListFragment.class.getName(), getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A negative id skips the lookup and leaves the default title. The name is trimmed of
        // surrounding whitespace.
        if (mSelectedLocationId >= 0) {
            String locationTitle = mLocationRepo.find(mSelectedLocationId).getDisplayNameForTitle();
            getSupportActionBar().setTitle(locationTitle.trim());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_equipment_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_action_edit) {
            Intent intent = new Intent(this, EditLocationActivity.class);
            // The key is written as a literal string and has to match the key that
            // EditLocationActivity reads.
            intent.putExtra("EditLocationActivity_LocationId", mSelectedLocationId);
            startActivityForResult(intent, EDIT_LOCATION_REQUEST);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        if (requestCode == EDIT_LOCATION_REQUEST) {
            if (resultCode == RESULT_OK) {
                // A missing name extra leaves the current title in place.
                String locationName = resultIntent.getStringExtra("EditLocationActivity_LocationName");
                if (locationName != null) {
                    getSupportActionBar().setTitle(locationName);
                }
            } else if (resultCode == EditLocationActivity.DELETE_RESULT) {
                // The location was deleted; pass the result on
                setResult(resultCode, resultIntent);
                finish();
            }
        }
    }

    @OnClick(R.id.equipment_list_add_equipment_button)
    public void onAddEquipmentClick(View view) {
        Intent intent = new Intent(this, EditEquipmentActivity.class);
        // The new equipment starts linked to this screen's location id. It is started without a
        // result, so the list does not learn the outcome here.
        intent.putExtra(EditEquipmentActivity.LOCATION_ID, mSelectedLocationId);
        startActivity(intent);
        // The custom slide animations replace the default transition into the editor.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
