package com.mimetix.yellowjacket.activity.readingsession.setup;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.readingsession.setup.HoldTestSettingsFragment;

/**
 * Hold-test targets, opened for a result by the vacuum session. The fragment gets the intent
 * extras ("HoldTestMinVacuum") as its arguments, and sets the result and finishes on save.
 */
public class HoldTestSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        if (savedInstanceState == null) {
            transitionToFragment(HoldTestSettingsFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_hold_test_settings);
    }

    /**
     * Up leaves without a result. Other items, such as the fragment's save, go on to the fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
