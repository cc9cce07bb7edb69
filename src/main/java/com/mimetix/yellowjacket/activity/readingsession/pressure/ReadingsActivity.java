/*
 * Screen for live pressure readings. After the layout is set and the toolbar is bound, it loads
 * ReadingsFragment with the launch extras into the single-fragment container. Its menu either
 * resets extrema through the injected YellowJacketTools, or captures the content view and opens
 * the capture in ScreenshotPreviewActivity. Back sends the user to ApplicationMenuActivity, and
 * destruction clears the high and low selection flags on every sensor the bluetooth manager
 * returns.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.AutoShutdownActivity;
import com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.ReadingsFragment;

import javax.inject.Inject;

public class ReadingsActivity extends AutoShutdownActivity {

    public static final String START_FROM_QUICK_SETTINGS = "ReadingsQuickSettings";

    @BindView(R.id.global_toolbar)
    Toolbar toolbar;
    @Inject
    MantoothBluetoothManager mPressureTempManager;
    @Inject
    YellowJacketTools yellowJacketTools;
    /**
     * Root content view, captured once in onCreate and reused as the screenshot source.
     */
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        // Looked up after setContentView, so the content view already holds the inflated layout.
        mView = this.getWindow().getDecorView().findViewById(android.R.id.content);

        // Fills the toolbar field; it must follow setContentView because global_toolbar is a
        // required view and must already exist in the layout.
        ButterKnife.bind(this);

        // Container id held by the base class, assigned before the first fragment transition
        // below.
        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            transitionToFragment(ReadingsFragment.class.getName(), this.getIntent().getExtras());
        }
    }

    @Override
    public void onBackPressed() {
        // override back press to return to home menu
        Intent startMainIntent = new Intent(this, ApplicationMenuActivity.class);
        // If the menu activity is already in the task, the activities above it are closed instead
        // of a second menu being stacked.
        startMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMainIntent);
        // The default back handling still finishes this activity after the menu is started.
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Selection flags live on the sensor objects held by the injected manager, so they are
        // cleared here; otherwise marks made on this screen would remain on those sensors.
        resetSensorData();
        finish();
    }

    /**
     * Clears both the high and the low mark on each sensor the manager returns; with no sensors
     * the loop does nothing.
     */
    public void resetSensorData() {
        for (YellowJacketSensor sensor : mPressureTempManager.getAllSensors()) {
            sensor.setSelectedAsHigh(false);
            sensor.setSelectedAsLow(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_calibration_readings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_refresh_extrema:
                yellowJacketTools.resetExtrema();
                return true;
            case R.id.menu_action_screenshot:
                Intent intent;
                // takeScreenshot takes no view argument, so the view to capture is set just before
                // each call.
                yellowJacketTools.setView(mView);

                String screenshotPath = yellowJacketTools.takeScreenshot();

                intent = new Intent(this, ScreenshotPreviewActivity.class);
                // The preview reads the path under this key; false tells it the shot did not come
                // from service history.
                intent.putExtra("screenshot_path_key", screenshotPath);
                intent.putExtra("is_from_service_history_key", false);
                startActivity(intent);
                return true;
            // Every other item, including home, is reported as handled and never reaches the base
            // class.
            default:
                return true;
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
