/*
 * Drives the general settings screen under Robolectric, then checks each setting where it lands
 * and what it changes elsewhere. First the splash screen runs until it starts its next activity.
 * Then every field on the settings screen is filled, and the test checks that the factory-default
 * and update buttons each start their own screen. After the screen is paused, every value is read
 * back from the app's shared preferences by its key. Finally it checks two effects of those
 * values: the refrigerant list holds only automotive refrigerants, and a StandInHub's readings
 * reach the assign-and-zero list in bar and °C.
 */
package com.mimetix.yellowjacket.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetRefrigerantActivity;
import com.mimetix.yellowjacket.adapter.RefrigerantRecyclerViewAdapter;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class GeneralSettingsActivityTest {

    @Test
    public void storesEachSettingForItsReadersAndOpensTheHubScreens() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper until the splash screen has asked for its next activity; the
        // settings screen is built only after that point.
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        ActivityController<GeneralSettingsActivity> controller =
                Robolectric.buildActivity(GeneralSettingsActivity.class).setup();
        GeneralSettingsActivity settings = controller.get();
        ((EditText) settings.findViewById(R.id.general_settings_name)).setText("Ann Lee");
        ((EditText) settings.findViewById(R.id.general_settings_company)).setText("Cold Co");
        settings.findViewById(R.id.general_settings_celsius_button).performClick();
        ((Spinner) settings.findViewById(R.id.general_settings_pressure_spinner)).setSelection(2);
        ((Spinner) settings.findViewById(R.id.general_settings_vacuum_spinner)).setSelection(2);
        settings.findViewById(R.id.general_settings_meters_button).performClick();
        settings.findViewById(R.id.general_settings_automotive_button).performClick();
        // Each click toggles a switch, and both are expected to read true below, so both must
        // start off.
        settings.findViewById(R.id.general_settings_sound_switch).performClick();
        settings.findViewById(R.id.general_settings_auto_sleep_switch).performClick();
        ((SeekBar) settings.findViewById(R.id.general_settings_auto_off_seekbar)).setProgress(45);

        settings.findViewById(R.id.general_settings_factory_default_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the update screen's intent.
        assertEquals(RestoreFactoryDefaultsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The queued main-looper work from the first click runs before the second button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.general_settings_update_mantooth_button).performClick();
        assertEquals(UpdateMantoothActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The preferences are read only after this pause, so the stored values must be written by
        // the time onPause has run.
        controller.pause();

        // The same private preferences file the app is configured with, read straight from the
        // application context.
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE);
        assertEquals("Ann Lee", preferences.getString("settings-name", null));
        assertEquals("Cold Co", preferences.getString("settings-company", null));
        // Each key is matched character for character, so any change to a key string in the app
        // breaks its check.
        assertEquals("Celsius", preferences.getString("settings_prefereneces_temperature_string", null));
        assertEquals("bar", preferences.getString("settings_preferences_pressure_string_key", null));
        assertEquals("Torr", preferences.getString("settings-preferences-vacuum-string-key", null));
        assertEquals("Meters", preferences.getString("settings_preferences_elevation_string", null));
        assertEquals("Automotive", preferences.getString("settings-preferences-service-type-pref-string-key", null));
        assertEquals(true, preferences.getBoolean("settings-sound-preferences-onoff", false));
        assertEquals(true, preferences.getBoolean("settings-auto-sleep-override", false));
        assertEquals(45, preferences.getInt("settings-auto-off-time", 0));

        // The refrigerant list holds the automotive refrigerants only.
        RecyclerView list = Robolectric.buildActivity(SetRefrigerantActivity.class).setup().get()
                .findViewById(R.id.set_refrigerant_recycler_view);
        RefrigerantRecyclerViewAdapter adapter = (RefrigerantRecyclerViewAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        // Comparing as sets ignores the order of the list; the size check after it catches a
        // duplicate row that the set would hide.
        assertEquals(new HashSet<>(Arrays.asList("R-134a", "R1234yf", "R-12", "R-152A", "R-401C", "R-406A",
                "R-414A", "R-414B", "R-416A", "R-426A")), new HashSet<>(names));
        assertEquals(10, names.size());

        // A hub's 114.7 psia (100 psig) and 95 deg F read 6.9 bar and 35.0 deg C.
        StandInHub hub = StandInHub.pair("YJPT-0001");
        // 114.7 psia less 14.7 is 100 psig, and 100 × 0.068947576 = 6.89, shown to one decimal as
        // 6.9 bar; (95 − 32) × 5 / 9 = 35.0 °C.
        hub.setLowPressure(114.7f);
        hub.setLowTemperature(95.0f);
        // Assign-and-zero starts the device picker on its own; the picker is built from that
        // started intent, not from a new one.
        ActivityController<AssignAndZeroActivity> assign = Robolectric.buildActivity(AssignAndZeroActivity.class).setup();
        SetDevicesActivity setDevices = Robolectric.buildActivity(SetDevicesActivity.class,
                shadowOf(assign.get()).getNextStartedActivity()).setup().get();
        // Assign-and-zero is taken to stopped while the picker is in front, and restarted after
        // the picker finishes, as it would be when returning to it.
        assign.pause().stop();
        ListView devices = setDevices.findViewById(R.id.set_devices_list_view);
        // The first row of the picker holds the only paired hub, YJPT-0001; its checkbox selects
        // it before Connect is pressed.
        devices.getChildAt(0).findViewById(R.id.checkbox_device_selected).performClick();
        setDevices.findViewById(R.id.set_devices_connect_button).performClick();
        TestLooper.idleUntil(setDevices::isFinishing);
        assign.restart().resume();

        ListView sensors = assign.get().findViewById(R.id.assign_and_zero_sensor_list);
        // Waits rather than asserts, because the converted readings arrive only after the hub's
        // reader has answered on the looper.
        TestLooper.idleUntil(() -> readings(sensors).containsAll(Arrays.asList("6.9 bar", "35.0 °C")));
    }

    /**
     * Reads the pressure-reading text of each laid-out row; rows not attached as children of the
     * list are not seen.
     */
    private static List<String> readings(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textview_pressure_reading)).getText().toString());
        }
        return texts;
    }
}
