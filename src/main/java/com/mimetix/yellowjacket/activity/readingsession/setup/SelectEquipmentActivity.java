package com.mimetix.yellowjacket.activity.readingsession.setup;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentListFragment;

/**
 * Equipment step of ChooseLocationAndEquipmentActivity: EquipmentListFragment in selection mode for
 * the location given under "EquipmentListActivity_SelectedLocationId". A tap saves the location
 * and equipment ids, sets RESULT_OK and finishes this screen (all done by the fragment).
 */
public class SelectEquipmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        if (savedInstanceState == null) {
            // getExtras returns a copy, so adding the flag leaves the intent as it is.
            Bundle args = getIntent().getExtras();
            args.putBoolean(EquipmentListActivity.IS_SELECTION_MODE, true);
            transitionToFragment(EquipmentListFragment.class.getName(), args);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_select_equipment);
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
