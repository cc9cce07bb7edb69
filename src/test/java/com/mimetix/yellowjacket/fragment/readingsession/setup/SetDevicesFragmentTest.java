/*
 * Robolectric tests for the hub picker. The pairing helper StandInHub.pair and, in one test,
 * Robolectric's own Bluetooth shadows set up the paired hubs. A test then opens
 * SetDevicesActivity, ticks rows in its list, presses connect and waits until the picker finishes
 * or its progress dialog closes. Each test ends by reading the hubs that the fragment's
 * sessionManager holds. Each test pairs its own hubs, and HubSteps.acceptClicks runs on both sides
 * of each test.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class SetDevicesFragmentTest {

    /**
     * Having both annotations runs the same reset before and after every test, so no test starts
     * or ends with another test's click handling in place.
     */
    @Before
    @After
    public void acceptClicks() {
        HubSteps.acceptClicks();
    }

    @Test
    public void assignAndZeroWithNoHubOpensThePickerWhichListsTaggedHubsAndConnectsTheTickedOnes() throws Exception {
        // Two of the three names start with "YJ". The two-row assertion below expects the picker
        // to list only those and leave "Headset" out.
        StandInHub.pair("YJPT-0001");
        StandInHub.pair("Headset");
        StandInHub.pair("YJG2-0002");

        AssignAndZeroActivity assign = Robolectric.buildActivity(AssignAndZeroActivity.class).setup().get();
        // Setting up AssignAndZeroActivity with no hub connected is expected to start the picker
        // at once, so its next started intent must name SetDevicesActivity.
        Intent next = shadowOf(assign).getNextStartedActivity();
        assertEquals(SetDevicesActivity.class.getName(), next.getComponent().getClassName());

        // The picker is built from that same intent, so it starts exactly as the assign screen
        // launched it.
        SetDevicesActivity picker = Robolectric.buildActivity(SetDevicesActivity.class, next).setup().get();
        ListView list = picker.findViewById(R.id.set_devices_list_view);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.device_action_device_name)).getText().toString();
            // Passing the name as the assertion message shows which row failed when a non-YJ hub
            // gets listed.
            assertTrue(name, name.startsWith("YJ"));
            list.getChildAt(i).findViewById(R.id.checkbox_device_selected).performClick();
        }
        picker.findViewById(R.id.set_devices_connect_button).performClick();
        // The progress dialog must already be showing when the connect click returns, before any
        // connection work has run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The condition handed to TestLooper.idleUntil is the picker finishing, which happens only
        // after the ticked hubs have been handled.
        TestLooper.idleUntil(picker::isFinishing);
        SetDevicesFragment fragment = (SetDevicesFragment) picker.getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        assertEquals(2, fragment.sessionManager.getAllMantoothDevices().size());
        // Once the picker is finishing, the same dialog must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFifthHubCannotBeTickedAndConnectConnectsTheFour() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // The loop pairs five hubs, YJPT-0001 through YJPT-0005.
            StandInHub.pair("YJPT-000" + i);
        }
        SetDevicesActivity picker = Robolectric.buildActivity(SetDevicesActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.set_devices_list_view);
        for (int i = 0; i < 5; i++) {
            // A ListView creates children only for rows on screen, so the test scrolls to row i
            // and idles the looper to lay it out first.
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            // This turns the adapter position into a child index. For example, with the first
            // visible position at 2, row 4 is child 2.
            CheckBox box = list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.checkbox_device_selected);
            box.performClick();
            // The first four clicks must tick their box. The fifth click, at i = 4, must leave it
            // unticked.
            assertEquals(i < 4, box.isChecked());
        }
        picker.findViewById(R.id.set_devices_connect_button).performClick();
        TestLooper.idleUntil(picker::isFinishing);
        SetDevicesFragment fragment = (SetDevicesFragment) picker.getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        // Only the four ticked hubs end up in the session manager.
        assertEquals(4, fragment.sessionManager.getAllMantoothDevices().size());
    }

    @Test
    public void aHubThatRefusesTheSecureSocketIsConnectedThroughTheInsecureOne() throws Exception {
        // A hub of Robolectric's own shadow whose secure (SPP) socket fails to connect.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Robolectric's shadow adapter is enabled, and the hub is made bonded so that the picker
        // lists it.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice hub = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(hub).setName("YJPT-0001");
        shadowOf(adapter).setBondedDevices(Collections.singleton(hub));
        BluetoothSocket secure = hub.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // The socket is set to throw this IOException on connect. The test then expects the picker
        // to connect the hub another way.
        shadowOf(secure).setConnectException(new IOException("read failed, socket might closed or timeout, read ret: -1"));
        secure.close();

        SetDevicesActivity picker = Robolectric.buildActivity(SetDevicesActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.set_devices_list_view);
        list.getChildAt(0).findViewById(R.id.checkbox_device_selected).performClick();
        picker.findViewById(R.id.set_devices_connect_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The test waits for the progress dialog to close rather than for the picker to finish, so
        // the isFinishing assertion below checks the finish separately.
        TestLooper.idleUntil(() -> !progress.isShowing());
        SetDevicesFragment fragment = (SetDevicesFragment) picker.getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        // One hub must be connected even though its secure socket failed.
        assertEquals(1, fragment.sessionManager.getAllMantoothDevices().size());
        assertTrue(picker.isFinishing());
    }
}
