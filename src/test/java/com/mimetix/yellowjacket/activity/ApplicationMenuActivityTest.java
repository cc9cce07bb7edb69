/*
 * Checks every home-menu entry in a single menu instance reached through the launcher. For each
 * entry the test clicks the button, then reads three things: the intent it started, the
 * "session-type" value in the app's shared preferences, and whether the target screen survives
 * setup. The row order matters. The rows without a session entry expect whatever the calibration
 * row stored before them, so moving them above it would change their expected value.
 */
package com.mimetix.yellowjacket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.PressureTemperatureChartActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.EvacuationSettingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SessionSettingsActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity;
import com.mimetix.yellowjacket.activity.settings.GeneralSettingsActivity;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationMenuActivityTest {

    @Test
    public void eachEntryOpensItsScreenAndTheSessionEntriesStoreTheSessionType() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ApplicationMenuActivity menu = Robolectric.buildActivity(ApplicationMenuActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // This is the same preferences file the app opens by AndroidModule's name. The null
        // default makes a missing key fail the equality check instead of matching a string.
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE);

        // The other entries leave the last session type as it was.
        Object[][] entries = {
                {R.id.application_menu_pressure_session_button, SessionSettingsActivity.class, "readings-session"},
                {R.id.application_menu_vacuum_session_button, EvacuationSettingsActivity.class, "vacuum-session"},
                {R.id.application_menu_calibration_button, SessionSettingsActivity.class, "calibration-session"},
                {R.id.application_menu_service_history_button, LocationListActivity.class, "calibration-session"},
                {R.id.application_menu_settings_button, GeneralSettingsActivity.class, "calibration-session"},
                {R.id.application_menu_pt_chart_button, PressureTemperatureChartActivity.class, "calibration-session"},
        };
        // Each row holds a button id, the activity class that button should start, and the session
        // type stored after the click.
        for (Object[] entry : entries) {
            menu.findViewById((Integer) entry[0]).performClick();
            // The click handlers ignore a second click until the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started. A click that started nothing yields null, and the next line
            // then fails.
            Intent next = shadowOf(menu).getNextStartedActivity();
            // The intent carries only the component's class name, so the names are compared rather
            // than Class objects.
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], preferences.getString("session-type", null));
            // The screen comes up.
            assertFalse(Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(Activity.class), next)
                    .setup().get().isFinishing());
        }
    }
}
