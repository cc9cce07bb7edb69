/*
 * Robolectric tests for the settings screen's restore-factory-defaults and update-radio commands,
 * run against hubs paired through StandInHub with StandInHubShadow installed. Each test pairs two
 * hubs and opens the target screen from the general settings button with open. It then either taps
 * a row with tap or calls the fragment's sendCommand directly. It waits on the main looper with
 * TestLooper.idleUntil before checking the commands the hub recorded and the row's icon and label.
 * mScreen keeps the opened screen so the teardown can close it, and HubSteps.acceptClicks runs
 * both before and after each test.
 */
package com.mimetix.yellowjacket.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.settings.GeneralSettingsActivity;
import com.mimetix.yellowjacket.activity.settings.RestoreFactoryDefaultsActivity;
import com.mimetix.yellowjacket.activity.settings.UpdateMantoothActivity;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.fragment.readingsession.setup.HubSteps;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hub commands of the settings screen: restore factory defaults and update radio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class HubCommandsTest {

    /**
     * Set only by open; it stays null when a test fails before open, which is why leave checks it.
     */
    private ActivityController<? extends Activity> mScreen;

    @Before
    public void acceptClicks() {
        HubSteps.acceptClicks();
    }

    @After
    public void leave() {
        HubSteps.acceptClicks();
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
    }

    @Test
    public void restoreSendsSdToTheTappedHubAndItsAckMarksTheRow() throws Exception {
        // Two hubs are paired because open waits for exactly two list rows and tap searches only
        // the first two items.
        StandInHub.pair("YJPT-0001");
        StandInHub second = StandInHub.pair("YJG2-0002");
        ListView list = open(R.id.general_settings_factory_default_button, RestoreFactoryDefaultsActivity.class);
        View row = tap(list, "YJG2-0002");

        // Hub replies are posted to the main handler, so the icon only appears after the looper
        // has run.
        TestLooper.idleUntil(() -> row.findViewById(R.id.device_action_icon).getVisibility() == View.VISIBLE);
        // The hub records commands in the order it receives them, so the last entry is the one the
        // tap sent.
        assertEquals("Sd", second.getCommands().get(second.getCommands().size() - 1));
        assertEquals(R.drawable.check_icon,
                shadowOf(((ImageView) row.findViewById(R.id.device_action_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.restored),
                ((TextView) row.findViewById(R.id.device_action_device_action_label)).getText().toString());
    }

    @Test
    public void updateRadioWritesTheScriptToTheTappedHubAndMarksTheRowAfterTheLastLine() throws Exception {
        StandInHub first = StandInHub.pair("YJPT-0001");
        StandInHub.pair("YJPT-0002");
        ListView list = open(R.id.general_settings_update_mantooth_button, UpdateMantoothActivity.class);
        View row = tap(list, "YJPT-0001");

        TestLooper.idleUntil(() -> row.findViewById(R.id.device_action_icon).getVisibility() == View.VISIBLE);
        // This passes only if the first hub received exactly the script's commands, in script
        // order, and nothing else.
        assertEquals(scriptCommands(), first.getCommands());
    }

    @Test
    public void updateRadioOverALinkThatDropsReportsFailure() throws Exception {
        StandInHub first = StandInHub.pair("YJPT-0001");
        StandInHub.pair("YJPT-0002");
        open(R.id.general_settings_update_mantooth_button, UpdateMantoothActivity.class);
        UpdateMantoothFragment fragment = (UpdateMantoothFragment) mScreen.get().getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        List<Boolean> results = new ArrayList<>();
        // Calling sendCommand directly skips the row tap, so the callback's results can be checked
        // before any row update.
        fragment.sendCommand(fragment.mantoothBluetoothManager.getDevice("YJPT-0001"), results::add);
        // A dropped link makes further writes to the open socket throw IOException and broadcasts
        // ACL_DISCONNECTED.
        first.dropLink();

        TestLooper.idleUntil(() -> !results.isEmpty());
        // Exactly one callback is expected, and it must report failure.
        assertEquals(Collections.singletonList(false), results);
    }

    /** Opens settings, taps that button and waits until the screen it opens lists both hubs. */
    private ListView open(int button, Class<? extends Activity> screen) throws Exception {
        GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        settings.findViewById(button).performClick();
        // The click only records the intent, so the screen is built from that same intent to keep
        // its extras.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        mScreen = Robolectric.buildActivity(screen, next).setup();
        ListView list = mScreen.get().findViewById(R.id.device_action_list);
        // The adapter fills asynchronously, so this waits until both paired hubs are listed.
        TestLooper.idleUntil(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    private static View tap(ListView list, String hub) {
        for (int i = 0; i < 2; i++) {
            if (((MantoothDevice) list.getAdapter().getItem(i)).getDeviceName().equals(hub)) {
                // getChildAt takes a visible index, so the first visible position is subtracted
                // from the adapter position.
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                list.performItemClick(row, i, i);
                return row;
            }
        }
        throw new AssertionError(hub + " not listed");
    }

    /** The command text of each line of the radio_update script. */
    private static List<String> scriptCommands() throws Exception {
        List<String> commands = new ArrayList<>();
        BufferedReader script = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.radio_update)));
        for (String line = script.readLine(); line != null; line = script.readLine()) {
            // Lines starting with "//" are skipped as script comments.
            if (!line.startsWith("//")) {
                // Only the text before "::" is kept, so "X::Y" yields "X". A line without "::"
                // makes substring throw.
                commands.add(line.substring(0, line.indexOf("::")));
            }
        }
        return commands;
    }
}
