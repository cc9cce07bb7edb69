/*
 * End-to-end Robolectric tests of the service-history screens. Each test starts from the splash
 * screen or the home menu and walks through locations, equipment, history entries and their
 * details. No activity starts another by itself here. Each step pops the intent that the previous
 * screen started and builds that activity with open(), and screen results are handed back by hand
 * with receiveResult. Pausing a controller before leaving a screen and resuming it afterwards
 * makes the lists reload. Within a test, every screen shares the app's database and preferences.
 * The third test fixes the Joda clock and restores it in a finally block.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.activity.readingsession.SaveSessionActivity;
import com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryActivity;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The service-history jobs, run from the home menu's entry as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHistoryTest {

    @Test
    public void locationsAreListedAddedEditedAndDeletedWithUndo() throws Exception {
        // Before anything is added, the list already shows one default location.
        ActivityController<LocationListActivity> list = serviceHistory();
        assertEquals(Arrays.asList("Un-named Location"), rows(list.get()));

        // Add: an empty save marks both required fields and stays open.
        list.get().findViewById(R.id.location_list_add_location).performClick();
        // The add button must start the edit screen for a result with ADD_LOCATION. peek leaves
        // the intent queued so that open can pop it.
        assertEquals(LocationListActivity.ADD_LOCATION, shadowOf(list.get()).peekNextStartedActivityForResult().requestCode);
        EditLocationActivity add = open(list.get(), EditLocationActivity.class).get();
        // Saving with both fields empty must put the missing-field error on both the last-name and
        // company layouts and keep the screen open.
        shadowOf(add).clickMenuItem(R.id.menu_action_save);
        String missing = add.getString(R.string.add_location_missing_field);
        assertEquals(missing, ((TextInputLayout) add.findViewById(R.id.add_location_lastName_inputLayout)).getError());
        assertEquals(missing, ((TextInputLayout) add.findViewById(R.id.add_location_company_inputLayout)).getError());
        assertFalse(add.isFinishing());
        // A company name alone is enough for the save to finish the screen.
        type(add, R.id.edittext_add_location_company, "Acme Cooling");
        shadowOf(add).clickMenuItem(R.id.menu_action_save);
        assertTrue(add.isFinishing());
        // The new row shows up only after the list is paused and resumed.
        list.pause().resume();
        assertEquals(Arrays.asList("Un-named Location", "Acme Cooling"), rows(list.get()));

        // Edit, from the location's equipment list.
        ActivityController<EquipmentListActivity> equipment = tapLocation(list, 1);
        assertEquals("Acme Cooling", title(equipment.get()));
        shadowOf(equipment.get()).clickMenuItem(R.id.menu_action_edit);
        // The intent is kept before open pops it, because receiveResult needs the intent that
        // started the edit screen.
        Intent editIntent = shadowOf(equipment.get()).peekNextStartedActivity();
        EditLocationActivity edit = open(equipment.get(), EditLocationActivity.class).get();
        type(edit, R.id.edittext_add_location_company, "Zenith Air");
        shadowOf(edit).clickMenuItem(R.id.menu_action_save);
        // These activities are built separately, so the edit screen's result code and data are
        // delivered to the equipment list by hand. The toolbar title is expected to pick up the
        // new name from that result.
        shadowOf(equipment.get()).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Zenith Air", title(equipment.get()));

        // Delete, confirmed in the dialog; the list hides the row at once.
        Intent equipmentIntent = deleteLocation(equipment);
        // The equipment list finished with its own result. That result, paired with the intent
        // that started the equipment list, goes back to the location list.
        shadowOf(list.get()).receiveResult(equipmentIntent, shadowOf(equipment.get()).getResultCode(), shadowOf(equipment.get()).getResultIntent());
        list.resume();
        // The deleted row is hidden as soon as the list resumes, while the snackbar still offers
        // undo.
        assertEquals(Arrays.asList("Un-named Location"), rows(list.get()));
        // Undo brings it back, and it stays after the snackbar's time.
        list.get().findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Idling 4000 ms lets any delayed removal run. The restored row must still be there
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(Arrays.asList("Un-named Location", "Zenith Air"), rows(list.get()));

        // Deleted again, without undo, it is gone for good once the snackbar times out.
        list.pause();
        equipment = tapLocation(list, 1);
        equipmentIntent = deleteLocation(equipment);
        shadowOf(list.get()).receiveResult(equipmentIntent, shadowOf(equipment.get()).getResultCode(), shadowOf(equipment.get()).getResultIntent());
        list.resume();
        // The snackbar is left to time out, so the deletion is final. The DAO count confirms that
        // only one location remains in the database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, new DatabaseHelper(RuntimeEnvironment.getApplication()).getDao(Location.class).countOf());
        // A fresh pause and resume shows that the list read from storage agrees.
        list.pause().resume();
        assertEquals(Arrays.asList("Un-named Location"), rows(list.get()));
    }

    @Test
    public void equipmentIsListedWithHistoryCountsAddedRenamedAndDeletedWithItsHistory() throws Exception {
        ActivityController<LocationListActivity> list = serviceHistory();
        ActivityController<EquipmentListActivity> equipment = tapLocation(list, 0);
        // A trailing space with nothing after it means the count view is hidden for that row.
        assertEquals(Arrays.asList("Un-named Equipment "), equipmentRows(equipment.get()));

        // Add.
        equipment.get().findViewById(R.id.equipment_list_add_equipment_button).performClick();
        // The equipment list is paused while the add screen is open. The resume below then reloads
        // it with the new unit.
        equipment.pause();
        EditEquipmentActivity add = open(equipment.get(), EditEquipmentActivity.class).get();
        type(add, R.id.add_equipment_equipment_id, "RTU-1");
        shadowOf(add).clickMenuItem(R.id.menu_action_save);
        assertTrue(add.isFinishing());
        equipment.resume();
        assertEquals(Arrays.asList("Un-named Equipment ", "RTU-1 "), equipmentRows(equipment.get()));

        // Two screenshots saved for the unit, one with no equipment chosen: the counts follow.
        ListView rows = equipment.get().findViewById(R.id.equipment_list_list_view);
        // The row's adapter item gives the database id of RTU-1. The preference below uses that id
        // to attach later screenshots to this unit.
        int unit = ((Equipment) rows.getItemAtPosition(1)).getId();
        // This screenshot is saved before any equipment is selected, so it counts towards the
        // default unit.
        saveScreenshot("no unit chosen");
        // commit writes synchronously, so the next preview screen already reads the chosen unit.
        preferences().edit().putInt("selected-equipment", unit).commit();
        saveScreenshot("coil");
        saveScreenshot("fan");
        equipment.pause().resume();
        // After reloading, the default unit shows 1 entry and RTU-1 shows 2.
        assertEquals(Arrays.asList("Un-named Equipment 1", "RTU-1 2"), equipmentRows(equipment.get()));

        // Rename, from the unit's history. A location's history offers no equipment edit.
        Intent locationHistory = SessionHistoryActivity.startIntentForActivity(equipment.get(), "Un-named Location",
                1, 1, SessionHistoryActivity.LOCATION_TYPE, false);
        // A history opened with LOCATION_TYPE must hide the edit menu item.
        assertFalse(editShown(Robolectric.buildActivity(SessionHistoryActivity.class, locationHistory).setup().get()));
        ActivityController<SessionHistoryActivity> history = tapEquipment(equipment, 1);
        assertTrue(editShown(history.get()));
        shadowOf(history.get()).clickMenuItem(R.id.menu_action_edit);
        EditEquipmentActivity rename = open(history.get(), EditEquipmentActivity.class).get();
        // The edit screen's toolbar title shows the current equipment name.
        assertEquals("RTU-1", title(rename));
        type(rename, R.id.add_equipment_equipment_id, "RTU-7");
        shadowOf(rename).clickMenuItem(R.id.menu_action_save);
        assertTrue(rename.isFinishing());
        // The history is finished by hand, and resuming the equipment list reloads the renamed
        // row.
        history.get().finish();
        equipment.resume();
        assertEquals(Arrays.asList("Un-named Equipment 1", "RTU-7 2"), equipmentRows(equipment.get()));

        // Delete, confirmed in the dialog, takes its two entries with it and closes its history.
        history = tapEquipment(equipment, 1);
        shadowOf(history.get()).clickMenuItem(R.id.menu_action_edit);
        Intent editIntent = shadowOf(history.get()).peekNextStartedActivity();
        EditEquipmentActivity delete = open(history.get(), EditEquipmentActivity.class).get();
        shadowOf(delete).clickMenuItem(R.id.menu_action_delete);
        confirm();
        // The delete result carries no data, so only the result code reaches the history. The
        // history must close itself on that code.
        shadowOf(history.get()).receiveResult(editIntent, shadowOf(delete).getResultCode(), null);
        assertTrue(history.get().isFinishing());
        equipment.resume();
        assertEquals(Arrays.asList("Un-named Equipment 1"), equipmentRows(equipment.get()));
        // The unit's two entries are deleted with it, leaving only the entry saved with no unit
        // chosen.
        assertEquals(1, new DatabaseHelper(RuntimeEnvironment.getApplication()).getDao(SessionHistoryDetail.class).countOf());
    }

    @Test
    public void sessionHistoryListsNewestFirstOpensSharesAndDeletesEntries() throws Exception {
        ApplicationMenuActivity menu = home();
        // A P/T session, as the home menu starts it; its set-up screen keeps the default place.
        menu.findViewById(R.id.application_menu_pressure_session_button).performClick();
        // The set-up screen's intent is popped and not opened, so the later open on the menu finds
        // the service-history intent next.
        shadowOf(menu).getNextStartedActivity();
        DateTime first = new DateTime(2024, 3, 5, 9, 30);
        // The second session starts one hour after the first, which is why the history shows 10:30
        // above 9:30.
        DateTime second = first.plusHours(1);
        try {
            // A screenshot during a first session.
            DateTimeUtils.setCurrentMillisFixed(first.getMillis());
            ScreenshotPreviewActivity preview = previewScreenshot("coil");
            // The preview fragment's session manager is used to start and stop the sessions
            // directly.
            SessionManager session = ((ScreenshotPreviewFragment) preview.getFragmentManager()
                    .findFragmentById(R.id.activity_toolbar_single_fragment_container)).mSessionManager;
            // The screenshot is saved while this first session is running.
            session.startSession(menu, true, false);
            preview.findViewById(R.id.button_screenshot_preview_save).performClick();
            session.stopSession();

            // A second session, ended after two seconds and saved with its 2500-byte log.
            DateTimeUtils.setCurrentMillisFixed(second.getMillis());
            session.startSession(menu, true, false);
            // The test waits until the session's timestamp is more than a second past the start,
            // so the log has a real duration.
            TestLooper.idleUntil(() -> session.getTimestamp() != null && session.getTimestamp().isAfter(second.plusSeconds(1)));
            session.stopSession();
            // The cast applies to the millisecond difference, and integer division then drops the
            // fraction. For example, 2400 ms gives 2, shown as 00:00:02.
            int elapsed = (int) (session.getTimestamp().getMillis() - second.getMillis()) / 1000;
            File log = new File(Environment.getExternalStorageDirectory(), "session.csv");
            // 2500 zero bytes are written, and 2500 / 1000 = 2 is why the row reads 2KB.
            Files.write(log.toPath(), new byte[2500]);
            Intent save = new Intent(menu, SaveSessionActivity.class).putExtra("log-extra", log.getPath())
                    .putExtra("start-time", session.getSessionStartTime()).putExtra("end-time", session.getTimestamp());
            SaveSessionActivity saver = Robolectric.buildActivity(SaveSessionActivity.class, save).setup().get();
            type(saver, R.id.save_session_notes_field, "charged 1 lb");
            saver.findViewById(R.id.save_session_button).performClick();

            // Back in the home menu, to the unspecified place's history.
            menu = open(saver, ApplicationMenuActivity.class).get();
            // The first location and its first equipment are both the default ones, where both
            // sessions were recorded.
            ActivityController<SessionHistoryActivity> history = tapEquipment(tapLocation(serviceHistory(menu), 0), 0);
            // The screenshot's size is computed from the actual PNG file, using the same integer
            // kilobytes as the log.
            String screenshotRow = "March 5, 2024 - 9:30 AM Pressure/Temp " + screenshot("coil").length() / 1000 + "KB";
            // Rows are newest first: the 10:30 data log comes above the 9:30 screenshot.
            assertEquals(Arrays.asList("March 5, 2024 - 10:30 AM Pressure/Temp 2KB", screenshotRow), historyRows(history.get()));

            // The data log.
            SessionHistoryDetailActivity detail = tapEntry(history, 0).get();
            assertEquals("10:30 AM March 5, 2024", title(detail));
            // Start and end show the same minute because the session lasted only seconds.
            assertEquals(Arrays.asList("Pressure/Temp", "March 5, 2024: 10:30 AM", "March 5, 2024: 10:30 AM",
                    String.format("00:00:%02d", elapsed), "2KB", "charged 1 lb"), texts(detail, R.id.data_log_detail_session_type,
                    R.id.data_log_detail_start_time, R.id.data_log_detail_end_time, R.id.data_log_detail_elapsed_time,
                    R.id.data_log_detail_log_size, R.id.data_log_detail_notes));
            // Shared: a chooser with the log attached.
            shadowOf(detail).clickMenuItem(R.id.menu_action_share);
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the send intent, and the log is attached to it as EXTRA_STREAM.
            Uri attached = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            // The attachment must be a content URI from the app's file provider, not a raw file
            // path.
            assertEquals("com.mimetix.yellowjacket.fileprovider", attached.getAuthority());
            assertEquals("session.csv", attached.getLastPathSegment());
            // Deleted: the list keeps the screenshot only.
            shadowOf(detail).clickMenuItem(R.id.menu_action_delete);
            // Deleting from the detail screen finishes it, and resuming the history reloads the
            // list.
            assertTrue(detail.isFinishing());
            history.resume();
            assertEquals(Arrays.asList(screenshotRow), historyRows(history.get()));

            // The screenshot.
            detail = tapEntry(history, 0).get();
            Bitmap picture = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.screenshot_detail_image)).getDrawable()).getBitmap();
            // A width of 40 matches the 40 x 30 bitmap written in previewScreenshot.
            assertEquals(40, picture.getWidth());
            // With no set-up choice made, the screenshot is filed under the default location and
            // equipment names.
            assertEquals(Arrays.asList("coil", "Un-named Location - Un-named Equipment"),
                    texts(detail, R.id.screenshot_detail_notes, R.id.screenshot_detail_location_equip_name));
        } finally {
            // The system clock is restored even when an assertion fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /**
     * Starts the app from its launcher and waits for the home menu.
     */
    static ApplicationMenuActivity home() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen starts the menu only after work it posts, so the test waits until it
        // has started something.
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return open(splash, ApplicationMenuActivity.class).get();
    }

    static ActivityController<LocationListActivity> serviceHistory() throws Exception {
        return serviceHistory(home());
    }

    static ActivityController<LocationListActivity> serviceHistory(ApplicationMenuActivity menu) {
        // Clicking the service-history button starts the location list, which open then pops and
        // builds.
        menu.findViewById(R.id.application_menu_service_history_button).performClick();
        return open(menu, LocationListActivity.class);
    }

    /**
     * Starts the activity that the given one started last.
     */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // This pops the intent, so each call consumes one start. With nothing started, the intent
        // is null and the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume. Idling afterwards lets the
        // work that resume posts finish before the caller reads views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static ActivityController<EquipmentListActivity> tapLocation(ActivityController<LocationListActivity> list, int row) {
        RecyclerView rows = list.get().findViewById(R.id.list_of_locations);
        // Row is a child index among the laid-out rows, which matches the adapter position only
        // while the list is not scrolled.
        rows.getChildAt(row).performClick();
        // The list is paused so that a later resume reloads its rows.
        list.pause();
        return open(list.get(), EquipmentListActivity.class);
    }

    /**
     * Deletes the location of an equipment list through its edit screen; returns the intent that
     * started the equipment list, for its result.
     */
    private static Intent deleteLocation(ActivityController<EquipmentListActivity> equipment) {
        // This is the intent the equipment list was built from. The caller pairs it with the
        // list's result.
        Intent equipmentIntent = equipment.getIntent();
        shadowOf(equipment.get()).clickMenuItem(R.id.menu_action_edit);
        Intent editIntent = shadowOf(equipment.get()).peekNextStartedActivity();
        EditLocationActivity edit = open(equipment.get(), EditLocationActivity.class).get();
        shadowOf(edit).clickMenuItem(R.id.menu_action_delete);
        confirm();
        shadowOf(equipment.get()).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // After the deletion result, the equipment list must finish, since its location is gone.
        assertTrue(equipment.get().isFinishing());
        return equipmentIntent;
    }

    static ActivityController<SessionHistoryActivity> tapEquipment(ActivityController<EquipmentListActivity> equipment, int row) {
        // The shadow's performItemClick fires the list's item-click listener for that position.
        shadowOf((ListView) equipment.get().findViewById(R.id.equipment_list_list_view)).performItemClick(row);
        equipment.pause();
        return open(equipment.get(), SessionHistoryActivity.class);
    }

    /**
     * Presses the positive button of the dialog shown last.
     */
    static void confirm() {
        // Idling first lets the dialog appear. Idling after the click lets the positive button's
        // work run. The cast throws if the latest dialog is not an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences preferences() {
        // The tests use the same preference file name as AndroidModule, so values written here are
        // what the screens read.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a 40 x 30 screenshot with its notes through the preview screen that the session
     * screens open, for the location and equipment that the session set-up chose.
     */
    static void saveScreenshot(String notes) throws Exception {
        ScreenshotPreviewActivity preview = previewScreenshot(notes);
        preview.findViewById(R.id.button_screenshot_preview_save).performClick();
        assertTrue(preview.isFinishing());
    }

    static File screenshot(String notes) {
        // The notes text becomes the file name, so two screenshots with the same notes overwrite
        // each other.
        return new File(Environment.getExternalStorageDirectory(), "SensorHubScreenshots/" + notes + ".png");
    }

    static ScreenshotPreviewActivity previewScreenshot(String notes) throws Exception {
        File png = screenshot(notes);
        // mkdirs creates the screenshot folder on first use and does nothing once it exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The image is a blank 40 x 30 ARGB bitmap written as PNG, which is lossless, so the
            // quality argument of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotPreviewActivity.class)
                .putExtra("screenshot_path_key", png.getPath()).putExtra("is_from_service_history_key", false);
        ScreenshotPreviewActivity preview = Robolectric.buildActivity(ScreenshotPreviewActivity.class, intent).setup().get();
        type(preview, R.id.screnshot_preview_notes_field, notes);
        return preview;
    }

    /**
     * Each equipment row as its name, a space and its count as shown (none when hidden).
     */
    static List<String> equipmentRows(EquipmentListActivity equipment) {
        // Idling first lets pending list loads and layout finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = equipment.findViewById(R.id.equipment_list_list_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView count = rows.getChildAt(i).findViewById(R.id.equipment_list_item_detail_count);
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.equipment_list_item_equip_id)).getText() + " "
                    + (count.getVisibility() == View.VISIBLE ? count.getText() : ""));
        }
        return texts;
    }

    static boolean editShown(Activity history) {
        shadowOf(Looper.getMainLooper()).idle();
        // The edit item is looked up in the toolbar's menu, and its visibility is what the history
        // screen set.
        return ((Toolbar) history.findViewById(R.id.global_toolbar)).getMenu().findItem(R.id.menu_action_edit).isVisible();
    }

    static ActivityController<SessionHistoryDetailActivity> tapEntry(ActivityController<SessionHistoryActivity> history, int row) {
        ((RecyclerView) history.get().findViewById(R.id.session_history_detail_list)).getChildAt(row).performClick();
        // The history is paused so that resuming it after the detail screen reloads the entries.
        history.pause();
        return open(history.get(), SessionHistoryDetailActivity.class);
    }

    /**
     * Each history row as its date, type and size.
     */
    static List<String> historyRows(SessionHistoryActivity history) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = history.findViewById(R.id.session_history_detail_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Date, type and size are joined with single spaces, for example "… Pressure/Temp
            // 2KB".
            texts.add(String.join(" ", texts(rows.getChildAt(i), R.id.session_history_detail_item_date,
                    R.id.session_history_detail_item_type, R.id.session_history_detail_item_size)));
        }
        return texts;
    }

    static List<String> texts(Activity activity, int... ids) {
        // The decor view holds the whole window, so ids anywhere on the screen are found.
        return texts(activity.getWindow().getDecorView(), ids);
    }

    static List<String> texts(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Each id must name a TextView, or the cast throws. Results keep the order of the ids
            // passed.
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the visible location names in on-screen order, after idling so that pending loads
     * are shown.
     */
    static List<String> rows(LocationListActivity list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.list_of_locations);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.location_list_item_name)).getText().toString());
        }
        return names;
    }
}
