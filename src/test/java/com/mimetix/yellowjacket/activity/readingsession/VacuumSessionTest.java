/*
 * Runs the vacuum session with a paired StandInHub, vacuum shown in Torr, sound on and the
 * auto-sleep override set. The tests follow the countdown to the target, the hold test and the
 * out-of-range tone. setUp writes those preferences, pairs the hub at 5000, fills in a target of
 * 500 held for 1 minute, picks the hub's sensor and waits until its reading shows. Tests then
 * change the hub's vacuum, wait with until for the screen to show it, and move time with seconds.
 * They assert on the timer, the test message, the test button and the alarm notification.
 * startHoldTest keeps its request in holdRequest, so a test can answer a settings screen that
 * refused its first entry.
 */
package com.mimetix.yellowjacket.activity.readingsession;

import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.prefs;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.start;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.RingtoneShadow;
import com.mimetix.yellowjacket.SessionSteps;
import com.mimetix.yellowjacket.activity.readingsession.setup.HoldTestSettingsActivity;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The vacuum session from the home menu, with a stand-in vacuum hub; vacuum shown in Torr
 * (1000 microns = 1 Torr).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInHubShadow.class, RingtoneShadow.class})
public class VacuumSessionTest {

    private SessionScreens screens;
    private StandInHub hub;
    // The session screen's controller, which leave uses to destroy it; session is its activity.
    private ActivityController<? extends Activity> screen;
    private Activity session;

