package com.mimetix.yellowjacket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The steps a user takes with stand-in hubs: open assign-and-zero with none held, tick every hub
 * in the picker it opens, Connect, and come back once assign-and-zero lists the sensors; and
 * scroll a sensor list to a row.
 */
public final class HubSteps {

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
        ListView sensors = assign.get().findViewById(R.id.assign_and_zero_sensor_list);
        TestLooper.idleUntil(() -> sensors.getAdapter().getCount() == sensorRows);
        return assign;
    }

    /**
     * ButterKnife ignores clicks until a runnable that its last click posted has run; a test that
     * ends before the main looper runs it would leave every later test's clicks ignored.
     */
    public static void acceptClicks() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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
}
