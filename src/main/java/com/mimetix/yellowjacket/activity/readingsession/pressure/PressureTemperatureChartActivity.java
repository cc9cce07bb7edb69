/*
 * Shows the chart fragment in the single-fragment layout with an Up button that just finishes the
 * screen. The title goes on in onPostCreate, once setContentView has installed the action bar.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.os.Bundle;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.settings.PressureTemperatureChartFragment;

/**
 * Hosts the pressure/temperature chart of the session refrigerant.
 */
public class PressureTemperatureChartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;
        // This runs on every create, recreation included, so after a rotation the restored chart
        // fragment is replaced by a new instance.
        transitionToFragment(PressureTemperatureChartFragment.class.getName());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.pressure_temperature_chart_title);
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
