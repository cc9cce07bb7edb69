/*
 * Hosts ChooseSensorFragment in the single-fragment layout and hands it the intent extras
 * unchanged as its arguments, so the fragment sees the same sensor slot. The action bar title is
 * picked in onPostCreate from that slot, after setContentView has installed the action bar. Up
 * finishes the screen; other menu items go on to the default handling.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.ChooseSensorFragment;

/**
 * Picks the sensor for one gauge slot. The caller passes the slot as a Constants.SENSORTYPE under
 * "choose_sensor_title_key"; it names the title and goes on to the fragment, which sets the
 * result.
 */
public class ChooseSensorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // together with its arguments.
        if (savedInstanceState == null) {
            transitionToFragment(ChooseSensorFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The slot is read again from the intent, which survives recreation. The extra must be
        // present: getTitleResource switches on it, and a switch on a null enum throws
        // NullPointerException.
        getSupportActionBar().setTitle(getTitleResource(
                (Constants.SENSORTYPE) getIntent().getSerializableExtra(Constants.CHOOSE_SENSOR_TITLE_KEY)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int getTitleResource(Constants.SENSORTYPE sensorType) {
        switch (sensorType) {
            case LOWPRESSURE:
                return R.string.choose_sensor_title_low_pressure;
            case HIGHPRESSURE:
                return R.string.choose_sensor_title_high_pressure;
            case LOWTEMP:
                return R.string.choose_sensor_title_low_temp;
            case HIGHTEMP:
                return R.string.choose_sensor_title_high_temp;
            // Every value not matched above lands here and gets the vacuum title.
            default:
                return R.string.choose_sensor_title_vacuum;
        }
    }
}