    @Before
    public void setUp() throws Exception {
        screens = new SessionScreens();
        // The alarm sounds: the default alarm tone can be played.
        SessionSteps.alarmTone();
        // Written before the screens open: Torr as the vacuum unit, sound on, and the auto-sleep
        // override set.
        prefs().edit().putString("settings-preferences-vacuum-string-key", "Torr")
                .putBoolean("settings-sound-preferences-onoff", true)
                .putBoolean("settings-auto-sleep-override", true).apply();
        hub = StandInHub.pair("YJG2-0001");
        // 5000 microns shows as "5.000" Torr and is above the target, so the countdown has not
        // started.
        hub.setVacuum(5000f);
        // Evacuation settings: target 500 microns held for 1 minute.
        screen = screens.open(R.id.application_menu_vacuum_session_button, settings -> {
            ((EditText) settings.findViewById(R.id.evacuation_settings_target_vacuum)).setText("500");
            ((EditText) settings.findViewById(R.id.evacuation_settings_target_time)).setText("1");
            settings.findViewById(R.id.evacuation_settings_continue).performClick();
        });
        session = screen.get();
        screens.pickSensor(session, R.id.vacuumView_vacuumSensor_view);
        // Waits for the first reading from the hub to reach the screen.
        screens.until(() -> vacuum().equals("5.000"));
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void theVacuumReachesTheTargetForTheTimeSetAndAHoldTestPasses() throws Exception {
        // The 500-micron target in Torr.
        assertEquals("0.500", text(session, R.id.vacuumView_targetVacuum_vacuum_text));
        assertEquals("Torr", text(session, R.id.vacuumView_target_units));
        assertEquals("Torr/Min", text(session, R.id.vacuumView_rateOfChange_units));
        assertEquals("01:00", text(session, R.id.vacuumView_time_text));
        // The test button stays disabled until the target has been held for the time set.
        assertFalse(testButton().isEnabled());

        hub.setVacuum(400f);
        screens.until(() -> vacuum().equals("0.400"));
        // The fall from 5.000 to 0.400 Torr, shown as -4.600.
        assertEquals("-4.600", text(session, R.id.vacuumView_rateOfChange_pressure));
        // After 59 of the 60 seconds, one is left and no alarm has been posted.
        screens.seconds(59);
        assertEquals("00:01", text(session, R.id.vacuumView_time_text));
        assertNull(alarm());
        screens.seconds(1);
        // The 60th second ends the countdown, shows the message and posts the alarm notification.
        assertEquals("00:00", text(session, R.id.vacuumView_time_text));
        assertEquals("Target vacuum reached", text(session, R.id.vacuumView_test_message));
        assertNotNull(alarm());

        // OK silences the alarm and offers the hold test.
        testButton().performClick();
        assertNull(alarm());
        assertEquals("Hold Test", testButton().getText().toString());
        // Hold test with a target of 1000 microns for 5 minutes; the settings screen returns -1,
        // Activity.RESULT_OK.
        Activity holdSettings = startHoldTest("1000", "5");
        assertEquals(-1, shadowOf(holdSettings).getResultCode());
        assertEquals("Hold Test", text(session, R.id.vacuumView_status_text));
        // 1000 microns in Torr, with the new 5-minute countdown.
        assertEquals("1.000", text(session, R.id.vacuumView_targetVacuum_vacuum_text));
        assertEquals("05:00", text(session, R.id.vacuumView_time_text));
        assertFalse(testButton().isEnabled());

        // Early pass after 60 readings: no rise, so 10 microns over 60 readings is assumed,
        // 400 + 10 / 60 * 240 s left = 440 <= 1000.
        screens.seconds(59);
        // After 59 readings the test is still running.
        assertEquals("Hold Test", text(session, R.id.vacuumView_status_text));
        screens.seconds(1);
        assertEquals("Hold test passed", text(session, R.id.vacuumView_test_message));
        // The pass comes 60 s into the 5-minute countdown, so 04:00 is left.
        assertEquals("04:00", text(session, R.id.vacuumView_time_text));
        assertNotNull(alarm());
    }

    /**
     * A rise above the target restarts the countdown. A hold test refuses a target below the
     * vacuum reached; it fails when the vacuum rises above its target, and stays failed when its
     * countdown runs out.
     */
    @Test
    public void aRiseRestartsTheCountdownAndFailsTheHoldTest() throws Exception {
        hub.setVacuum(400f);
        screens.until(() -> vacuum().equals("0.400"));
        screens.seconds(30);
        assertEquals("00:30", text(session, R.id.vacuumView_time_text));
        // 600 is above the 500 target, so the countdown stops and holds its value for the next 5
        // s.
        hub.setVacuum(600f);
        screens.until(() -> vacuum().equals("0.600"));
        String stopped = text(session, R.id.vacuumView_time_text);
        screens.seconds(5);
        assertEquals(stopped, text(session, R.id.vacuumView_time_text));
        hub.setVacuum(400f);
        // Back below the target, the countdown starts again from a full minute, not from where it
        // stopped.
        screens.until(() -> vacuum().equals("0.400"));
        screens.seconds(59);
        assertEquals("00:01", text(session, R.id.vacuumView_time_text));
        screens.seconds(1);
        assertEquals("Target vacuum reached", text(session, R.id.vacuumView_test_message));
        testButton().performClick();

        // A target of 300 is below the 400 reached, so the settings screen shows an error and
        // stays open; holdRequest keeps the request for the answer after the correction.
        Activity holdSettings = startHoldTest("300", "5");
        assertFalse(holdSettings.isFinishing());
        assertEquals("Enter 400 microns or more", ((TextInputLayout) holdSettings.findViewById(
                R.id.hold_test_settings_target_vacuum_layout)).getError().toString());

        ((EditText) holdSettings.findViewById(R.id.hold_test_settings_target_vacuum)).setText("1000");
        // Saved again with 1000, the screen finishes and its result goes back on the request kept
        // earlier.
        shadowOf(holdSettings).clickMenuItem(R.id.menu_action_save);
        SessionScreens.returnResult(session, holdRequest, holdSettings);
        // 1200 is above the hold target of 1000, so the hold test fails at once.
        hub.setVacuum(1200f);
        screens.until(() -> vacuum().equals("1.200"));
        assertEquals("Hold test failed", text(session, R.id.vacuumView_test_message));
        assertEquals("Rerun Hold Test", testButton().getText().toString());
        // The whole 5-minute countdown passes and the message stays failed.
        screens.seconds(300);
        assertEquals("Hold test failed", text(session, R.id.vacuumView_test_message));
    }

    /** A gauge out of range sounds the alarm tone, which ends when the user leaves by Up. */
    @Test
    public void anOutOfRangeToneEndsWhenTheScreenIsLeft() throws Exception {
        // An over-range reading makes the app play the alarm tone, which until waits for.
        hub.setVacuum(StandInHub.OVER_RANGE);
        screens.until(RingtoneShadow::sounding);
        // Up finishes the screen, and destroying it stops the tone.
        shadowOf(session).clickMenuItem(android.R.id.home);
        SessionScreens.leave(screen);
        assertFalse(RingtoneShadow.sounding());
    }

    // Set by startHoldTest and used again when a refused target is corrected.
    private ShadowActivity.IntentForResult holdRequest;

    /** Hold Test, then the hold-test settings with these targets and Save. */
    private Activity startHoldTest(String microns, String minutes) throws Exception {
        // The request must target the hold-test settings and carry the 400 reached as the lowest
        // target allowed.
        testButton().performClick();
        holdRequest = shadowOf(session).getNextStartedActivityForResult();
        assertEquals(HoldTestSettingsActivity.class.getName(), holdRequest.intent.getComponent().getClassName());
        assertEquals(400f, holdRequest.intent.getFloatExtra("HoldTestMinVacuum", 0), 0f);
        Activity holdSettings = start(holdRequest.intent);
        ((EditText) holdSettings.findViewById(R.id.hold_test_settings_target_vacuum)).setText(microns);
        ((EditText) holdSettings.findViewById(R.id.hold_test_settings_target_time)).setText(minutes);
        shadowOf(holdSettings).clickMenuItem(R.id.menu_action_save);
        // The result is sent back only when the settings screen accepted its input and finished.
        if (holdSettings.isFinishing()) {
            SessionScreens.returnResult(session, holdRequest, holdSettings);
        }
        return holdSettings;
    }

    private String vacuum() {
        // The reading's text inside the vacuum sensor view.
        return text(session.findViewById(R.id.vacuumView_vacuumSensor_view), R.id.vacuum_sensor_reading_value);
    }

    private Button testButton() {
        return session.findViewById(R.id.vacuumView_test_btn);
    }

    /** The alarm's light notification. */
    private Object alarm() {
        NotificationManager manager = (NotificationManager) session.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when no notification is posted under id 411.
        return shadowOf(manager).getNotification(411);
    }
}
