/*
 * Tests the sensor chooser as reached from the pressure readings, vacuum session and calibration
 * screens, using StandInHub readings. Each test pairs hubs with set values and opens the session
 * through HubSteps. It taps a gauge, picks a sensor by hub name, and checks the result code the
 * pick returns and the value the gauge then shows. HubSteps.acceptClicks runs before each test and
 * HubSteps.endSession after it, and the session screen opened is torn down in lifecycle order. The
 * calibration test also checks the low and high markers on the chooser's rows, including a row
 * view that is reused.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import static com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor.SensorType.PRESSURE;
import static com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor.SensorType.VACUUM;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.fragment.readingsession.setup.HubSteps;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class ChooseSensorFragmentTest {

    /**
     * The controller of the session screen a test opened; null when none was opened, so leave
     * skips the teardown.
     */
    private ActivityController<? extends Activity> mSession;

    @Before
    public void acceptClicks() {
        HubSteps.acceptClicks();
    }

    @After
    public void leave() {
        if (mSession != null) {
            // Pause, stop and destroy in lifecycle order, so the screen's own teardown runs before
            // the session is ended.
            mSession.pause().stop().destroy();
        }
        // Runs even when no screen was opened, after the teardown above.
        HubSteps.endSession();
    }

    @Test
    public void aPickFromReadingsReturnsTheLowPressureSensorAndTheGaugeShowsIt() throws Exception {
        StandInHub.pair("YJPT-0001").setLowPressure(64.7f);
        StandInHub.pair("YJPT-0002").setHighPressure(114.7f);
        // 8 is the sensor row count passed to HubSteps.openSession for these two pressure hubs.
        Activity readings = openSession(ReadingsActivity.class, Constants.PRESSURE_SESSION, 8);
        View gauge = readings.findViewById(R.id.low_pressure_layout);

        // The gauge tapped decides the code: the sensor of YJPT-0002 reading 114.7 goes onto the
        // low gauge and the code is still LOW_PRESSURE_SELECT.
        assertEquals(Constants.LOW_PRESSURE_SELECT, HubSteps.choose(readings, gauge, PRESSURE, 4, "YJPT-0002", 2));
        TextView reading = gauge.findViewById(R.id.pressure_layout_reading);
        // 114.7 psia less 14.7 psi of air
        TestLooper.idleUntil(() -> reading.getText().toString().equals("100.0"));
    }

    @Test
    public void aVacuumPickReturnsCode104AndTheVacuumTypeAndTheVacuumGaugeShowsIt() throws Exception {
        StandInHub.pair("YJG2-0001").setVacuum(450f);
        StandInHub.pair("YJG2-0002").setVacuum(1200f);
        Activity vacuum = openSession(VacuumSessionActivity.class, Constants.VACUUM_SESSION, 14);
        View gauge = vacuum.findViewById(R.id.vacuumView_vacuumSensor_view);

        // The second hub's sensor is picked, so the gauge must show its 1200 and not the 450 of
        // the first hub.
        assertEquals(Constants.VACUUM_SELECT, HubSteps.choose(vacuum, gauge, VACUUM, 2, "YJG2-0002", 1));
        TextView value = gauge.findViewById(R.id.vacuum_sensor_reading_value);
        // The vacuum value is compared as a whole number, with no decimal part.
        TestLooper.idleUntil(() -> "1200".equals(value.getText().toString()));
    }

    @Test
    public void calibrationTakesAPickAndThenAnotherForTheSameGauge() throws Exception {
        StandInHub.pair("YJPT-0001").setLowPressure(64.7f);
        StandInHub.pair("YJPT-0002").setLowPressure(114.7f);
        Activity calibration = openSession(CalibrationActivity.class, Constants.CALIBRATION_SESSION, 8);
        View gauge = calibration.findViewById(R.id.linearLayout_calibration_low_pressure);
        TextView reading = calibration.findViewById(R.id.textView_low_pressure_calibration);

        // The same gauge is picked twice; the second pick must replace the first, and the reading
        // follows it.
        for (String hub : new String[]{"YJPT-0001", "YJPT-0002"}) {
            assertEquals(Constants.LOW_PRESSURE_SELECT, HubSteps.choose(calibration, gauge, PRESSURE, 4, hub, 1));
            // 64.7 and 114.7 psia less 14.7 psi of air
            String expected = hub.endsWith("1") ? "50.0" : "100.0";
            TestLooper.idleUntil(() -> reading.getText().toString().equals(expected));
        }

        // The chooser marks the low sensor; its row, reused for a sensor of no gauge, shows no marker.
        gauge.performClick();
        // The chooser is built from the intent the calibration screen started for a result, so it
        // sees the current low assignment.
        Activity chooser = Robolectric.buildActivity(ChooseSensorActivity.class,
                shadowOf(calibration).getNextStartedActivityForResult().intent).setup().get();
        ListView list = chooser.findViewById(R.id.choose_sensor_list);
        // The row of YJPT-0002's pressure sensor, the one assigned to the low gauge by the last
        // pick.
        View low = HubSteps.row(list, "YJPT-0002", PRESSURE, 1);
        assertEquals(View.VISIBLE, low.findViewById(R.id.textview_low).getVisibility());
        // Scans from index 0 for the first sensor marked neither low nor high; this needs at least
        // one unmarked sensor in the list.
        int none = 0;
        while (((YellowJacketSensor) list.getAdapter().getItem(none)).isSelectedAsLow()
                || ((YellowJacketSensor) list.getAdapter().getItem(none)).isSelectedAsHigh()) {
            none++;
        }
        // Passing the low row as the convert view makes the adapter reuse it, so the marker must
        // be set back to GONE and must not carry over.
        View reused = list.getAdapter().getView(none, low, list);
        assertEquals(View.GONE, reused.findViewById(R.id.textview_low).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.textview_high).getVisibility());
    }

    /** Opens the session screen that the test leaves. */
    private Activity openSession(Class<? extends Activity> screen, String sessionType, int sensorRows) throws Exception {
        // Kept in mSession so that leave tears the screen down after the test.
        mSession = HubSteps.openSession(screen, sessionType, sensorRows);
        return mSession.get();
    }
}
