/*
 * Lists locations in LocationsListFragment and lets the user add one through EditLocationActivity
 * or delete one with a delayed, undoable commit. When the editor returns DELETE_RESULT, the id is
 * stored and the list is redrawn with that id hidden, and an indefinite snackbar offers undo. If
 * undo is tapped, the pending runnable is cancelled and the full list is redrawn. Otherwise, after
 * Constants.SNACKBAR_LENGTH_LONG_MS, hideSnackBarRunnable dismisses the snackbar and deletes the
 * location through locationRepo. undoHandler, mUndoSnackBar and mLocationToDeleteId are the state
 * these steps share.
 */
package com.mimetix.yellowjacket.activity.servicehistory.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import javax.inject.Inject;

public class LocationListActivity extends BaseActivity {

    /**
     * Request code for launching the editor; onActivityResult only acts on results carrying it.
     */
    public static final int ADD_LOCATION = 31000;
    public static final String IS_SELECTION_MODE = "selection-mode";

    @Inject
    LocationRepository locationRepo;

    @BindString(R.string.session_settings_location_label)
    String toolbarTitle;

    private Snackbar mUndoSnackBar;
    /**
     * Id the delayed runnable deletes; the -1 default of a missing extra makes the runnable skip
     * the delete.
     */
    private int mLocationToDeleteId;
    /**
     * Created with the activity, so it posts to the thread that built the activity and the
     * runnable touches views there.
     */
    private Handler undoHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);

        mFrameLayoutResource = R.id.location_list_fragment_container;
        transitionToFragment(LocationsListFragment.class.getName(), getIntent().getExtras());

        // Binding fills toolbarTitle and attaches the add-button click; it has to happen before
        // onPostCreate reads toolbarTitle.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(toolbarTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home closes the screen; the method returns true for every item, so all selections
        // count as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    @OnClick(R.id.location_list_add_location)
    public void addLocation(View v) {
        Intent editLocation = new Intent(this, EditLocationActivity.class);
        startActivityForResult(editLocation, ADD_LOCATION);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        if(requestCode == ADD_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // After a save, the list fragment is shown again with no arguments, so nothing is
                // hidden.
                transitionToFragment(LocationsListFragment.class.getName());
            } else if (resultCode == EditLocationActivity.DELETE_RESULT) {
                mLocationToDeleteId = returnIntent.getIntExtra(EditLocationActivity.EDIT_LOCATION_ID, -1);

                showUndoDeleteSnackbar();

                // Hide the pending deletion from the list until the undo window expires
                Bundle args = new Bundle();
                // For example, deleting location 7 puts 7 under this key, so the list omits it
                // while the undo window is open.
                args.putInt("LocationsListFragment_HideId", mLocationToDeleteId);

                transitionToFragment(LocationsListFragment.class.getName(), args);
            }
        }
    }

    private void showUndoDeleteSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar up until the undo action or the runnable dismisses
        // it, so its visible time matches the delete delay.
        mUndoSnackBar = Snackbar.make(findViewById(R.id.location_list_root), R.string.snackbar_deleted, Snackbar.LENGTH_INDEFINITE).setAction(R.string.snackbar_undo, view -> {
                // Removing the callback first guarantees the delete never runs after undo; the
                // list is then redrawn without a hide id.
                undoHandler.removeCallbacks(hideSnackBarRunnable);
                mUndoSnackBar.dismiss();
                transitionToFragment(LocationsListFragment.class.getName());
        });
        mUndoSnackBar.show();
        undoHandler.postDelayed(hideSnackBarRunnable, Constants.SNACKBAR_LENGTH_LONG_MS);
    }

    private Runnable hideSnackBarRunnable = new Runnable() {
        @Override
        public void run() {
            // The dismissal and the delete happen together, so the undo action is only offered
            // while the delete is still pending.
            mUndoSnackBar.dismiss();
            if(mLocationToDeleteId >= 0) {
                Location l = locationRepo.find(mLocationToDeleteId);
                locationRepo.delete(l);
            }
        }
    };
}
