/*
 * Drives the calibration screen against one StandInHub from the home menu. It assigns the four
 * gauges and sends one up and one down per gauge. It then checks the offset commands in click
 * order, the return home on Exit, and the over-limit alarm ending with the screen. The calibration
 * field holds the screen for the text and assertReadings helpers. assertReadings waits for all
 * four gauges to show the given values together.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.RingtoneShadow;
import com.mimetix.yellowjacket.SessionSteps;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * RingtoneShadow lets the test ask whether the alarm is sounding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInHubShadow.class, RingtoneShadow.class})
public class CalibrationFragmentTest {

    // Read by text and assertReadings. It must be set before either is called.
    private Activity calibration;
    private StandInHub hub;

    /**
     * Fresh settings: pressures in PSIG, temperatures in °F. Each up or down moves the hub's
     * offset by one step of 0.1.
     */
    @Test
    public void upAndDownSendTheSensorsCommandAndMoveItsReadingExitReturnsHomeAndAnAlarmEndsWithTheScreen() throws Exception {
        hub = StandInHub.pair("YJPT-0001");
        // Shown as 100.0 PSIG: 114.7 less 14.7 of air. Likewise 214.7 shows as 200.0.
        hub.setLowPressure(114.7f);
        hub.setHighPressure(214.7f);
        hub.setLowTemperature(40f);
        hub.setHighTemperature(90f);
        SessionSteps.alarmTone();
        Activity menu = SessionSteps.home();
        // The controller is kept so the screen can be driven through its destroy at the end.
        ActivityController<CalibrationActivity> screen = Robolectric.buildActivity(CalibrationActivity.class,
                SessionSteps.startSession(menu, R.id.application_menu_calibration_button, "R-410A")).setup();
        calibration = screen.get();
        // Each low gauge is given argument 0 and each high gauge argument 1.
        SessionSteps.chooseSensor(calibration, calibration.findViewById(R.id.linearLayout_calibration_low_pressure), 0);
        SessionSteps.chooseSensor(calibration, calibration.findViewById(R.id.linearLayout_calibration_high_pressure), 1);
        SessionSteps.chooseSensor(calibration, calibration.findViewById(R.id.linearLayout_calibration_low_temp), 0);
        SessionSteps.chooseSensor(calibration, calibration.findViewById(R.id.linearLayout_calibration_high_temp), 1);
        assertReadings("100.0", "200.0", "40.0", "90.0");
        assertEquals("PSIG", text(R.id.textView_low_pressure_units));
        assertEquals("°F", text(R.id.textView_high_temp_units));

        // The refrigerant list shows a flammable one's flame, and drops it when the row is reused.
        Spinner spinner = calibration.findViewById(R.id.spinner_calibration_refrigerants);
        // A null convertView yields a fresh row. Index 2 of getCompoundDrawables is the right-hand
        // drawable, and it has non-empty bounds for R-32.
        TextView row = (TextView) spinner.getAdapter().getDropDownView(position(spinner, "R-32"), null, spinner);
        assertFalse(row.getCompoundDrawables()[2].getBounds().isEmpty());
        // Passing the R-32 row back as convertView checks that rebinding it for R-22 clears that
        // drawable.
        row = (TextView) spinner.getAdapter().getDropDownView(position(spinner, "R-22"), row, spinner);
        assertNull(row.getCompoundDrawables()[2]);

        for (int button : new int[]{R.id.button_calibration_low_pressure_up, R.id.button_calibration_high_pressure_up,
                R.id.button_calibration_low_temp_up, R.id.button_calibration_high_temp_up}) {
            calibration.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        }
        // Each gauge moved up one step: 100.0 + 0.1 = 100.1, and so on.
        assertReadings("100.1", "200.1", "40.1", "90.1");
        for (int button : new int[]{R.id.button_calibration_low_pressure_down, R.id.button_calibration_high_pressure_down,
                R.id.button_calibration_low_temp_down, R.id.button_calibration_high_temp_down}) {
            calibration.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertReadings("100.0", "200.0", "40.0", "90.0");
        // Filtering a copy leaves the hub's record unchanged. Eight clicks give eight commands in
        // click order, the four ups first.
        List<String> adjustments = new ArrayList<>(hub.getCommands());
        adjustments.removeIf(command -> !command.startsWith("Sr"));
        assertEquals(Arrays.asList("Sr4", "Sr6", "Sr0", "Sr2", "Sr5", "Sr7", "Sr1", "Sr3"), adjustments);

        calibration.findViewById(R.id.button_exit_calibration).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApplicationMenuActivity.class.getName(), shadowOf(calibration).getNextStartedActivity().getComponent().getClassName());

        // An over-limit reading sounds the alarm, which ends with the screen when Back leaves it.
        hub.setHighPressure(StandInHub.OVER_RANGE);
        // Polls until the alarm sounds after the over-limit reading arrives.
        TestLooper.idleUntil(RingtoneShadow::sounding);
        calibration.onBackPressed();
        assertTrue(calibration.isFinishing());
        // Driving the lifecycle to destroy is what should end the alarm.
        screen.pause().stop().destroy();
        assertFalse(RingtoneShadow.sounding());
    }

    private void assertReadings(String lowPressure, String highPressure, String lowTemp, String highTemp) throws Exception {
        // Polls the looper until all four values match at once, instead of asserting a single
        // snapshot.
        TestLooper.idleUntil(() -> text(R.id.textView_low_pressure_calibration).equals(lowPressure)
                && text(R.id.textView_high_pressure_calibration).equals(highPressure)
                && text(R.id.textView_low_temp_reading).equals(lowTemp)
                && text(R.id.textView_high_temp_reading).equals(highTemp));
    }

    // Scans by name from the top; the refrigerant must be in the spinner.
    private static int position(Spinner spinner, String refrigerant) {
        int i = 0;
        while (!((Refrigerant) spinner.getAdapter().getItem(i)).getName().equals(refrigerant)) {
            i++;
        }
        return i;
    }

    private String text(int id) {
        return ((TextView) calibration.findViewById(id)).getText().toString();
    }
}
