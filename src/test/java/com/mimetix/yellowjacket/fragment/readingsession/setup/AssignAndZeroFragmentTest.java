/*
 * Walks the assign-and-zero screen against one StandInHub: readings shown in psig, a zero that
 * marks only its own row, the failure dialog with its cancel and retry paths, and where Continue
 * leads. The tests connect the hub through HubSteps.connectAll and keep the activity in mActivity.
 * The private helpers read that activity's list rows and wait on the looper. A hub set to refuse
 * makes a zero fail. The helpers then find the failure dialog through the fragment tagged
 * "zeroFailure".
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor.SensorType.PRESSURE;
import static com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor.SensorType.TEMP;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs under Robolectric with StandInHubShadow installed, so each test pairs its hub through
 * StandInHub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class AssignAndZeroFragmentTest {

    /**
     * Read by zeroAndWaitForTheDialog. It must point at the live screen, so it is reassigned after
     * a recreate.
     */
    private AssignAndZeroActivity mActivity;

    /**
     * Runs before each test so that a click debounce left armed by an earlier test does not
     * swallow this test's first click.
     */
    @Before
    public void acceptClicks() {
        HubSteps.acceptClicks();
    }

    /**
     * Stops the session that connectAll opened, after each test.
     */
    @After
    public void endSession() {
        HubSteps.endSession();
    }

    @Test
    public void zeroMarksThatPressureRowAndItReadsAtmosphericThenContinueOpensReadings() throws Exception {
        StandInHub hub = StandInHub.pair("YJPT-0001");
        hub.setLowPressure(20.2f);
        hub.setHighPressure(114.7f);
        hub.setLowTemperature(40.0f);
        // Four rows are awaited: this hub gives two pressure and two temperature sensors,
        // sub-indices 1 and 2.
        mActivity = HubSteps.connectAll(new Intent(), 4).get();
        ListView list = mActivity.findViewById(R.id.assign_and_zero_sensor_list);
        // 20.2 psia less 14.7 psi of air
        assertEquals("5.5 psig", reading(list, PRESSURE, 1));
        // 114.7 less the same 14.7 of air gives 100.0.
        assertEquals("100.0 psig", reading(list, PRESSURE, 2));
        // Temperatures show as set, with no offset.
        assertEquals("40.0 °F", reading(list, TEMP, 1));

        // Tapping the setting-type text zeroes that row's sensor.
        HubSteps.row(list, "YJPT-0001", PRESSURE, 1).findViewById(R.id.textview_setting_type).performClick();
        // The zero goes through the hub and back, so the test polls the looper rather than
        // checking at once.
        TestLooper.idleUntil(() -> reading(list, PRESSURE, 1).equals("0.0 psig"));
        // This command is what the hub records for a zero of pressure sub-index 1.
        assertTrue(hub.getCommands().contains("Sz0"));
        ImageView mark = HubSteps.row(list, "YJPT-0001", PRESSURE, 1).findViewById(R.id.imageview_sensor_status);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(R.drawable.check_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Only the zeroed row gets a mark.
        assertEquals(View.GONE, HubSteps.row(list, "YJPT-0001", TEMP, 1).findViewById(R.id.imageview_sensor_status).getVisibility());
        // The other pressure sensor keeps its reading, so a zero touches one sensor only.
        assertEquals("100.0 psig", reading(list, PRESSURE, 2));

        // Started without a session-type extra, Continue leads to ReadingsActivity.
        mActivity.findViewById(R.id.assign_and_zero_continue_button).performClick();
        assertEquals(ReadingsActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aNakOpensTheRetryDialogForThatRowAndTryAgainZeroesItOnceTheHubTakesIt() throws Exception {
        StandInHub hub = StandInHub.pair("YJPT-0001");
        hub.setLowPressure(20.2f);
        hub.setHighPressure(114.7f);
        // The controller is kept so the screen can be recreated at the end.
        ActivityController<AssignAndZeroActivity> screen = HubSteps.connectAll(new Intent(), 4);
        mActivity = screen.get();
        ListView list = mActivity.findViewById(R.id.assign_and_zero_sensor_list);
        // Set after connecting, so only the zero attempts below fail.
        hub.setRefusing(true);

        AlertDialog dialog = zeroAndWaitForTheDialog(list, 2);
        // AlertDialog gives no getter for its title view, so the platform's "alertTitle" id is
        // looked up.
        int title = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        assertEquals("YJPT-0001 could not be zeroed", ((TextView) dialog.findViewById(title)).getText().toString());
        View failed = HubSteps.row(list, "YJPT-0001", PRESSURE, 2);
        ImageView mark = failed.findViewById(R.id.imageview_sensor_status);
        assertEquals(R.drawable.ic_error_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // A refused zero leaves the reading unchanged.
        assertEquals("100.0 psig", reading(list, PRESSURE, 2));
        // The row, reused for a sensor never zeroed, shows neither the mark nor the red name.
        View reused = list.getAdapter().getView(position(list, TEMP, 1), failed, list);
        assertEquals(View.GONE, reused.findViewById(R.id.imageview_sensor_status).getVisibility());
        assertEquals(mActivity.getColor(R.color.black), ((TextView) reused.findViewById(R.id.textview_sensor_name)).getCurrentTextColor());
        // Cancel closes the dialog without retrying.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The hub still refuses this first attempt on row 1. It accepts only the retry, after
        // refusing is switched off below.
        dialog = zeroAndWaitForTheDialog(list, 1);
        hub.setRefusing(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.idleUntil(() -> reading(list, PRESSURE, 1).equals("0.0 psig"));
        mark = HubSteps.row(list, "YJPT-0001", PRESSURE, 1).findViewById(R.id.imageview_sensor_status);
        assertEquals(R.drawable.check_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals("100.0 psig", reading(list, PRESSURE, 2));
        // Traced: the refused attempt on row 2 sends Sz1, then row 1's refused attempt and its
        // retry each send Sz0.
        assertEquals(Arrays.asList("Sz1", "Sz0", "Sz0"), zeroCommands(hub));

        // A retry of the second pressure sensor marks that sensor, not a temperature sensor.
        hub.setRefusing(true);
        dialog = zeroAndWaitForTheDialog(list, 2);
        hub.setRefusing(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.idleUntil(() -> reading(list, PRESSURE, 2).equals("0.0 psig"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.REFRESH_INTERVAL)); // rows rebound from the sensors
        mark = HubSteps.row(list, "YJPT-0001", PRESSURE, 2).findViewById(R.id.imageview_sensor_status);
        assertEquals(R.drawable.check_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, HubSteps.row(list, "YJPT-0001", TEMP, 2).findViewById(R.id.imageview_sensor_status).getVisibility());

        // The screen recreated, e.g. turned, while a failure dialog is up: the dialog closes.
        hub.setRefusing(true);
        // The returned dialog is not needed; only its being up when the screen is recreated
        // matters.
        zeroAndWaitForTheDialog(list, 2);
        // The old instance is destroyed, so mActivity must take the new one for the lookup below.
        mActivity = screen.recreate().get();
        // Lets pending fragment transactions of the new instance run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(mActivity.getFragmentManager().findFragmentByTag("zeroFailure"));
    }

    @Test
    public void continueOpensVacuumForTheVacuumExtraAndCalibrationForThatSessionType() {
        // The extra alone chooses VacuumSessionActivity.
        Intent vacuum = new Intent().putExtra(Constants.SESSION_TYPE_KEY, Constants.VACUUM_SESSION);
        assertEquals(VacuumSessionActivity.class.getName(), continueFrom(vacuum));
        // commit writes synchronously, so the value is stored before the next screen is built.
        // With no extra in its intent, that screen takes its session type from this preference.
        RuntimeEnvironment.getApplication().getSharedPreferences(AndroidModule.PREFERENCE_NAME, 0).edit()
                .putString(Constants.SESSION_TYPE_KEY, Constants.CALIBRATION_SESSION).commit();
        assertEquals(CalibrationActivity.class.getName(), continueFrom(new Intent()));
    }

    /**
     * Builds a fresh screen from the intent, taps Continue and returns the class name of the
     * activity it starts.
     */
    private static String continueFrom(Intent intent) {
        AssignAndZeroActivity activity = Robolectric.buildActivity(AssignAndZeroActivity.class, intent).setup().get();
        activity.findViewById(R.id.assign_and_zero_continue_button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Taps that pressure row's zero and polls until the fragment tagged "zeroFailure" exists and
     * its dialog is showing. It returns only after a failed zero, so the hub must be refusing.
     */
    private AlertDialog zeroAndWaitForTheDialog(ListView list, int subIndex) throws Exception {
        HubSteps.row(list, "YJPT-0001", PRESSURE, subIndex).findViewById(R.id.textview_setting_type).performClick();
        TestLooper.idleUntil(() -> {
            DialogFragment shown = (DialogFragment) mActivity.getFragmentManager().findFragmentByTag("zeroFailure");
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) mActivity.getFragmentManager().findFragmentByTag("zeroFailure")).getDialog();
    }

    /**
     * Keeps only the zero commands, in the order the hub got them.
     */
    private static List<String> zeroCommands(StandInHub hub) {
        List<String> zero = new ArrayList<>();
        for (String command : hub.getCommands()) {
            if (command.startsWith("Sz")) {
                zero.add(command);
            }
        }
        return zero;
    }

    /**
     * Scans from the top for the first row with that type and sub-index, ignoring the hub name. A
     * match must exist.
     */
    private static int position(ListView list, Sensor.SensorType type, int subIndex) {
        int i = 0;
        while (((YellowJacketSensor) list.getAdapter().getItem(i)).getSensorType() != type
                || ((YellowJacketSensor) list.getAdapter().getItem(i)).getSensorSubIndex() != subIndex) {
            i++;
        }
        return i;
    }

    /**
     * Every row read belongs to the single hub these tests pair.
     */
    private static String reading(ListView list, Sensor.SensorType type, int subIndex) {
        View row = HubSteps.row(list, "YJPT-0001", type, subIndex);
        return ((TextView) row.findViewById(R.id.textview_pressure_reading)).getText().toString();
    }
}
