/*
 * Tests the launcher's data load against the app's real database. launch builds the launcher and
 * idles until it starts the next screen. It then checks that this screen is the home menu and that
 * the launcher finishes itself. The first test checks the seeded data, and that a second start
 * keeps the same refrigerant rows. The second test rewinds the stored refrigerant data version and
 * starts a launcher whose background work can never run. It then checks that only the next full
 * start brings the version back to 1.
 */
package com.mimetix.yellowjacket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.model.RefrigerantDBVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartLoadsTheDataAndOpensTheMenuAndASecondStartSkipsTheReload() throws Exception {
        SplashActivity splash = launch();
        // "100%" shows the progress display reached completion before the menu was opened.
        assertEquals("100%", ((TextView) splash.findViewById(R.id.splash_progress_text)).getText().toString());

        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Dao<Refrigerant, Integer> refrigerants = helper.getDao(Refrigerant.class);
        // More than 20 refrigerants only shows that the list was loaded; the exact count is not
        // pinned.
        assertTrue(refrigerants.countOf() > 20);
        // Row 1 of both the locations and the equipment is expected to be the null placeholder.
        Location unspecified = helper.<Dao<Location, Integer>, Location>getDao(Location.class).queryForId(1);
        assertTrue(unspecified.isNullLocation());
        assertTrue(helper.<Dao<Equipment, Integer>, Equipment>getDao(Equipment.class).queryForId(1).isNullEquipment());
        // The first row's id is kept, so that after a second launch an unchanged id can show that
        // no reload ran.
        int firstId = refrigerants.queryForAll().get(0).getId();

        launch();
        assertEquals(firstId, refrigerants.queryForAll().get(0).getId());
    }

    /** An upgrade whose reload never finished, as when the app is killed during it, reloads at the next start. */
    @Test
    public void anUpgradeCutShortReloadsAtTheNextStart() throws Exception {
        launch();
        // Writing version 0 into row 1 makes the stored data look out of date to the next launch.
        RefrigerantDBVersion older = new RefrigerantDBVersion();
        older.setId(1);
        older.setVersion(0);
        Dao<RefrigerantDBVersion, Integer> versions = new DatabaseHelper(RuntimeEnvironment.getApplication()).getDao(RefrigerantDBVersion.class);
        versions.createOrUpdate(older);
        // The reload's thread never runs.
        RxJavaHooks.setOnIOScheduler(scheduler -> new TestScheduler());
        // The hook is reset in finally, so a failing launch cannot leave the never-advanced
        // scheduler in place for the rest of the test.
        try {
            // Setup starts the reload on the stalled scheduler, and destroy then ends the launcher
            // as a kill would.
            Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        } finally {
            RxJavaHooks.reset();
        }
        // The version is still 0, so the interrupted attempt recorded no completed reload.
        assertEquals(0, versions.queryForId(1).getVersion());

        assertEquals("100%", ((TextView) launch().findViewById(R.id.splash_progress_text)).getText().toString());
        // A normal start runs the reload to the end and stores version 1.
        assertEquals(1, versions.queryForId(1).getVersion());
    }

    /**
     * Starts the launcher and waits for it to open the home menu.
     */
    private SplashActivity launch() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ApplicationMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }
}
