/*
 * Checks that the pressure-temperature chart shows the session's refrigerant and its saturation
 * table in the units held in shared preferences. The test waits for the launcher to finish, looks
 * up the refrigerant's database id, stores it with the unit choices, then opens the chart. It
 * rebuilds each expected row from the raw refrigerant JSON and compares it with the list adapter's
 * row views.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.Refrigerant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PressureTemperatureChartActivityTest {

    @Test
    public void listsTheSessionRefrigerantsSaturationTableInTheChosenUnits() throws Exception {
        // The launcher is run first so that the refrigerant table is filled before the query
        // below; the chart is not opened through it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Starting the next screen is the sign that loading has finished, so the test blocks until
        // an intent is queued.
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Context app = RuntimeEnvironment.getApplication();
        Dao<Refrigerant, Integer> refrigerants = new DatabaseHelper(app).getDao(Refrigerant.class);
        // The id of the first row named R-410A; get(0) throws if the table holds no such row.
        int id = refrigerants.queryForEq("name", "R-410A").get(0).getId();
        // As the session settings and general settings store them.
        app.getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putInt("session-settings-refrigerant", id)
                .putString("settings_prefereneces_temperature_string", "Celsius")
                .putString("settings_preferences_pressure_string_key", "kPa").commit();

        // The chart reads the refrigerant and units from the preferences written just above, so it
        // must be built after the commit.
        View chart = Robolectric.buildActivity(PressureTemperatureChartActivity.class).setup().get()
                .findViewById(android.R.id.content);
        assertEquals("R-410A", text(chart, R.id.pressure_temperature_chart_refrigerant));
        assertEquals("Pressure (kPa)", text(chart, R.id.pressure_temperature_chart_pressure_header));
        assertEquals("Vapor (°C)", text(chart, R.id.pressure_temperature_chart_vapor_header));
        assertEquals("Liquid (°C)", text(chart, R.id.pressure_temperature_chart_liquid_header));

        // Expected rows from the data file: psia to kPa gauge, tenths of deg F to deg C.
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                app.getResources().openRawResource(R.raw.refrigerant_data))).getAsJsonObject();
        // One pressure array is shared by all refrigerants, and each refrigerant's vapSat and
        // liqSat arrays are indexed in step with it.
        JsonArray pressures = data.getAsJsonArray("vapSatPressures");
        JsonObject r410a = null;
        // The loop keeps the last match; with no match r410a stays null and the row checks fail.
        for (JsonElement refrigerant : data.getAsJsonArray("refrigerants")) {
            if (refrigerant.getAsJsonObject().get("name").getAsString().equals("R-410A")) {
                r410a = refrigerant.getAsJsonObject();
            }
        }
        ListView list = chart.findViewById(R.id.pressure_temperature_chart_list);
        ListAdapter rows = list.getAdapter();
        // One list row per tabulated pressure.
        assertEquals(pressures.size(), rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            // Gauge kPa from absolute psi: 114.7 psia gives 100 psig, times 6.894757 is 689.4757,
            // formatted with no decimals as "689".
            double kpa = (pressures.get(i).getAsDouble() - 14.7) * 6.894757;
            assertEquals(String.format(Locale.US, "%.0f", kpa), text(row, R.id.pressure_temperature_chart_item_pressure));
            assertEquals(celsius(r410a.getAsJsonArray("vapSat").get(i).getAsInt()), text(row, R.id.pressure_temperature_chart_item_vapor));
            assertEquals(celsius(r410a.getAsJsonArray("liqSat").get(i).getAsInt()), text(row, R.id.pressure_temperature_chart_item_liquid));
        }
    }

    /** Tenths of a degree F in deg C; the table marks a pressure with no saturation beyond -300..600 F. */
    private static String celsius(int tenthsFahrenheit) {
        // Both bounds are inclusive: -3000 and 6000 give "--", while 5999 (599.9 F) is still
        // converted.
        if (tenthsFahrenheit <= -3000 || tenthsFahrenheit >= 6000) {
            return "--";
        }
        // Example: 700 tenths is 70.0 F, (70 - 32) * 5 / 9 = 21.11, shown as "21.1"; Locale.US
        // keeps the decimal point whatever the device locale.
        return String.format(Locale.US, "%.1f", (tenthsFahrenheit / 10.0 - 32) * 5 / 9);
    }

    /**
     * Throws if the id is missing in the parent or the view is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
