/*
 * Runs a calibration session from hub pairing to automatic shutdown, with the session timer under
 * the test's control. RxJava's computation scheduler is replaced by a TestScheduler, so virtual
 * seconds pass only in tick. tick also idles the main looper to run what the timer posted. Setup
 * follows the user's path: assign-and-zero opens the device picker, both hubs are selected and
 * connected, and continuing opens the calibration screen. The test then checks the warning's
 * timing, that touches restart the count, that expiry sends X1 to both hubs, and that confirming
 * the last dialog returns to the home menu.
 */
package com.mimetix.yellowjacket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class AutoShutdownActivityTest {

    /** The session clock: the count steps once per second of it. */
    private final TestScheduler mClock = new TestScheduler();

    /**
     * RxJavaHooks is static, so without this reset the scheduler override would carry into later
     * tests in the same JVM.
     */
    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void anIdleSessionWarnsForItsLast15SecondsThenPowersOffEveryHubAndReturnsToTheMenu() throws Exception {
        // The hook is installed before any activity is built, so the session's timer is scheduled
        // on mClock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> mClock);
        // Two hubs are paired so the device list below has rows at positions 0 and 1 to select.
        StandInHub pressureHub = StandInHub.pair("YJPT-0001");
        StandInHub vacuumHub = StandInHub.pair("YJG2-0002");
        // Calibration, as the home menu stores it; its screen is an AutoShutdownActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putString("session-type", "calibration-session").commit();

        // Setup makes assign-and-zero start the device picker. The picker is built from that
        // intent, and assign-and-zero is paused and stopped as if the picker covered it.
        ActivityController<AssignAndZeroActivity> assign = Robolectric.buildActivity(AssignAndZeroActivity.class).setup();
        SetDevicesActivity setDevices = Robolectric.buildActivity(SetDevicesActivity.class,
                shadowOf(assign.get()).getNextStartedActivity()).setup().get();
        assign.pause().stop();
        ListView devices = setDevices.findViewById(R.id.set_devices_list_view);
        devices.getChildAt(0).findViewById(R.id.checkbox_device_selected).performClick();
        devices.getChildAt(1).findViewById(R.id.checkbox_device_selected).performClick();
        setDevices.findViewById(R.id.set_devices_connect_button).performClick();
        TestLooper.idleUntil(setDevices::isFinishing);
        // Restarting and resuming brings assign-and-zero back to the front as when the picker
        // closes, before its continue button is clicked.
        assign.restart().resume();
        assign.get().findViewById(R.id.assign_and_zero_continue_button).performClick();
        CalibrationActivity session = Robolectric.buildActivity(CalibrationActivity.class,
                shadowOf(assign.get()).getNextStartedActivity()).setup().get();

        // A touch 200 s in restarts the count: the warning comes 285 s after it, with 15 s left.
        tick(200);
        session.dispatchTouchEvent(touch());
        // The count restarted at the 200 s touch, so 284 more seconds end one second short of the
        // warning. The next tick reaches it.
        tick(284);
        assertFalse(warningShows());
        tick(1);
        assertTrue(warningShows());
        // Only the end of the message is pinned; it shows the 15 s left when the warning appears.
        assertTrue(message(ShadowDialog.getLatestDialog()).endsWith(" 15 seconds. Tap screen to cancel."));

        // Touching the warning closes it and restarts the count; 300 idle seconds end the session.
        ShadowDialog.getLatestDialog().dispatchTouchEvent(touch());
        assertFalse(warningShows());
        // At 299 idle seconds after the second touch no X1 has been sent yet; the 300th second
        // must deliver it to both hubs.
        tick(299);
        assertFalse(pressureHub.getCommands().contains("X1"));
        tick(1);
        assertTrue(pressureHub.getCommands().contains("X1") && vacuumHub.getCommands().contains("X1"));
        // The latest dialog is now the session-ended alert. The cast fails if another kind of
        // dialog came last.
        AlertDialog ended = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(session.getString(R.string.auto_shutdown_dialog_session_ended_message), message(ended));
        ended.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The activity start from the button's handler is only seen after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApplicationMenuActivity.class.getName(),
                shadowOf(session).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * advanceTimeBy runs every timer action due within the span, in order; idle then runs the
     * main-looper work those actions posted. Splitting 285 s into 284 + 1 lets the test look in
     * between without changing the total.
     */
    private void tick(int seconds) {
        mClock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Before any dialog exists the latest is null. A dismissed dialog stays the latest but is no
     * longer showing.
     */
    private static boolean warningShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A lone ACTION_DOWN at (10, 10), stamped with the current uptime, is what the test uses as a
     * touch. No ACTION_UP follows.
     */
    private static MotionEvent touch() {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
    }
}
