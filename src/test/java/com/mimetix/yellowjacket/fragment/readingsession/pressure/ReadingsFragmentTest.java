/*
 * Runs pressure and temperature sessions from the home menu against one StandInHub and checks what
 * the readings screen computes and shows. startReadings sets the hub's values, starts the session
 * with a refrigerant, assigns port 1 to the low gauges and port 2 to the high gauges, and waits
 * for the high temperature to show. The helpers then read views inside readings, so they need
 * startReadings to have run first. Target screens are opened from their row with openTarget, and
 * their result is fed back to readings with returnResult. Alongside gauges and temperatures, the
 * tests cover extrema, the log timer, out-of-range markers and the alarm, target superheat and
 * subcooling, the hints view and the enthalpy chart.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.RingtoneShadow;
import com.mimetix.yellowjacket.SessionSteps;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSubcoolingActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSuperheatActivity;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.fragment.dialog.InvalidSuperheatSubcoolingValueDialogFragment;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;
import com.mimetix.yellowjacket.views.EnthalpyView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live readings from a stand-in hub (port 1 low, port 2 high), reached from the home menu. The
 * session settings keep their default elevation of 500 ft, so the saturation lookups take the
 * reading less 500 * 0.49 / 1000 = 0.245 psi; gauge pressure is psia - 14.7.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInHubShadow.class, RingtoneShadow.class})
public class ReadingsFragmentTest {

    // Set by startReadings and used by every helper; they hold the hub, controller and screen of
    // the current test.
    private StandInHub hub;
    private ActivityController<ReadingsActivity> screen;
    private ReadingsActivity readings;

    @Test
    public void readingsShowPressuresSaturationSuperheatSubcoolingExtremaTimerAndMarkers() throws Exception {
        // A default alarm sound, so that the out-of-range alarm has a ringtone to play.
        SessionSteps.alarmTone();
        Activity menu = SessionSteps.home();
        // Pressure spinner index 2 stores "bar", so every pressure below is shown in bar.
        SessionSteps.settings(menu, settings -> ((Spinner) settings.findViewById(R.id.general_settings_pressure_spinner)).setSelection(2));
        startReadings(menu, "R-410A", 132.7f, 332.7f, 55f, 95f);

        // 118.0 and 318.0 psig in bar (x 0.068947576): 8.14 and 21.93. R-410A vapour at 132.455
        // psia: 38.6 + (43.0 - 38.6) * 2.455 / 10 = 39.7 °F, superheat 55 - 39.68 = 15.3; liquid
        // at 332.455: 97.0 + (101.5 - 97.0) * 12.455 / 20 = 99.8 °F, subcooling 99.80 - 95 = 4.8.
        assertGauge(R.id.low_pressure_layout, "8.14", "bar", "8.14", "8.14");
        assertGauge(R.id.high_pressure_layout, "21.93", "bar", "21.93", "21.93");
        assertTemperature(R.id.low_temp_layout, "55.0", "39.7", "15.3");
        assertTemperature(R.id.high_temp_layout, "95.0", "99.8", "4.8");
        TextView timer = readings.findViewById(R.id.reading_log_timer);
        // The timer text has a fixed width, so comparing strings orders the times: this waits
        // until at least two seconds have been logged.
        TestLooper.idleUntil(() -> timer.getText().toString().compareTo("LOG: 00:00:02") >= 0);
        // The timer must still be under a minute, in the LOG: HH:MM:SS form.
        assertTrue(timer.getText().toString().matches("LOG: 00:00:\\d\\d"));

        hub.setLowPressure(142.7f); // 128.0 psig, 8.83 bar
        waitFor(R.id.low_pressure_layout, R.id.pressure_layout_reading, "8.83");
        // After the rise, the minimum stays at the old 8.14 and the maximum follows the new 8.83.
        assertGauge(R.id.low_pressure_layout, "8.83", "bar", "8.14", "8.83");
        // Refreshing the extrema restarts them from the current reading, so the minimum and the
        // average both become 8.83.
        shadowOf(readings).clickMenuItem(R.id.menu_action_refresh_extrema);
        waitFor(R.id.low_pressure_layout, R.id.pressure_layout_min, "8.83");
        assertEquals("8.83", text(R.id.low_pressure_layout, R.id.pressure_layout_avg));

        hub.setHighPressure(StandInHub.OVER_RANGE);
        hub.setLowTemperature(null);
        // An over-range pressure shows OL with units "Over limit", and a missing temperature shows
        // "--" with "Not connected".
        waitFor(R.id.high_pressure_layout, R.id.pressure_layout_reading, "OL");
        assertEquals("Over limit", text(R.id.high_pressure_layout, R.id.pressure_layout_units));
        waitFor(R.id.low_temp_layout, R.id.temperature_layout_units, "Not connected");
        assertEquals("--", text(R.id.low_temp_layout, R.id.temperature_layout_reading));

        // The over-limit reading sounds the alarm until the user leaves by Exit.
        assertTrue(RingtoneShadow.sounding());
        readings.findViewById(R.id.readings_exit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(readings.isFinishing());
        screen.pause().stop().destroy();
        // The alarm is checked only after destroy, so it must have stopped by the end of the
        // screen's teardown.
        assertFalse(RingtoneShadow.sounding());
    }

    @Test
    public void targetSuperheatFromTheBulbTemperaturesShowsOnReadingsAndAnInvalidOneOpensTheDialog() throws Exception {
        startReadings(SessionSteps.home(), "R-410A", 132.7f, 332.7f, 55f, 95f);
        // The target row sits inside the low temperature column, so what it saves is shown in that
        // column.
        View target = readings.findViewById(R.id.low_temp_layout).findViewById(R.id.temperature_layout_target_layout);

        // Indoor wet bulb 50, outdoor dry bulb 95: (3 * 50 - 80 - 95) / 2 = -12.5, below the 5 °F minimum.
        ActivityController<TargetSuperheatActivity> invalid = openTarget(target, TargetSuperheatActivity.class);
        type(invalid.get(), R.id.edittext_indoor_wet_bulb, "50");
        type(invalid.get(), R.id.edittext_superheat_outdoor_dry_bulb, "95");
        // The rejected value leaves the screen open and shows its dialog under the tag
        // "invalid-value-dialog".
        shadowOf(invalid.get()).clickMenuItem(R.id.menu_action_save);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) invalid.get().getFragmentManager().findFragmentByTag("invalid-value-dialog");
        assertTrue(dialog instanceof InvalidSuperheatSubcoolingValueDialogFragment);
        assertFalse(invalid.get().isFinishing());

        // 65 and 85: (195 - 80 - 85) / 2 = 15.0.
        ActivityController<TargetSuperheatActivity> superheat = openTarget(target, TargetSuperheatActivity.class);
        type(superheat.get(), R.id.edittext_indoor_wet_bulb, "65");
        type(superheat.get(), R.id.edittext_superheat_outdoor_dry_bulb, "85");
        shadowOf(superheat.get()).clickMenuItem(R.id.menu_action_save);
        // Hands the saved target back to readings, as if the target screen had returned.
        returnResult(superheat.get());
        waitFor(R.id.low_temp_layout, R.id.temperature_layout_target_temp, "15.0");
    }

    /** With a humidity hub the indoor value is its reading, which saves in a comma-decimal locale too. */
    @Test
    public void targetSuperheatTakesTheIndoorValueFromAHumidityHubInAnyLocale() throws Exception {
        StandInHub humidity = StandInHub.pair("YJG2-0002");
        humidity.setHumidity(65f);
        humidity.setDryBulb(65f);
        // Its pressure and temperature probes are unplugged, so the gauges list the P/T hub's.
        humidity.setLowPressure(null);
        humidity.setHighPressure(null);
        humidity.setLowTemperature(null);
        humidity.setHighTemperature(null);
        startReadings(SessionSteps.home(), "R-410A", 132.7f, 332.7f, 55f, 95f);
        ReadingsFragment fragment = (ReadingsFragment) readings.getFragmentManager()
                .findFragmentById(R.id.activity_toolbar_single_fragment_container);
        // Waits until the session lists a humidity and dry-bulb sensor, so that the target screen
        // takes its indoor value from the hub.
        TestLooper.idleUntil(() -> !fragment.sessionManager.getSensors(Sensor.SensorType.HUMIDITY_DB).isEmpty());
        View target = readings.findViewById(R.id.low_temp_layout).findViewById(R.id.temperature_layout_target_layout);

        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the previous locale is restored in
        // finally so that later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 65 and 85: (195 - 80 - 85) / 2 = 15.0.
            ActivityController<TargetSuperheatActivity> superheat = openTarget(target, TargetSuperheatActivity.class);
            // Only the outdoor dry bulb is typed; the indoor value of 65 comes from the humidity
            // hub, giving the same 15.0 as a typed 65.
            type(superheat.get(), R.id.edittext_superheat_outdoor_dry_bulb, "85");
            shadowOf(superheat.get()).clickMenuItem(R.id.menu_action_save);
            returnResult(superheat.get());
        } finally {
            Locale.setDefault(locale);
        }
        waitFor(R.id.low_temp_layout, R.id.temperature_layout_target_temp, "15.0");
    }

    @Test
    public void targetSubcoolingEnteredShowsOnReadings() throws Exception {
        startReadings(SessionSteps.home(), "R-410A", 132.7f, 332.7f, 55f, 95f);
        View target = readings.findViewById(R.id.high_temp_layout).findViewById(R.id.temperature_layout_target_layout);
        ActivityController<TargetSubcoolingActivity> subcooling = openTarget(target, TargetSubcoolingActivity.class);
        type(subcooling.get(), R.id.edittext_subcooling_target, "10");
        shadowOf(subcooling.get()).clickMenuItem(R.id.menu_action_save);
        // Saving a subcooling target sets the result code 400.
        assertEquals(400, shadowOf(subcooling.get()).getResultCode());
        returnResult(subcooling.get());
        waitFor(R.id.high_temp_layout, R.id.temperature_layout_target_temp, "10.0");
    }

    /**
     * Automotive service: the target rows are hidden, and a tap on an out-of-range calculated
     * value explains it. Low 44.7 psia, high 164.7 psia, suction line 34 °F, liquid line 100 °F.
     */
    @Test
    public void enthalpyChartForR134aAndR1234yfAndTheHintsOutsideHvac() throws Exception {
        Activity menu = SessionSteps.home();
        SessionSteps.settings(menu, settings -> settings.findViewById(R.id.general_settings_automotive_button).performClick());
        startReadings(menu, "R-134a", 44.7f, 164.7f, 34f, 100f);
        View lowTemp = readings.findViewById(R.id.low_temp_layout);
        // In automotive service the target row is GONE.
        assertEquals(View.GONE, lowTemp.findViewById(R.id.temperature_layout_target_layout).getVisibility());

        // R-134a vapour at 44.455 psia: 33.8 + 2.2 * 0.455 / 2 = 34.3 °F, superheat -0.3, below
        // the 5 °F the superheat screen accepts; subcooling 111.4 - 100 = 11.4 is within it.
        assertTemperature(R.id.low_temp_layout, "34.0", "34.3", "-0.3");
        // Tapping the calculated value opens the hints view with four rows, the first explaining
        // the low superheat.
        lowTemp.findViewById(R.id.temperature_layout_calc_layout).performClick();
        View hints = readings.findViewById(R.id.instructionsView);
        assertEquals(View.VISIBLE, hints.getVisibility());
        LinearLayout holder = hints.findViewById(R.id.instructionsHolder);
        assertEquals(4, holder.getChildCount());
        assertEquals("Superheat too low", ((TextView) holder.getChildAt(0).findViewById(R.id.rowSectionText)).getText().toString());
        // A tap on the hints view closes it and shows the normal readings view again.
        hints.performClick();
        assertEquals(View.VISIBLE, readings.findViewById(R.id.readings_fragment_normal_view).getVisibility());

        // From enthalpy_134a_phdata, between the rows at 44/46 and 164/166 psia: low-side
        // saturation 34.55 °F, so no superheat (34 < 34.55) and the right side stays open; the
        // high side's saturation 111.53 °F gives subcooling, and the left side's enthalpy is
        // 45.516 at both pressures. The open right corners sit midway between saturated liquid
        // and vapour: 83.320 at 164.7 psia and 65.573 at 44.7 psia.
        EnthalpyView chart = readings.findViewById(R.id.enthalpy_graph_view);
        View show = readings.findViewById(R.id.show_enthalpy_view_btn);
        assertEquals(View.VISIBLE, show.getVisibility());
        show.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chart.getVisibility());
        AlertDialog instructions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticking "do not show" before OK is what keeps the instructions dialog from opening again
        // below.
        instructions.findViewById(R.id.enthalpy_instructions_dialog_do_not_show_checkbox).performClick();
        instructions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertCorners(chart, 45.516, 83.320, 45.516, 65.573, true, false);

        // Another refrigerant from the title bar; the chart follows it and the instructions stay away.
        readings.getToolbar().performClick();
        // Picks R1234yf from the list the toolbar opened; the chart must switch to it.
        SessionSteps.pickRefrigerant(readings, "R1234yf");
        // Two seconds of main-looper time let the chart take up the new refrigerant before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("R1234yf", chart.getRefrigerantName());
        readings.findViewById(R.id.show_readings_view_btn).performClick();
        show.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the same object, so no new instructions dialog was shown.
        assertSame(instructions, ShadowDialog.getLatestDialog());
        // enthalpy_1234yf_phdata: low-side saturation 30.69 °F, so 34 °F is superheat; liquid 44.148,
        // suction 92.279 at 44.7 psia and 102.128 at 164.7 psia after compression.
        assertCorners(chart, 44.148, 102.128, 44.148, 92.279, true, true);
    }

    private void assertCorners(EnthalpyView chart, double upperLeft, double upperRight, double lowerLeft, double lowerRight,
                               boolean left, boolean right) {
        // Points are scaled from the chart image's 2504 px width to the view's measured width.
        double scale = chart.getMeasuredWidth() / 2504.0; // the chart image is 2504 px wide
        // The upper corners lie at the high side's 164.7 psia and the lower corners at the low
        // side's 44.7 psia.
        assertEquals(point(upperLeft, 164.7f, scale), chart.getUpperLeft());
        assertEquals(point(upperRight, 164.7f, scale), chart.getUpperRight());
        assertEquals(point(lowerLeft, 44.7f, scale), chart.getLowerLeft());
        assertEquals(point(lowerRight, 44.7f, scale), chart.getLowerRight());
        // Reads the chart's private drawLeftSide and drawRightSide fields by reflection; renaming
        // either breaks this check.
        assertEquals(left, ReflectionHelpers.getField(chart, "drawLeftSide"));
        assertEquals(right, ReflectionHelpers.getField(chart, "drawRightSide"));
    }

    /** The chart image's axes: 12.518 px per enthalpy unit from -40, 528.75 px per decade of pressure below 10^3.5. */
    private static Point point(double enthalpy, double psia, double scale) {
        // Example at scale 1: enthalpy 45.516 gives 85.516 × 12.518 = 1070.49, and 164.7 psia
        // gives (3.5 − 2.21669) × 528.75 = 678.55, so the point is (1070, 678) after the int casts
        // truncate.
        return new Point((int) (scale * 12.518 * (enthalpy + 40)), (int) (scale * 528.75 * (3.5 - Math.log10(psia))));
    }

    /** Sets the hub's readings, runs a P/T session from the home menu and assigns port 1 low, port 2 high. */
    private void startReadings(Activity menu, String refrigerant, float lowPsia, float highPsia, float lowF, float highF)
            throws Exception {
        // A new hub is paired and stored in the field, so later calls to setLowPressure and the
        // like change what this session reads.
        hub = StandInHub.pair("YJPT-0001");
        hub.setLowPressure(lowPsia);
        hub.setHighPressure(highPsia);
        hub.setLowTemperature(lowF);
        hub.setHighTemperature(highF);
        // The session starts from the menu's pressure-session button with the given refrigerant,
        // and the intent it starts opens readings.
        Intent session = SessionSteps.startSession(menu, R.id.application_menu_pressure_session_button, refrigerant);
        screen = Robolectric.buildActivity(ReadingsActivity.class, session).setup();
        readings = screen.get();
        // Index 0 of the chooser is the hub's port 1 sensor for the low gauges, and index 1 is
        // port 2 for the high gauges.
        SessionSteps.chooseSensor(readings, readings.findViewById(R.id.low_pressure_layout), 0);
        SessionSteps.chooseSensor(readings, readings.findViewById(R.id.high_pressure_layout), 1);
        SessionSteps.chooseSensor(readings, readings.findViewById(R.id.low_temp_layout).findViewById(R.id.temperature_layout_reading_layout), 0);
        SessionSteps.chooseSensor(readings, readings.findViewById(R.id.high_temp_layout).findViewById(R.id.temperature_layout_reading_layout), 1);
        // Formatted in the default locale, so 95f is waited for as "95.0"; the German locale is
        // set only after this returns.
        waitFor(R.id.high_temp_layout, R.id.temperature_layout_reading, String.format("%.1f", highF));
    }

    private <T extends Activity> ActivityController<T> openTarget(View target, Class<T> screen) {
        target.performClick();
        // peek leaves the intent queued, so returnResult can later take it as the request that
        // this result answers.
        return Robolectric.buildActivity(screen, shadowOf(readings).peekNextStartedActivity()).setup();
    }

    private void returnResult(Activity screen) {
        // The target screen must have finished before its result is handed back.
        assertTrue(screen.isFinishing());
        // Takes the request intent queued by openTarget and delivers the target screen's result
        // code and data to readings.
        shadowOf(readings).receiveResult(shadowOf(readings).getNextStartedActivity(),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private void assertGauge(int gauge, String reading, String units, String min, String max) {
        assertEquals(reading, text(gauge, R.id.pressure_layout_reading));
        assertEquals(units, text(gauge, R.id.pressure_layout_units));
        assertEquals(min, text(gauge, R.id.pressure_layout_min));
        assertEquals(max, text(gauge, R.id.pressure_layout_max));
    }

    private void assertTemperature(int column, String reading, String saturation, String calculated) {
        assertEquals(reading, text(column, R.id.temperature_layout_reading));
        assertEquals(saturation, text(column, R.id.temperature_layout_sat_temp));
        assertEquals(calculated, text(column, R.id.temperature_layout_calc_temp));
    }

    private void waitFor(int layout, int field, String expected) throws Exception {
        // Polls the looper until the field shows the text, for values that arrive only after the
        // hub is read.
        TestLooper.idleUntil(() -> text(layout, field).equals(expected));
    }

    private String text(int layout, int field) {
        // Looks the field up inside the given layout, because fields with the same id appear in
        // several gauges and columns.
        return ((TextView) readings.findViewById(layout).findViewById(field)).getText().toString();
    }
}
