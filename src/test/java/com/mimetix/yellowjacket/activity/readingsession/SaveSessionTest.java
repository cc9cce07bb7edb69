/*
 * Drives the vacuum and pressure/temp session screens through their Save, Save and e-mail, Discard
 * and Exit buttons, then checks what reaches the session history table, the log file and the share
 * chooser. Each test builds a fresh SessionScreens, which moves the app's Rx timers onto a
 * simulated clock. tearDown's close drains the looper and resets those hooks, so setUp and
 * tearDown bracket every test. Screens are reached through SessionScreens.open. Each intent a
 * screen starts is picked up with next and started with start or controller, so a test walks the
 * same chain of screens a user does. confirm answers the dialog each save, discard or exit raises,
 * and onlyEntry and newestLog read back the results.
 */
package com.mimetix.yellowjacket.activity.readingsession;

import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.controller;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.idle;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.entries;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.next;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.start;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.stubs.StandInHub;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Saving, sharing and discarding a session's data log, from the vacuum and readings screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
public class SaveSessionTest {

    /**
     * The format the save screen uses for its start and end times and the e-mail subject uses for
     * its date; 9:00 on 6 May 2024 prints as "May 6, 2024: 9:00 AM".
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormat.forPattern("MMMM d',' yyyy':' h':'mm a");

    /**
     * Made anew for each test, since its constructor installs process-wide Rx hooks and clears the
     * file provider's cache.
     */
    private SessionScreens screens;

    @Before
    public void setUp() {
        screens = new SessionScreens();
    }

    @After
    public void tearDown() {
        // Drains pending looper work and resets RxJavaHooks, so the next test does not inherit
        // this test's simulated clock.
        screens.close();
    }

