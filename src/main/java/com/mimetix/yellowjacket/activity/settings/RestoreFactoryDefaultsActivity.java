/*
 * Hosts the factory-reset fragment in the toolbar layout. onCreate sets the layout and container
 * id and then shows the fragment. onPostCreate titles the toolbar, and Up finishes the screen.
 */
package com.mimetix.yellowjacket.activity.settings;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindString;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.settings.RestoreFactoryDefaultsFragment;

/**
 * Lists the hubs and restores the factory defaults of the one the user taps.
 */
public class RestoreFactoryDefaultsActivity extends BaseActivity {

    /**
     * The title reuses the settings button's text, so the toolbar reads the same as the button the
     * user tapped to get here.
     */
    @BindString(R.string.general_settings_factory_default_buttontext)
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;
        // The container id on the line above must already be set when this transition runs.
        transitionToFragment(RestoreFactoryDefaultsFragment.class.getName());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up ends this screen and returns to the settings screen beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
