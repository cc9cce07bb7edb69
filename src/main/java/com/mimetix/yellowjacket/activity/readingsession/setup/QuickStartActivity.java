package com.mimetix.yellowjacket.activity.readingsession.setup;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.readingsession.setup.QuickStartFragment;

/**
 * Reconnects the devices of the last session of a type; hosts QuickStartFragment with the intent
 * extras ("QuickStartActivityType") as its arguments.
 */
public class QuickStartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        if (savedInstanceState == null) {
            transitionToFragment(QuickStartFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_quick_start);
    }

    /**
     * Up finishes; the fragment's confirm item goes on to the fragment.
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
