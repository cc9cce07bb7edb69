/*
 * Shows the assign-and-zero fragment in the single-fragment layout with an Up button that finishes
 * the screen. Unlike the screens that forward their extras, this one passes the fragment no
 * arguments, so the fragment works from this activity's intent directly.
 */
package com.mimetix.yellowjacket.activity.readingsession.setup;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.readingsession.setup.AssignAndZeroFragment;

/**
 * Lists the connected sensors for zeroing before a session starts; hosts AssignAndZeroFragment,
 * which reads the optional "session-type" extra from this activity's intent.
 */
public class AssignAndZeroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        if (savedInstanceState == null) {
            // Fresh start only; the one-argument form leaves the fragment's arguments null.
            transitionToFragment(AssignAndZeroFragment.class.getName());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_assign_and_zero);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without setting a result; any other item goes on to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
