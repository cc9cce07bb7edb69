package com.mimetix.yellowjacket.fragment.readingsession.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.session.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The steps a user takes with stand-in hubs: open assign-and-zero with none held, tick every hub
 * in the picker it opens, Connect, and come back once assign-and-zero lists the sensors; go on to
 * the session screen; scroll a
 * sensor list to a row; choose the sensor of a gauge.
 */
public final class HubSteps {

    /** The session of the hubs connected last, for endSession. */
    private static SessionManager sSession;

    private HubSteps() {
    }

    public static ActivityController<AssignAndZeroActivity> connectAll(Intent intent, int sensorRows) throws Exception {
        ActivityController<AssignAndZeroActivity> assign = Robolectric.buildActivity(AssignAndZeroActivity.class, intent).setup();
        Intent next = shadowOf(assign.get()).getNextStartedActivity();
        SetDevicesActivity picker = Robolectric.buildActivity(SetDevicesActivity.class, next).setup().get();
        ListView hubs = picker.findViewById(R.id.set_devices_list_view);
        for (int i = 0; i < hubs.getChildCount(); i++) {
            hubs.getChildAt(i).findViewById(R.id.checkbox_device_selected).performClick();
        }
        picker.findViewById(R.id.set_devices_connect_button).performClick();
        TestLooper.idleUntil(picker::isFinishing);
        assign.pause().resume();
        sSession = ((AssignAndZeroFragment) assign.get().getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container)).sessionManager;
        ListView sensors = assign.get().findViewById(R.id.assign_and_zero_sensor_list);
        TestLooper.idleUntil(() -> sensors.getAdapter().getCount() == sensorRows);
        return assign;
    }

    /** Connects every paired hub through assign-and-zero and continues to the session screen, set up. */
    public static <T extends Activity> ActivityController<T> openSession(Class<T> screen, String sessionType, int sensorRows) throws Exception {
        AssignAndZeroActivity assign = connectAll(
                new Intent().putExtra(Constants.SESSION_TYPE_KEY, sessionType), sensorRows).get();
        assign.findViewById(R.id.assign_and_zero_continue_button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(assign).getNextStartedActivity()).setup();
    }

    /**
     * ButterKnife ignores clicks until a runnable that its last click posted has run; a test that
     * ends before the main looper runs it would leave every later test's clicks ignored.
     */
    public static void acceptClicks() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Ends the session of the hubs connected last, as leaving the session does, so that its
     * readers do not stay blocked on their sockets in the shared thread pool after the test.
     */
    public static void endSession() {
        acceptClicks();
        if (sSession != null) {
            sSession.stopSession();
            sSession = null;
        }
    }

    /** Scrolls the list to the row of that hub's sensor and returns the row's view. */
    public static View row(ListView list, String hub, Sensor.SensorType type, int subIndex) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            YellowJacketSensor sensor = (YellowJacketSensor) list.getAdapter().getItem(i);
            if (sensor.getDeviceName().equals(hub) && sensor.getSensorType() == type && sensor.getSensorSubIndex() == subIndex) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row for " + hub + " " + type + " " + subIndex);
    }

    /**
     * Opens the chooser with a screen's request, checks that it lists only the connected sensors
     * of that type, picks the one of that hub and sub-index, checks the extras, and returns the
     * result.
     */
    public static Instrumentation.ActivityResult pick(Intent request, Sensor.SensorType type, int listed, String hub, int subIndex) {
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
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(subIndex, result.getIntExtra(Constants.SELECTED_SENSOR_INDEX_KEY, 0));
        assertEquals(hub, result.getStringExtra(Constants.SELECTED_DEVICE_NAME_KEY));
        assertEquals(type, result.getSerializableExtra(Constants.SELECTED_SENSOR_TYPE_KEY));
        return new Instrumentation.ActivityResult(shadowOf(chooser).getResultCode(), result);
    }

    /** Taps a gauge of the screen, picks that sensor in the chooser and hands the result back. */
    public static int choose(Activity screen, View gauge, Sensor.SensorType type, int listed, String hub, int subIndex) {
        gauge.performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Instrumentation.ActivityResult result = pick(request.intent, type, listed, hub, subIndex);
        shadowOf(screen).receiveResult(request.intent, result.getResultCode(), result.getResultData());
        acceptClicks();
        return result.getResultCode();
    }
}
