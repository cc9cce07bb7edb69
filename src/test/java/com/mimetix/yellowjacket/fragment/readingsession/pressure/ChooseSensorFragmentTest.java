package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.HubSteps;
import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class ChooseSensorFragmentTest {

    private ActivityController<? extends Activity> mSession;
    private int mResultCode;

    @Before
    public void acceptClicks() {
        HubSteps.acceptClicks();
    }

    @After
    public void leave() {
        HubSteps.acceptClicks();
        if (mSession != null) {
            mSession.pause().stop().destroy();
        }
    }

    @Test
    public void aPickFromReadingsReturnsTheLowPressureSensorAndTheGaugeShowsIt() throws Exception {
        StandInHub.pair("YJPT-0001").setLowPressure(64.7f);
        StandInHub.pair("YJPT-0002").setHighPressure(114.7f);
        Activity readings = openSession(ReadingsActivity.class, Constants.PRESSURE_SESSION, 8);

        readings.findViewById(R.id.low_pressure_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(readings).getNextStartedActivityForResult();
        Intent result = pick(request.intent, Sensor.SensorType.PRESSURE, 4, "YJPT-0002", 2);
        assertEquals(Constants.LOW_PRESSURE_SELECT, mResultCode);

        shadowOf(readings).receiveResult(request.intent, mResultCode, result);
        TextView gauge = readings.findViewById(R.id.low_pressure_layout).findViewById(R.id.pressure_layout_reading);
        // 114.7 psia less 14.7 psi of air
        TestLooper.idleUntil(() -> gauge.getText().toString().equals("100.0"));
    }

    @Test
    public void aVacuumPickReturnsCode104AndTheVacuumTypeAndTheVacuumGaugeShowsIt() throws Exception {
        StandInHub.pair("YJG2-0001").setVacuum(450f);
        StandInHub.pair("YJG2-0002").setVacuum(1200f);
        Activity vacuum = openSession(VacuumSessionActivity.class, Constants.VACUUM_SESSION, 14);

        View gauge = vacuum.findViewById(R.id.vacuumView_vacuumSensor_view);
        gauge.performClick();
        ShadowActivity.IntentForResult request = shadowOf(vacuum).getNextStartedActivityForResult();
        Intent result = pick(request.intent, Sensor.SensorType.VACUUM, 2, "YJG2-0002", 1);
        assertEquals(Constants.VACUUM_SELECT, mResultCode);

        shadowOf(vacuum).receiveResult(request.intent, mResultCode, result);
        TextView value = gauge.findViewById(R.id.vacuum_sensor_reading_value);
        TestLooper.idleUntil(() -> "1200".equals(value.getText().toString()));
    }

    @Test
    public void calibrationTakesAPickAndThenAnotherForTheSameGauge() throws Exception {
        StandInHub.pair("YJPT-0001").setLowPressure(64.7f);
        StandInHub.pair("YJPT-0002").setLowPressure(114.7f);
        Activity calibration = openSession(CalibrationActivity.class, Constants.CALIBRATION_SESSION, 8);
        TextView gauge = calibration.findViewById(R.id.textView_low_pressure_calibration);

        for (String hub : new String[]{"YJPT-0001", "YJPT-0002"}) {
            calibration.findViewById(R.id.linearLayout_calibration_low_pressure).performClick();
            ShadowActivity.IntentForResult request = shadowOf(calibration).getNextStartedActivityForResult();
            Intent result = pick(request.intent, Sensor.SensorType.PRESSURE, 4, hub, 1);
            assertEquals(Constants.LOW_PRESSURE_SELECT, mResultCode);
            shadowOf(calibration).receiveResult(request.intent, mResultCode, result);
            HubSteps.acceptClicks();
            // With no pressure unit set, calibration shows psia.
            String expected = hub.endsWith("1") ? "64.7" : "114.7";
            TestLooper.idleUntil(() -> gauge.getText().toString().equals(expected));
        }
    }

    /** Connects every paired hub through assign-and-zero and continues to the session screen. */
    private Activity openSession(Class<? extends Activity> screen, String sessionType, int sensorRows) throws Exception {
        AssignAndZeroActivity assign = HubSteps.connectAll(
                new Intent().putExtra(Constants.SESSION_TYPE_KEY, sessionType), sensorRows).get();
        assign.findViewById(R.id.assign_and_zero_continue_button).performClick();
        mSession = Robolectric.buildActivity(screen, shadowOf(assign).getNextStartedActivity()).setup();
        return mSession.get();
    }

    /**
     * Opens the chooser with the caller's request, checks that it lists only connected sensors of
     * that type, picks the one of that hub and sub-index, and returns its result.
     */
    private Intent pick(Intent request, Sensor.SensorType type, int listed, String hub, int subIndex) {
        ChooseSensorActivity chooser = Robolectric.buildActivity(ChooseSensorActivity.class, request).setup().get();
        ListView list = chooser.findViewById(R.id.choose_sensor_list);
        assertEquals(listed, list.getAdapter().getCount());
        int pick = -1;
        for (int i = 0; i < listed; i++) {
            YellowJacketSensor sensor = (YellowJacketSensor) list.getAdapter().getItem(i);
            assertEquals(type, sensor.getSensorType());
            if (sensor.getDeviceName().equals(hub) && sensor.getSensorSubIndex() == subIndex) {
                pick = i;
            }
        }
        list.setSelection(pick);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(pick - list.getFirstVisiblePosition()), pick, pick);
        assertTrue(chooser.isFinishing());
        mResultCode = shadowOf(chooser).getResultCode();
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(subIndex, result.getIntExtra(Constants.SELECTED_SENSOR_INDEX_KEY, 0));
        assertEquals(hub, result.getStringExtra(Constants.SELECTED_DEVICE_NAME_KEY));
        assertEquals(type, result.getSerializableExtra(Constants.SELECTED_SENSOR_TYPE_KEY));
        return result;
    }
}
