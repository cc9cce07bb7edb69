/*
 * Shows the target subcooling fragment with an Up button and a title taken from resources.
 * ButterKnife.bind in BaseActivity.setContentView fills the title, so it is ready when
 * onPostCreate puts it on the action bar.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindString;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSubcoolingFragment;

/**
 * Hosts TargetSubcoolingFragment, which owns the save menu item and sets the result.
 */
public class TargetSubcoolingActivity extends BaseActivity {

    /**
     * Null until setContentView has run the binding.
     */
    @BindString(R.string.target_subcooling_activity_title)
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // Only on a fresh start; after recreation the fragment manager has already restored the
        // fragment, and this keeps it rather than replacing it with a new instance.
        if (savedInstanceState == null) {
            transitionToFragment(TargetSubcoolingFragment.class.getName());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Up finishes without a result. Other items fall through, so the fragment gets its save item.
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
