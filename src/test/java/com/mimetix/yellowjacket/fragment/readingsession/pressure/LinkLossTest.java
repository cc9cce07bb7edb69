/*
 * Checks how sessions behave when a StandInHub's link is lost. In the readings and vacuum
 * sessions, a dropped hub that a gauge uses comes back as a new device object while the other hubs
 * keep reading, and the session start time stays the same; a hub that no gauge uses is only
 * removed. Two tests listen for the app's local disconnection broadcast. They check that a hub
 * closing its link, before or after its first answer, is reported by name and gets no further "R0"
 * polls. A last test checks that leaving the readings screen by Back unregisters the fragment's
 * disconnection receiver.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import static com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor.SensorType.PRESSURE;
import static com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor.SensorType.VACUUM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.fragment.readingsession.setup.HubSteps;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class LinkLossTest {

    /**
     * The controller of the session screen a test opened; leave tears it down unless the test
     * already did and set it to null.
     */
    private ActivityController<? extends Activity> mSession;

    @Before
    public void acceptClicks() {
        HubSteps.acceptClicks();
    }

    @After
    public void leave() {
        if (mSession != null) {
            // Pause, stop and destroy in lifecycle order before HubSteps ends the session.
            mSession.pause().stop().destroy();
        }
        HubSteps.endSession();
    }

    @Test
    public void aLostHubIsForgottenAndReconnectedWhileTheOtherKeepsReading() throws Exception {
        StandInHub low = StandInHub.pair("YJPT-0001");
        StandInHub high = StandInHub.pair("YJPT-0002");
        StandInHub spare = StandInHub.pair("YJPT-0003");
        low.setLowPressure(64.7f);
        high.setHighPressure(114.7f);
        // 12 is the sensor row count passed to HubSteps.openSession for the three paired hubs.
        mSession = HubSteps.openSession(ReadingsActivity.class, Constants.PRESSURE_SESSION, 12);
        ReadingsActivity readings = (ReadingsActivity) mSession.get();
        View lowGauge = readings.findViewById(R.id.low_pressure_layout);
        View highGauge = readings.findViewById(R.id.high_pressure_layout);
        // YJPT-0001 goes to the low gauge and YJPT-0002 to the high gauge; the spare is left on no
        // gauge.
        HubSteps.choose(readings, lowGauge, PRESSURE, 6, "YJPT-0001", 1);
        HubSteps.choose(readings, highGauge, PRESSURE, 6, "YJPT-0002", 2);
        // 64.7 − 14.7 = 50.0 and 114.7 − 14.7 = 100.0 show once both sensors have been assigned
        // and read.
        TestLooper.idleUntil(() -> reading(lowGauge).equals("50.0") && reading(highGauge).equals("100.0"));
        // The device object from before the loss is kept so the reconnected one can be told apart
        // from it by identity.
        MantoothDevice lost = fragment().sessionManager.getMantoothBluetoothManager().getDevice("YJPT-0001");
        // A hub that no gauge uses drops first; it is left alone.
        spare.dropLink();
        // Waits until the manager has dropped the spare's device, before the start time and dialog
        // are captured.
        TestLooper.idleUntil(() -> fragment().sessionManager.getMantoothBluetoothManager().getDevice("YJPT-0003") == null);

        // The start time is taken before the drop so that a session restarted by the reconnect
        // would show as a changed time.
        DateTime start = fragment().sessionManager.getSessionStartTime();
        // The newest dialog is held so that a dialog shown for the reconnect can be seen as a
        // different object.
        Dialog before = ShadowDialog.getLatestDialog();
        low.dropLink();
        // New values are set right after the drop: the low gauge can show 60.0 only after its hub
        // reads again, and the high gauge's 110.0 shows that the other hub keeps reading.
        low.setLowPressure(74.7f);
        high.setHighPressure(124.7f);
        // The screen shows that it is reconnecting, and once the hub reads again it goes on.
        TestLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog reconnecting = ShadowDialog.getLatestDialog();
        // The dialog shown for the reconnect is a progress dialog.
        assertTrue(reconnecting instanceof ProgressDialog);
        // 74.7 and 124.7 psia less 14.7 psi of air
        TestLooper.idleUntil(() -> reading(lowGauge).equals("60.0") && reading(highGauge).equals("110.0")
                && !reconnecting.isShowing());
        MantoothDevice back = fragment().sessionManager.getMantoothBluetoothManager().getDevice("YJPT-0001");
        // The device for YJPT-0001 must be present again and be a new object, not the one that was
        // lost.
        assertTrue(back != null && back != lost);
        // The session goes on from where it was: its start time stays.
        assertEquals(start, fragment().sessionManager.getSessionStartTime());
    }

    @Test
    public void aHubThatClosesTheLinkIsReportedLostAndNoLongerPolled() throws Exception {
        // The listener is registered before the hub is paired, so no disconnection broadcast is
        // sent before it can be heard.
        List<String> lost = listenForLoss();
        StandInHub hub = StandInHub.pair("YJPT-0001");
        // The sensors are listed once the hub's reader has had its answers.
        HubSteps.connectAll(new Intent(), 4);
        hub.closeLink();
        assertLostAndNoLongerPolled(lost, hub);
    }

    @Test
    public void aHubThatClosesTheLinkBeforeItsFirstAnswerIsReportedLostAndNoLongerPolled() throws Exception {
        List<String> lost = listenForLoss();
        StandInHub hub = StandInHub.pair("YJPT-0001");
        // The device picker is driven by hand so that the link can be closed after it finishes and
        // before AssignAndZeroActivity is built.
        SetDevicesActivity picker = Robolectric.buildActivity(SetDevicesActivity.class).setup().get();
        ((ListView) picker.findViewById(R.id.set_devices_list_view)).getChildAt(0)
                .findViewById(R.id.checkbox_device_selected).performClick();
        picker.findViewById(R.id.set_devices_connect_button).performClick();
        TestLooper.idleUntil(picker::isFinishing);
        hub.closeLink();
        // Assign-and-zero starts the hub's reader, whose first read meets the end of the stream.
        Robolectric.buildActivity(AssignAndZeroActivity.class).setup();
        assertLostAndNoLongerPolled(lost, hub);
    }

    /** The names in the app's disconnection broadcasts, from now on. */
    private static List<String> listenForLoss() {
        List<String> lost = new ArrayList<>();
        // The receiver stays registered with the application's LocalBroadcastManager for the rest
        // of the test and collects every later broadcast.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast carries the lost hub's name in this extra; a broadcast without it
                // adds null.
                lost.add(intent.getStringExtra("Mantooth-Disconnect-Device"));
            }
        }, new IntentFilter("Mantooth-Disconnection-Event"));
        return lost;
    }

    private static void assertLostAndNoLongerPolled(List<String> lost, StandInHub hub) throws Exception {
        // Waits for the first broadcast; only its name is checked, so later broadcasts do not
        // affect the result.
        TestLooper.idleUntil(() -> !lost.isEmpty());
        assertEquals("YJPT-0001", lost.get(0));
        // Counts the "R0" polls sent so far, idles three seconds of main-looper time, and requires
        // the same count afterwards.
        long polls = hub.getCommands().stream().filter("R0"::equals).count();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(polls, hub.getCommands().stream().filter("R0"::equals).count());
    }

    /**
     * Vacuum session: the vacuum hub is switched off, so its reconnects fail and are retried; the
     * pressure hub drops meanwhile and one of those retries brings it back.
     */
    @Test
    public void aVacuumSessionTakesBackAHubThatARetryReconnects() throws Exception {
        StandInHub vacuumHub = StandInHub.pair("YJG2-0001");
        StandInHub pressureHub = StandInHub.pair("YJPT-0002");
        // 11 is the sensor row count passed to HubSteps.openSession for the vacuum hub and the
        // pressure hub.
        mSession = HubSteps.openSession(VacuumSessionActivity.class, Constants.VACUUM_SESSION, 11);
        Activity vacuum = mSession.get();
        HubSteps.choose(vacuum, vacuum.findViewById(R.id.vacuumView_vacuumSensor_view), VACUUM, 1, "YJG2-0001", 1);
        HubSteps.choose(vacuum, vacuum.findViewById(R.id.vacuumView_pressureSensor_view), PRESSURE, 4, "YJPT-0002", 2);
        VacuumSessionFragment fragment = (VacuumSessionFragment) vacuum.getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        // The fragment's own manager is used so that the checks see the devices the session
        // actually holds.
        MantoothBluetoothManager hubs = fragment.mantoothBluetoothManager;
        MantoothDevice lost = hubs.getDevice("YJPT-0002");

        // Turning the vacuum hub off makes its reconnects fail, and those failures are what start
        // the retries.
        vacuumHub.turnOff();
        // The first reconnect has failed: from then on each failure retries every hub in use.
        TestLooper.idleUntil(() -> ReflectionHelpers.<Boolean>getField(fragment, "hasBeenDisconnected"));
        pressureHub.dropLink();
        // The pressure hub must come back as a new device object while the vacuum hub is still
        // off.
        TestLooper.idleUntil(() -> hubs.getDevice("YJPT-0002") != null && hubs.getDevice("YJPT-0002") != lost);
        vacuumHub.turnOn();
        TestLooper.idleUntil(() -> hubs.getDevice("YJG2-0001") != null);
        // The failed reconnects must not have closed the session screen.
        assertFalse(vacuum.isFinishing());
    }

    /** A vacuum session whose hub drops and comes back goes on from where it was: its start time stays. */
    @Test
    public void aVacuumSessionGoesOnWithItsStartTimeWhenItsHubComesBack() throws Exception {
        StandInHub vacuumHub = StandInHub.pair("YJG2-0001");
        mSession = HubSteps.openSession(VacuumSessionActivity.class, Constants.VACUUM_SESSION, 7);
        Activity vacuum = mSession.get();
        HubSteps.choose(vacuum, vacuum.findViewById(R.id.vacuumView_vacuumSensor_view), VACUUM, 1, "YJG2-0001", 1);
        VacuumSessionFragment fragment = (VacuumSessionFragment) vacuum.getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        MantoothBluetoothManager hubs = fragment.mantoothBluetoothManager;
        MantoothDevice lost = hubs.getDevice("YJG2-0001");
        // Taken before the drop, so that a session restarted by the reconnect would show a
        // different start time.
        DateTime start = fragment.sessionManager.getSessionStartTime();

        vacuumHub.dropLink();
        TestLooper.idleUntil(() -> hubs.getDevice("YJG2-0001") != null && hubs.getDevice("YJG2-0001") != lost);
        assertEquals(start, fragment.sessionManager.getSessionStartTime());
    }

    /** The readings left by Back, without Save or Exit, stop listening for lost hubs. */
    @Test
    public void readingsLeftByBackNoLongerListenForLostHubs() throws Exception {
        StandInHub.pair("YJPT-0001");
        mSession = HubSteps.openSession(ReadingsActivity.class, Constants.PRESSURE_SESSION, 4);
        // Reads the fragment's private disconnectReceiver field and the LocalBroadcastManager's
        // private mReceivers map, whose keys are the registered receivers.
        BroadcastReceiver receiver = ReflectionHelpers.getField(fragment(), "disconnectReceiver");
        Map<BroadcastReceiver, ?> listening = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(mSession.get()), "mReceivers");
        assertTrue(listening.containsKey(receiver));

        mSession.get().onBackPressed();
        // Destroyed here and mSession cleared, so leave does not tear the screen down a second
        // time.
        mSession.pause().stop().destroy();
        mSession = null;
        // The map is the manager's live one, so after destroy it must no longer hold the
        // fragment's receiver.
        assertFalse(listening.containsKey(receiver));
    }

    private ReadingsFragment fragment() {
        // The fragment is looked up on every call, so it is always the one currently in the
        // container.
        return (ReadingsFragment) mSession.get().getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
    }

    private static String reading(View gauge) {
        return ((TextView) gauge.findViewById(R.id.pressure_layout_reading)).getText().toString();
    }
}
