/*
 * Screen for a vacuum session. onCreate sets the toolbar layout and loads VacuumSessionFragment
 * with the launch extras. onPostCreate titles the action bar from a bound string and enables the
 * up arrow. The menu either closes the screen or captures the content view and opens the capture
 * in ScreenshotPreviewActivity.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindString;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.AutoShutdownActivity;
import com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.VacuumSessionFragment;

import javax.inject.Inject;

public class VacuumSessionActivity extends AutoShutdownActivity {

    public static final String START_FROM_QUICK_SETTINGS = "VacuumSessionQuickSettings";

    @Inject
    YellowJacketTools yellowJacketTools;

    /**
     * Filled from resources by VacuumSessionActivity_ViewBinding and read in onPostCreate.
     */
    @BindString(R.string.title_activity_vacuum_session)
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // There is no savedInstanceState check, so this transition runs on every creation,
        // including recreation after a configuration change.
        transitionToFragment(VacuumSessionFragment.class.getName(), getIntent().getExtras());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which finishes this
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Up navigation only finishes this screen; no parent activity is started.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_take_screenshot:
                // takeScreenshot takes no view argument, so the content view is set just before
                // each capture.
                yellowJacketTools.setView(findViewById(android.R.id.content));
                String screenshotPath = yellowJacketTools.takeScreenshot();
                intent = new Intent(this, ScreenshotPreviewActivity.class);
                intent.putExtra("screenshot_path_key", screenshotPath);
                intent.putExtra("is_from_service_history_key", false);
                startActivity(intent);

                return true;
        }

        // Items not handled above go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_vacuum_session, menu);
        // Returning true shows the menu; the base implementation is not called, so only this
        // resource's items are added here.
        return true;
    }

}
