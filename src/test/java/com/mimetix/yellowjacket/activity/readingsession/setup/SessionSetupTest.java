/*
 * Drives the session setup screens through Robolectric the way a user reaches them from the home
 * menu. It covers pressure settings with GPS elevation and refrigerant choice, evacuation and
 * hold-test targets with their validation, location and equipment picking, refrigerant stars and
 * service-type filtering, and quick start. Each test begins in startApp, which waits for the
 * launcher to open the menu. open() taps a view, records the started intent in request, pauses the
 * caller and starts the target. returnResult() sends a finished screen's result back with that
 * same intent. Assertions read on-screen text and the shared preferences or database rows that the
 * screens write.
 */
package com.mimetix.yellowjacket.activity.readingsession.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.adapter.RefrigerantRecyclerViewAdapter;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * StandInHubShadow is installed as a Robolectric shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class SessionSetupTest {

    /**
     * Home menu controller created in startApp; most tests open their first screen from it.
     */
    private ActivityController<ApplicationMenuActivity> menu;
    /**
     * The app's own preference file, used both to seed settings before a screen opens and to check
     * what a screen saved.
     */
    private SharedPreferences prefs;
    /**
     * Used to create locations, equipment and quick-start rows, and to look up refrigerants by
     * name.
     */
    private DatabaseHelper db;
    /**
     * Intent from the latest open(); each open() overwrites it, so a returnResult that needs it
     * must run before the next open().
     */
    private Intent request;

    /** The user starts the app: the launcher loads the data and opens the home menu. */
    @Before
    public void startApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // start() asserts that the launcher's next intent targets the home menu.
        menu = start(shadowOf(splash).getNextStartedActivity(), ApplicationMenuActivity.class);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE);
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void ptSettingsTakeTheElevationFromGpsAndARefrigerantThenContinueToZeroing() throws Exception {
        ActivityController<SessionSettingsActivity> settings = open(menu, R.id.application_menu_pressure_session_button, SessionSettingsActivity.class);
        Activity screen = settings.get();
        // With no elevation preference stored, the screen shows 500 with the unit label feet.
        assertEquals("500 feet", text(screen, R.id.edittext_combo_settings_elevation) + " " + text(screen, R.id.session_settings_elevation_preference));
        assertEquals("Un-named Location / Un-named Equipment", text(screen, R.id.session_settings_location_string) + " / " + text(screen, R.id.session_settings_equipment_string));

        // Continue is refused until a refrigerant is chosen.
        click(screen.findViewById(R.id.combo_session_settings_continue));
        // Nothing is started while no refrigerant is chosen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A fix stamped with the current time, 100 m up and accurate to 10 m; the next test shows
        // 20 m accepted and 150 m refused.
        gpsFix(100, 10);
        click(screen.findViewById(R.id.button_combo_settings_use_gps));
        assertEquals("328", text(screen, R.id.edittext_combo_settings_elevation)); // 100 m * 3.28084

        // A flammable pick shows red with the flame; a later non-flammable pick shows black without it.
        TextView refrigerantView = screen.findViewById(R.id.textview_combo_settings_refrigerant);
        // R-32 is expected to show as flammable: red text and a drawable at index 2, the
        // right-hand compound drawable.
        pickRefrigerant(settings, R.id.textview_combo_settings_refrigerant, "R-32");
        assertEquals(screen.getColor(R.color.red_bright), refrigerantView.getCurrentTextColor());
        assertNotNull(refrigerantView.getCompoundDrawables()[2]);
        // Picking again replaces the earlier choice, so the colour and the flame must both be
        // reset.
        pickRefrigerant(settings, R.id.textview_combo_settings_refrigerant, "R-22");
        assertEquals("R-22", text(screen, R.id.textview_combo_settings_refrigerant));
        assertEquals(screen.getColor(R.color.black), refrigerantView.getCurrentTextColor());
        assertNull(refrigerantView.getCompoundDrawables()[2]);

        click(screen.findViewById(R.id.combo_session_settings_continue));
        assertEquals(AssignAndZeroActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The saved values are read only after pause, the point at which the screen is expected to
        // write them.
        settings.pause();
        assertEquals(328, prefs.getInt("session-settings-elevation", 0));
        assertEquals(refrigerant("R-22").getId(), prefs.getInt("session-settings-refrigerant", -1));
        // Location id 1 stands with the "Un-named Location" shown at the start, and the flag
        // records that a location is now set.
        assertEquals(1, prefs.getInt("selected-location", 0));
        assertTrue(prefs.getBoolean("location-has-been-selected", false));
    }

    @Test
    public void gpsElevationFollowsTheUnitSettingAndAMissingOrPoorFixShowsADialog() throws Exception {
        // Set before opening, so the screen reads metres when it starts.
        prefs.edit().putString("settings_preferences_elevation_string", "Meters").apply();
        Activity screen = open(menu, R.id.application_menu_pressure_session_button, SessionSettingsActivity.class).get();
        assertEquals("meters", text(screen, R.id.session_settings_elevation_preference));
        gpsFix(1609.3, 20);
        click(screen.findViewById(R.id.button_combo_settings_use_gps));
        // In metres no conversion applies: 1609.3 is shown as "1609".
        assertEquals("1609", text(screen, R.id.edittext_combo_settings_elevation));

        // The same altitude with 150 m accuracy is refused with the not-recent dialog, and the
        // field keeps 1609.
        gpsFix(1609.3, 150);
        click(screen.findViewById(R.id.button_combo_settings_use_gps));
        assertDialog(R.string.gps_location_not_recent_dialog_message);
        assertEquals("1609", text(screen, R.id.edittext_combo_settings_elevation));

        // With every provider disabled, the button gives the not-available dialog instead.
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, false);
        }
        click(screen.findViewById(R.id.button_combo_settings_use_gps));
        assertDialog(R.string.gps_not_available_dialog_message);
    }

    @Test
    public void evacuationSettingsSaveTheTargetsAndContinueToAVacuumSession() {
        Activity screen = open(menu, R.id.application_menu_vacuum_session_button, EvacuationSettingsActivity.class).get();
        // Defaults with nothing stored: 500 microns and 1 minute.
        assertEquals("500", text(screen, R.id.evacuation_settings_target_vacuum));
        assertEquals("1", text(screen, R.id.evacuation_settings_target_time));

        type(screen, R.id.evacuation_settings_target_vacuum, "750");
        type(screen, R.id.evacuation_settings_target_time, "20");
        click(screen.findViewById(R.id.evacuation_settings_continue));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssignAndZeroActivity.class.getName(), next.getComponent().getClassName());
        // The evacuation screen opens the same assign-and-zero screen as the pressure settings,
        // told apart by this extra.
        assertEquals("vacuum-session", next.getStringExtra("session-type"));
        // The vacuum target is stored as a float and the time as an int.
        assertEquals(750f, prefs.getFloat("vacuum_session_target_vacuum", 0), 0);
        assertEquals(20, prefs.getInt("vacuum_session_target_time", 0));
    }

    @Test
    public void holdTestSettingsReturnTheTargetsToTheVacuumSession() {
        // What the vacuum session sends: the vacuum reading now, in microns.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), HoldTestSettingsActivity.class).putExtra("HoldTestMinVacuum", 400f);
        // Started directly, not through open(), so request is left as it was.
        ActivityController<HoldTestSettingsActivity> holdTest = start(request, HoldTestSettingsActivity.class);
        Activity screen = holdTest.get();
        // The defaults do not come from the 400 passed in: 1000 microns and 10 minutes.
        assertEquals("1000", text(screen, R.id.hold_test_settings_target_vacuum));
        assertEquals("10", text(screen, R.id.hold_test_settings_target_time));

        type(screen, R.id.hold_test_settings_target_vacuum, "800");
        // Save finishes with RESULT_OK and returns both targets; the untouched time is still 10.
        shadowOf(screen).clickMenuItem(R.id.menu_action_save);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(800f, shadowOf(screen).getResultIntent().getFloatExtra("HoldTestVacuum", 0), 0);
        assertEquals(10, shadowOf(screen).getResultIntent().getIntExtra("HoldTestTime", 0));
    }

    @Test
    public void emptyOrOutOfRangeTargetsShowTheirErrorsAndNothingProceeds() {
        Activity evacuation = open(menu, R.id.application_menu_vacuum_session_button, EvacuationSettingsActivity.class).get();
        // An empty vacuum and 0 minutes both fall below the minimums of 100 microns and 1 minute.
        type(evacuation, R.id.evacuation_settings_target_vacuum, "");
        type(evacuation, R.id.evacuation_settings_target_time, "0");
        click(evacuation.findViewById(R.id.evacuation_settings_continue));
        assertEquals("Enter 100 microns or more", error(evacuation, R.id.evacuation_settings_target_vacuum_layout));
        assertEquals("Enter 1 minutes or more", error(evacuation, R.id.evacuation_settings_target_time_layout));
        // While any field is in error, no screen is started.
        assertNull(shadowOf(evacuation).getNextStartedActivity());

        // The 400 passed here becomes the hold test's lower bound, so 399 fails; time must be 5 to
        // 45, so 46 fails.
        Intent request = new Intent(evacuation, HoldTestSettingsActivity.class).putExtra("HoldTestMinVacuum", 400f);
        Activity holdTest = start(request, HoldTestSettingsActivity.class).get();
        type(holdTest, R.id.hold_test_settings_target_vacuum, "399");
        type(holdTest, R.id.hold_test_settings_target_time, "46");
        shadowOf(holdTest).clickMenuItem(R.id.menu_action_save);
        assertEquals("Enter 400 microns or more", error(holdTest, R.id.hold_test_settings_target_vacuum_layout));
        assertEquals("Enter 5 to 45 minutes", error(holdTest, R.id.hold_test_settings_target_time_layout));
        // A failed save leaves the screen open.
        assertFalse(holdTest.isFinishing());
    }

    @Test
    public void aChosenLocationAndEquipmentShowOnTheSettingsScreen() throws Exception {
        // The rows are created before the screens open, so both lists contain them.
        Location dairy = new Location();
        dairy.setCompany("Acme Dairy");
        db.<Dao<Location, Integer>, Location>getDao(Location.class).create(dairy);
        Equipment rooftop = new Equipment("RTU-2", dairy);
        db.<Dao<Equipment, Integer>, Equipment>getDao(Equipment.class).create(rooftop);

        ActivityController<SessionSettingsActivity> settings = open(menu, R.id.application_menu_pressure_session_button, SessionSettingsActivity.class);
        ActivityController<ChooseLocationAndEquipmentActivity> choose = open(settings, R.id.set_location_equipment_layout, ChooseLocationAndEquipmentActivity.class);

        // The choose screen starts the location picker without a tap, so its intent is already
        // queued.
        Intent pickLocation = shadowOf(choose.get()).getNextStartedActivity();
        Activity locations = start(pickLocation, SelectLocationActivity.class).get();
        RecyclerView locationList = locations.findViewById(R.id.list_of_locations);
        // The created location is at adapter position 1, after whatever row holds position 0.
        assertEquals("Acme Dairy", ((TextView) locationList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.location_list_item_name)).getText().toString());
        click(locationList.findViewHolderForAdapterPosition(1).itemView);
        // Once the location result is back, the choose screen starts the equipment picker.
        returnResult(choose, pickLocation, locations);

        Intent pickEquipment = shadowOf(choose.get()).getNextStartedActivity();
        Activity equipment = start(pickEquipment, SelectEquipmentActivity.class).get();
        ListView equipmentList = equipment.findViewById(R.id.equipment_list_list_view);
        // The created equipment is also at position 1 of its list.
        assertEquals("RTU-2", ((Equipment) equipmentList.getItemAtPosition(1)).getEquipmentId());
        shadowOf(equipmentList).performItemClick(1);
        returnResult(choose, pickEquipment, equipment);
        // The choose screen closes after both picks.
        assertTrue(choose.get().isFinishing());

        // Resuming the settings screen makes it show the chosen names; the ids were saved to the
        // preferences.
        settings.resume();
        assertEquals("Acme Dairy / RTU-2", text(settings.get(), R.id.session_settings_location_string) + " / " + text(settings.get(), R.id.session_settings_equipment_string));
        assertEquals(dairy.getId().intValue(), prefs.getInt("selected-location", 0));
        assertEquals(rooftop.getId().intValue(), prefs.getInt("selected-equipment", 0));
    }

    @Test
    public void aStarredRefrigerantIsStoredFirstAndAPickFromTheReadingsToolbarGoesBackThere() throws Exception {
        // The readings screen is started directly, and the picker is opened from its toolbar.
        ActivityController<ReadingsActivity> readings = start(new Intent(RuntimeEnvironment.getApplication(), ReadingsActivity.class), ReadingsActivity.class);
        ActivityController<SetRefrigerantActivity> picker = open(readings, R.id.global_toolbar, SetRefrigerantActivity.class);
        RecyclerView list = picker.get().findViewById(R.id.set_refrigerant_recycler_view);
        // Before any star, R-12 is the first row.
        assertEquals("R-12", rowName(list, 0));
        // Position 3 holds R-134a, so this stars it.
        click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.refrigerant_item_favorite)); // R-134a
        // Starred rows sort by number, then name; one unstarred again goes back to its place, the last.
        for (String name : new String[]{"R-401C", "R-401A", "R1234yf", "R1234yf"}) {
            star(list, name);
        }
        RefrigerantRecyclerViewAdapter rows = (RefrigerantRecyclerViewAdapter) list.getAdapter();
        // Expected order: R-134a at 0, R-401A at 1 and R-401C at 2 (134 before 401, A before C),
        // and R1234yf last.
        assertEquals("R-401A R-401C R1234yf", rows.getItem(1).getName() + " " + rows.getItem(2).getName() + " "
                + rows.getItem(rows.getItemCount() - 1).getName());
        // The idle lets the list lay out row 0 so that its holder exists.
        list.scrollToPosition(0); // the starred row moved up, above the rows in view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("R-134a", rowName(list, 0));
        // The star is kept in the database, not only in the list.
        assertTrue(refrigerant("R-134a").isFavorite());

        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Uses the picker's intent recorded by open().
        returnResult(readings, request, picker.get());
        assertEquals("R-134a", text(readings.get(), R.id.toolbar_title));
        // A pick made from the readings toolbar also changes the session refrigerant preference.
        assertEquals(refrigerant("R-134a").getId(), prefs.getInt("session-settings-refrigerant", -1));
    }

    @Test
    public void aNonHvacServiceTypeListsOnlyTheAutomotiveRefrigerants() {
        // Stored before the settings screen opens, so the picker loads the filtered list.
        prefs.edit().putString("settings-preferences-service-type-pref-string-key", "Automotive").apply();
        ActivityController<SessionSettingsActivity> settings = open(menu, R.id.application_menu_pressure_session_button, SessionSettingsActivity.class);
        RecyclerView list = open(settings, R.id.textview_combo_settings_refrigerant, SetRefrigerantActivity.class).get().findViewById(R.id.set_refrigerant_recycler_view);
        // RefrigerantUtil's automotive names that refrigerant_data holds, in the list's order.
        String[] automotive = {"R-12", "R-134a", "R-152A", "R-401C", "R-406A", "R-414A", "R-414B", "R-416A", "R-426A", "R1234yf"};
        RefrigerantRecyclerViewAdapter rows = (RefrigerantRecyclerViewAdapter) list.getAdapter();
        // Exactly these ten rows, in this order, and none beyond them.
        assertEquals(automotive.length, rows.getItemCount());
        for (int i = 0; i < automotive.length; i++) {
            assertEquals(automotive[i], rows.getItem(i).getName());
        }
    }

    @Test
    public void quickStartReconnectsTheLastSessionsHubAndOpensTheReadings() throws Exception {
        // Only the first hub name is paired before the quick-start row is saved.
        StandInHub.pair("YJPT-0001");
        QuickStartSettings last = QuickStartSettings.newPressureTempQuickStart();
        last.setDeviceOneName("YJPT-0001");
        // A hub of the last session that is no longer paired is left out.
        last.setDeviceTwoName("YJPT-0002");
        db.<Dao<QuickStartSettings, Integer>, QuickStartSettings>getDao(QuickStartSettings.class).create(last);

        ActivityController<SessionSettingsActivity> settings = open(menu, R.id.application_menu_pressure_session_button, SessionSettingsActivity.class);
        pickRefrigerant(settings, R.id.textview_combo_settings_refrigerant, "R-22");
        ActivityController<QuickStartActivity> quickStart = open(settings, R.id.session_settings_quick_start, QuickStartActivity.class);
        RecyclerView devices = quickStart.get().findViewById(R.id.quick_start_devices_recyclerView);
        // The quick-start device list's adapter reports two items for this saved session.
        assertEquals(2, devices.getAdapter().getItemCount());

        shadowOf(quickStart.get()).clickMenuItem(R.id.menu_action_confirm);
        // The readings screen starts asynchronously after confirm, so the test waits for its
        // intent.
        TestLooper.idleUntil(() -> shadowOf(quickStart.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(quickStart.get()).getNextStartedActivity();
        assertEquals(ReadingsActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the readings screen that it was opened from quick start.
        assertTrue(next.getBooleanExtra("ReadingsQuickSettings", false));
        assertTrue(quickStart.get().isFinishing());
    }

    @Test
    public void quickStartWithNothingSavedOrAHubNotPairedSaysSoAndCloses() throws Exception {
        ActivityController<EvacuationSettingsActivity> evacuation = open(menu, R.id.application_menu_vacuum_session_button, EvacuationSettingsActivity.class);
        Activity quickStart = open(evacuation, R.id.evacuation_settings_quick_start, QuickStartActivity.class).get();
        // With no saved quick-start row, the screen shows a toast and closes at once.
        assertEquals("No Quick Settings Found", ShadowToast.getTextOfLatestToast());
        assertTrue(quickStart.isFinishing());

        // A vacuum quick start whose only hub name was never paired.
        QuickStartSettings last = QuickStartSettings.newVacuumQuickStart();
        last.setDeviceOneName("YJG2-0001");
        db.<Dao<QuickStartSettings, Integer>, QuickStartSettings>getDao(QuickStartSettings.class).create(last);
        // open() paused the evacuation screen, so it is resumed before the button is tapped again.
        evacuation.resume();
        quickStart = open(evacuation, R.id.evacuation_settings_quick_start, QuickStartActivity.class).get();
        shadowOf(quickStart).clickMenuItem(R.id.menu_action_confirm);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an unpaired hub shows the lost-connection dialog, and its positive
        // button closes quick start.
        assertEquals(quickStart.getString(R.string.dialog_lost_connection_title), shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(quickStart.isFinishing());
    }

    /** Opens the refrigerant list from this screen and picks the refrigerant by name. */
    private void pickRefrigerant(ActivityController<? extends Activity> from, int viewId, String name) {
        // A tap on viewId must open the refrigerant picker; start() asserts the class.
        Activity picker = open(from, viewId, SetRefrigerantActivity.class).get();
        RecyclerView list = picker.findViewById(R.id.set_refrigerant_recycler_view);
        // Checks only rows already laid out, since findViewHolderForAdapterPosition gives null for
        // others, so the name must be among the visible rows.
        for (int i = 0; ; i++) {
            if (rowName(list, i).equals(name)) {
                click(list.findViewHolderForAdapterPosition(i).itemView);
                break;
            }
        }
        // request still holds the picker's intent from the open() above.
        returnResult(from, request, picker);
    }

    /** Scrolls the list to that refrigerant's row and taps its star. */
    private static void star(RecyclerView list, String name) {
        // Searches the adapter's items rather than views, so rows off screen are found; the name
        // must be present or getItem goes past the end.
        RefrigerantRecyclerViewAdapter rows = (RefrigerantRecyclerViewAdapter) list.getAdapter();
        int i = 0;
        while (!rows.getItem(i).getName().equals(name)) {
            i++;
        }
        // Scroll and idle first, so the row has a laid-out holder before its star is tapped.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.refrigerant_item_favorite));
    }

    private Refrigerant refrigerant(String name) throws Exception {
        // The first row with that name; get(0) throws if there is none.
        return db.<Dao<Refrigerant, Integer>, Refrigerant>getDao(Refrigerant.class).queryForEq("name", name).get(0);
    }

    private static void gpsFix(double altitudeMetres, float accuracyMetres) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setAltitude(altitudeMetres);
        fix.setAccuracy(accuracyMetres);
        // The current time keeps the fix recent, unlike the old fixes the screen refuses.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static void assertDialog(int messageId) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(messageId), shadowOf(dialog).getMessage().toString());
        // Dismissed so that it no longer shows during the steps that follow.
        dialog.dismiss();
    }

    private static String rowName(RecyclerView list, int position) {
        // The row at that position must be laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.refrigerant_item_name)).getText().toString();
    }

    /** Taps the view; the main looper then runs, as it would between two taps. */
    private static void click(View view) {
        view.performClick();
        // The 100 ms lets posted work and short delays finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String error(Activity screen, int layoutId) {
        // getError() is expected to be set; a field without an error has none to read.
        return ((TextInputLayout) screen.findViewById(layoutId)).getError().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and starts the screen it opens (its intent kept in {@link #request}); the caller pauses. */
    private <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> from, int viewId, Class<T> cls) {
        // Order: tap, read the started intent, pause the caller as a covering screen would, then
        // start the new screen.
        click(from.get().findViewById(viewId));
        request = shadowOf(from.get()).getNextStartedActivity();
        from.pause();
        return start(request, cls);
    }

    private static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> cls) {
        // Fails at once if the tap opened a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the idle then runs work it
        // posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The finished screen's result goes back to the screen that asked for it, which then resumes. */
    private static void returnResult(ActivityController<? extends Activity> caller, Intent request, Activity finished) {
        // The result is only read once the screen has called finish.
        assertTrue(finished.isFinishing());
        // Passing the original intent lets the caller match the result to its request.
        shadowOf(caller.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // The caller is resumed after the result, as on a device, and the idle runs what that
        // triggers.
        caller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

