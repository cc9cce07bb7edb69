/*
 * Takes screenshots from the option menus of the vacuum, readings and calibration screens and
 * follows each one through the preview screen to the session history or a share chooser.
 * screenshot clicks the menu item, checks that the started intent targets the preview, compares
 * the written JPEG with what the screen draws, and then starts the preview. share fills in the
 * notes, taps Save and e-mail, and checks the newest history row and the chooser's intent. Native
 * graphics mode makes views draw real pixels for that comparison. Each test gets a fresh
 * SessionScreens, which tearDown closes.
 */
package com.mimetix.yellowjacket.activity.readingsession;

import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.entries;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.next;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.start;
import static com.mimetix.yellowjacket.activity.readingsession.SessionScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.stubs.StandInHubShadow;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screenshots from the menus of the vacuum, readings and calibration screens, previewed, then saved
 * to the history or shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInHubShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTest {

    /**
     * Made anew for each test, since its constructor installs process-wide Rx hooks.
     */
    private SessionScreens screens;

    @Before
    public void setUp() {
        screens = new SessionScreens();
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void aVacuumScreenshotIsPreviewedAndSavedWithItsNotesAndSize() throws Exception {
        Activity vacuum = screens.open(R.id.application_menu_vacuum_session_button, null).get();
        screens.seconds(3);
        View content = vacuum.findViewById(android.R.id.content);
        // before and after bracket the moment the file is named; the candidate names below are
        // built from this range.
        DateTime before = DateTime.now();
        Activity preview = screenshot(vacuum, R.id.menu_take_screenshot);
        DateTime after = DateTime.now();
        // The buttons' labels are swapped while the picture is drawn and are back to Exit and Save
        // afterwards.
        assertEquals("Exit", text(vacuum, R.id.vacuum_session_discard_button));
        assertEquals("Save", text(vacuum, R.id.vacuum_session_save_button));

        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.imageView_screenshot_preview)).getDrawable()).getBitmap();
        // The picture is the size of the content view, not the whole window.
        assertEquals(content.getMeasuredWidth(), shown.getWidth());
        assertEquals(content.getMeasuredHeight(), shown.getHeight());
        ((EditText) preview.findViewById(R.id.screnshot_preview_notes_field)).setText("Gauge at 400");
        preview.findViewById(R.id.button_screenshot_preview_save).performClick();
        assertTrue(preview.isFinishing());

        assertEquals(1, entries().size());
        SessionHistoryDetail entry = entries().get(0);
        File file = new File(entry.getLocalFilePath());
        assertTrue(file.length() > 0);
        // A screenshot's size is stored in bytes, unlike a session log's, which is stored in whole
        // KB.
        assertEquals(file.length(), entry.getFileSize());
        assertEquals("Gauge at 400", entry.getNotes());
        // The detail type recorded for a vacuum screenshot; a vacuum session log gets 12.
        assertEquals(10, entry.getDetailType());
        assertEquals("Vacuum", entry.getSessionType());
        // Named after the second it was taken, so shots a second apart keep their own files, with no
        // colon, which FAT storage refuses in a name.
        List<String> names = new ArrayList<>();
        // One name per whole second from before, truncated, through after inclusive. Before at
        // 9:00:00.700 and after at 9:00:01.200 give "…-9-0-0.jpg" and "…-9-0-1.jpg", unpadded.
        for (DateTime t = before.withMillisOfSecond(0); !t.isAfter(after); t = t.plusSeconds(1)) {
            names.add(DateTimeFormat.forPattern("Y-M-d-H-m-s").print(t) + ".jpg");
        }
        // The file name is the failure message, so a mismatch shows what was written.
        assertTrue(file.getName(), names.contains(file.getName()));

        // Reopened from the history and saved as it is, the entry keeps its notes.
        Activity reopened = start(new Intent(vacuum, ScreenshotPreviewActivity.class)
                .putExtra("extra_session_history", entry).putExtra("is_from_service_history_key", true));
        // Saving an entry reopened from the history updates that row, so the count stays 1 and the
        // notes survive.
        reopened.findViewById(R.id.button_screenshot_preview_save).performClick();
        assertEquals(1, entries().size());
        assertEquals("Gauge at 400", entries().get(0).getNotes());
    }

    /** Readings and calibration restore their buttons; Save and e-mail saves, then shares the file. */
    @Test
    public void readingsAndCalibrationScreenshotsAreSavedAndShared() throws Exception {
        Activity readings = screens.open(R.id.application_menu_pressure_session_button, null).get();
        screens.seconds(3);
        // The readings screen's menu item differs from the vacuum screen's menu_take_screenshot.
        share(screenshot(readings, R.id.menu_action_screenshot), "Pressure/Temp");
        assertEquals("Exit", text(readings, R.id.readings_exit_btn));
        assertEquals("Save", text(readings, R.id.readings_save_btn));

        Activity calibration = screens.open(R.id.application_menu_calibration_button, null).get();
        share(screenshot(calibration, R.id.menu_action_screenshot), "Calibration");
        assertEquals("Exit Calibration", text(calibration, R.id.button_exit_calibration));
        // One history row from each of the two shares.
        assertEquals(2, entries().size());
    }

    /** A screen not yet measured gives no picture to write, and its buttons get their labels back. */
    @Test
    public void aScreenNotYetMeasuredWritesNoFileAndRestoresItsButtons() throws Exception {
        Activity readings = screens.open(R.id.application_menu_pressure_session_button, null).get();
        // An exact spec of 0 lays the content out as 0 by 0, so there is nothing to draw.
        int none = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        readings.findViewById(android.R.id.content).measure(none, none);
        shadowOf(readings).clickMenuItem(R.id.menu_action_screenshot);
        assertEquals("Exit", text(readings, R.id.readings_exit_btn));
        assertEquals("Save", text(readings, R.id.readings_save_btn));
        // The preview is still started with a path, but no file was written there.
        assertFalse(new File(next(readings).getStringExtra("screenshot_path_key")).exists());
    }

    /**
     * The file is checked before the preview starts, using the path from the intent's extra.
     */
    private static Activity screenshot(Activity session, int menuItem) throws Exception {
        shadowOf(session).clickMenuItem(menuItem);
        Intent preview = next(session);
        assertEquals(ScreenshotPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertLooksLikeTheScreen(session, preview.getStringExtra("screenshot_path_key"));
        return start(preview);
    }

    /**
     * The saved picture shows what the screen shows: apart from JPEG's blur and the buttons' swapped
     * labels, its pixels are as light or dark as the screen's.
     */
    private static void assertLooksLikeTheScreen(Activity session, String path) {
        // The whole window is drawn into a bitmap of its size. The content view's offset in the
        // window then maps saved pixel (x, y) to (at[0] + x, at[1] + y).
        View screen = session.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shown));
        int[] at = new int[2];
        session.findViewById(android.R.id.content).getLocationInWindow(at);
        Bitmap saved = BitmapFactory.decodeFile(path);
        int differing = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                // A pixel differs when the lightnesses, each from 0 to 255, are more than 64
                // apart.
                if (Math.abs(lightness(saved.getPixel(x, y)) - lightness(shown.getPixel(at[0] + x, at[1] + y))) > 64) {
                    differing++;
                }
            }
        }
        // Fewer than one pixel in 20 may differ; for example, 480 by 800 = 384000 pixels allows up
        // to 19199.
        assertTrue(differing + " pixels differ", differing < saved.getWidth() * saved.getHeight() / 20);
    }

    /**
     * The plain mean of red, green and blue, from 0 to 255; alpha is ignored.
     */
    private static int lightness(int color) {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    private static void share(Activity preview, String sessionType) throws Exception {
        ((EditText) preview.findViewById(R.id.screnshot_preview_notes_field)).setText("Shot of " + sessionType);
        preview.findViewById(R.id.button_screenshot_preview_save_email).performClick();
        assertTrue(preview.isFinishing());

        // The last row the DAO returns is taken as the one just saved.
        SessionHistoryDetail entry = entries().get(entries().size() - 1);
        assertEquals(sessionType, entry.getSessionType());
        assertEquals(new File(entry.getLocalFilePath()).length(), entry.getFileSize());
        Intent email = next(preview).getParcelableExtra(Intent.EXTRA_INTENT);
        // A row with no log start time gives the subject "Screenshot - " with nothing after it;
        // otherwise the date reads like "May 6, 2024, 9:00AM".
        String date = entry.getLogStartTime() == null ? ""
                : DateTimeFormat.forPattern("MMM d, yyyy, h:mma").print(new DateTime(entry.getLogStartTime()));
        assertEquals("Screenshot - " + date, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Notes: Shot of " + sessionType));
        Uri attached = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mimetix.yellowjacket.fileprovider", attached.getAuthority());
        // As for the session log, removing the provider's path prefix and resolving the rest under
        // external storage gives back the saved file.
        assertEquals(new File(Environment.getExternalStorageDirectory(), attached.getPath().replace("/external_files/", "")),
                new File(entry.getLocalFilePath()));
    }
}