    @Test
    public void aSavedVacuumSessionKeepsItsLogAndNotesInTheHistory() throws Exception {
        // The splash screen runs first so the unspecified location and equipment exist; the
        // null-location and null-equipment checks below rely on them.
        SessionScreens.launch();
        StandInHub hub = StandInHub.pair("YJG2-0001");
        hub.setVacuum(400f);
        ActivityController<? extends Activity> vacuumScreen = screens.open(R.id.application_menu_vacuum_session_button, null);
        Activity vacuum = vacuumScreen.get();
        // Points the vacuum reading at the first listed sensor, the paired hub, so the screen and
        // the log show its 400.
        screens.pickSensor(vacuum, R.id.vacuumView_vacuumSensor_view);
        // until returns the simulated seconds spent before the reading showed "400"; the top-up
        // makes exactly 100 in all. For example, 3 waited gives 97 more.
        int waited = screens.until(() -> text(vacuum.findViewById(R.id.vacuumView_vacuumSensor_view),
                R.id.vacuum_sensor_reading_value).equals("400"));
        screens.seconds(100 - waited);

        vacuum.findViewById(R.id.vacuum_session_save_button).performClick();
        // After confirming, the vacuum screen has asked for the save screen, which
        // start(next(vacuum)) opens.
        confirm();
        Activity save = start(next(vacuum));
        // leave asserts the vacuum screen has finished and then destroys it.
        SessionScreens.leave(vacuumScreen);
        // The user takes 30 s over the notes; the session has stopped.
        screens.seconds(30);
        ((EditText) save.findViewById(R.id.save_session_notes_field)).setText("Held 400 microns");
        save.findViewById(R.id.save_session_button).performClick();

        SessionHistoryDetail entry = onlyEntry();
        DateTime start = new DateTime(entry.getLogStartTime());
        // Ends 100 s after the start, not 130: the seconds spent on the notes come after the
        // session stopped and are not logged.
        assertEquals(start.plusSeconds(100).toDate(), entry.getLogEndTime());
        assertEquals("Vacuum Session", text(save, R.id.save_session_session_type_label));
        assertEquals(SHOWN.print(start), text(save, R.id.save_session_start_time_field));
        assertEquals(SHOWN.print(start.plusSeconds(100)), text(save, R.id.save_session_end_time_field));
        // The 100 s shown as hours, minutes and seconds.
        assertEquals("00:01:40", text(save, R.id.save_session_elapsed_time_field));
        File log = new File(entry.getLocalFilePath());
        List<String> rows = Files.readAllLines(log.toPath(), StandardCharsets.US_ASCII);
        assertEquals("Time,Vacuum,Pressure,Temp", rows.get(0));
        // A header row plus one row per simulated second: 1 + 100 = 101. The last row ends with
        // vacuum 400 and empty pressure and temp columns.
        assertEquals(101, rows.size());
        assertTrue(rows.get(100).endsWith(",400,,"));
        // Size shown in whole KB by integer division by 1000, so a 1999-byte log shows "1KB"; the
        // history row stores the same rounded-down figure.
        assertEquals(log.length() / 1000 + "KB", text(save, R.id.save_session_log_size_field));
        assertEquals(log.length() / 1000, entry.getFileSize());
        assertEquals("Held 400 microns", entry.getNotes());
        assertEquals("Vacuum", entry.getSessionType());
        // The detail type recorded for a vacuum session log; a vacuum screenshot gets 10 instead.
        assertEquals(12, entry.getDetailType());
        assertTrue(entry.getLocation().isNullLocation());
        assertTrue(entry.getEquipment().isNullEquipment());

        // Save goes home with CLEAR_TOP, which drops the screens stacked above the menu, and
        // finishes the save screen.
        Intent home = next(save);
        assertEquals(ApplicationMenuActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(save.isFinishing());
    }

    /** The chooser gets the log through the file provider, a "type - date" subject and the notes. */
    @Test
    public void saveAndEmailSharesTheReadingsLogThenReturnsHome() throws Exception {
        // With null settings, open skips the settings screen. No hub is paired here, so
        // set-devices lists none and the session runs without readings.
        ActivityController<? extends Activity> readingsScreen = screens.open(R.id.application_menu_pressure_session_button, null);
        Activity readings = readingsScreen.get();
        // Five seconds so the log has rows to attach; the length check further on relies on them.
        screens.seconds(5);
        readings.findViewById(R.id.readings_save_btn).performClick();
        confirm();
        // The controller is kept, not just the activity, because the save screen is paused and
        // resumed later to mimic the return from the chooser.
        ActivityController<? extends Activity> saveScreen = controller(next(readings));
        Activity save = saveScreen.get();
        SessionScreens.leave(readingsScreen);
        assertEquals("Pressure/Temp Session", text(save, R.id.save_session_session_type_label));
        ((EditText) save.findViewById(R.id.save_session_notes_field)).setText("Leak at valve");
        save.findViewById(R.id.save_and_email_session_button).performClick();

        SessionHistoryDetail entry = onlyEntry();
        assertEquals("Pressure/Temp", entry.getSessionType());
        Intent chooser = next(save);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The subject is "Data Log - " followed by the log's start time in the save screen's
        // format.
        assertEquals("Data Log - " + SHOWN.print(new DateTime(entry.getLogStartTime())),
                email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Notes: Leak at valve"));
        // The provider's "external_files" path is the root of external storage.
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment goes through the app's FileProvider authority rather than as a plain file
        // URI.
        assertEquals("com.mimetix.yellowjacket.fileprovider", attached.getAuthority());
        // Dropping the provider's path prefix and resolving the rest under external storage gives
        // back the logged file's path.
        assertEquals(new File(Environment.getExternalStorageDirectory(), attached.getPath().replace("/external_files/", "")),
                new File(entry.getLocalFilePath()));
        assertTrue(new File(entry.getLocalFilePath()).length() > 0);
        // The read grant lets whichever app handles the chooser open the attached URI.
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The save screen stays open while the chooser is up and only goes home once it is
        // resumed.
        assertFalse(save.isFinishing());

        // Back from the chooser.
        saveScreen.pause().resume();
        // Resuming after the chooser is what makes the save screen start the home menu.
        assertEquals(ApplicationMenuActivity.class.getName(), next(save).getComponent().getClassName());
    }

    /** With no file to attach, the chooser opens with the text alone. */
    @Test
    public void sharingWithNoFileSendsTheTextAlone() throws Exception {
        Activity menu = start(new Intent(RuntimeEnvironment.getApplication(), ApplicationMenuActivity.class));
        // Called directly on SharingManager with the first three arguments null, so there is no
        // file to attach; the last argument is the notes text.
        new SharingManager(menu, SessionScreens.prefs()).launchShareIntent(null, null, null, "May 6, 2024, 9:00AM", "Data Log", "Leak at valve");
        Intent email = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Notes: Leak at valve"));
        // Without a file, no stream extra is added.
        assertNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A session continued after a stop keeps its start and ends after both of its parts. */
    @Test
    public void aContinuedSessionEndsAfterBothItsParts() throws Exception {
        // Joda's clock is fixed so the session's start time is exactly 9:00 and can be compared.
        DateTime start = new DateTime(2024, 5, 6, 9, 0);
        DateTimeUtils.setCurrentMillisFixed(start.getMillis());
        try {
            Activity readings = screens.open(R.id.application_menu_pressure_session_button, null).get();
            // The private session manager is read by reflection so the session can be stopped and
            // restarted without going through the screen.
            SessionManager session = ReflectionHelpers.getField(readings, "mSessionManager");
            screens.seconds(3);
            session.stopSession();
            // The restart happens 3 s after the start; the continued session keeps 9:00 as its
            // start, and 3 s plus 2 s puts its end at 9:00:05.
            DateTimeUtils.setCurrentMillisFixed(start.plusSeconds(3).getMillis());
            session.startSession(readings, true, true);
            screens.seconds(2);
            readings.findViewById(R.id.readings_save_btn).performClick();
            confirm();
            start(next(readings)).findViewById(R.id.save_session_button).performClick();
        } finally {
            // Restores the system clock even when a step above throws, so later tests get real
            // time.
            DateTimeUtils.setCurrentMillisSystem();
        }
        SessionHistoryDetail entry = onlyEntry();
        assertEquals(start.toDate(), entry.getLogStartTime());
        assertEquals(start.plusSeconds(5).toDate(), entry.getLogEndTime());
    }

    /** Discarding a vacuum session or exiting a readings session deletes its log and saves nothing. */
    @Test
    public void discardOrExitDeletesTheLog() throws Exception {
        // Each pair is the home menu's session button and the button that drops that session.
        for (int[] session : new int[][]{
                {R.id.application_menu_vacuum_session_button, R.id.vacuum_session_discard_button},
                {R.id.application_menu_pressure_session_button, R.id.readings_exit_btn}}) {
            ActivityController<? extends Activity> sessionScreen = screens.open(session[0], null);
            Activity screen = sessionScreen.get();
            screens.seconds(5);
            // The log the session just began writing is the newest file in the logs folder.
            File log = newestLog();
            assertTrue(log.length() > 0);
            screen.findViewById(session[1]).performClick();
            confirm();
            // Confirming deletes the log and starts no other screen.
            assertFalse(log.exists());
            assertNull(next(screen));
            SessionScreens.leave(sessionScreen);
        }
        // Neither session left a history row.
        assertTrue(entries().isEmpty());
    }

    /**
     * Idles first so the dialog posted by the click is showing, then taps its positive button,
     * then idles again so the work that button posts has run before the test asserts.
     */
    private static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Keeps the most recently modified file in SessionLogs, and the earlier-listed file on a tie.
     * At least one log must exist for logs[0] to be read.
     */
    private static File newestLog() {
        File[] logs = new File(Environment.getExternalStorageDirectory(), "SessionLogs").listFiles();
        File newest = logs[0];
        for (File log : logs) {
            if (log.lastModified() > newest.lastModified()) {
                newest = log;
            }
        }
        return newest;
    }

    /**
     * Asserts exactly one history row and returns it.
     */
    private static SessionHistoryDetail onlyEntry() throws Exception {
        List<SessionHistoryDetail> all = entries();
        assertEquals(1, all.size());
        return all.get(0);
    }
}
