/*
 * Hosts the calibration screen. It shows CalibrationFragment inside a toolbar layout and offers a
 * screenshot action from its menu. When destroyed, it clears the high/low selection on every
 * sensor the injected Bluetooth manager holds. Both injected fields are filled by the generated
 * members injector, which also injects AutoShutdownActivity's members. Leaving by the back button
 * or the home item starts ApplicationMenuActivity.
 */
package com.mimetix.yellowjacket.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.AutoShutdownActivity;
import com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.readingsession.setup.CalibrationFragment;

import javax.inject.Inject;

public class CalibrationActivity extends AutoShutdownActivity {

    /**
     * Supplies the sensors whose high/low flags onDestroy resets, so it must be injected before
     * the activity is destroyed.
     */
    @Inject MantoothBluetoothManager mPressureTempManager;
    @Inject YellowJacketTools yellowJacketTools;

    private View mView;

    public CalibrationActivity() {
        super();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Override Framework Methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);
        // The content view is captured once here so the screenshot action can hand it to the tools
        // object.
        mView = getWindow().getDecorView().findViewById(android.R.id.content);
        ButterKnife.bind(this);
        // The container id is assigned before the transition below requests the first fragment.
        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;
        transitionToFragment(CalibrationFragment.class.getName(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //clear the high/low selection on every sensor
        for (YellowJacketSensor sensor : mPressureTempManager.getAllSensors()) {
            sensor.setSelectedAsHigh(false);
            sensor.setSelectedAsLow(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the menu activity first; the superclass call then runs the inherited back
        // handling for this activity.
        startActivity(new Intent(this, ApplicationMenuActivity.class));
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_calibration_readings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, ApplicationMenuActivity.class));
                break;
            case R.id.menu_action_screenshot:
                // The view has to be set on the same tools object before takeScreenshot is called.
                // The returned path reaches the preview screen under the extra key below.
                yellowJacketTools.setView(mView);
                String imagePath = yellowJacketTools.takeScreenshot();
                Intent intent = new Intent(this, ScreenshotPreviewActivity.class);
                intent.putExtra("screenshot_path_key", imagePath);
                startActivity(intent);
                break;
        }
        // Returns true for every item, including ones the switch does not match, so each selection
        // is reported as handled.
        return true;
    }

}
