package com.mimetix.yellowjacket.activity.readingsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.TestLooper;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;
import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Runs the session screens as a user does, from the launcher and the home menu, with the paired
 * stand-in hubs. The app's Rx timers (countdowns, elapsed time, refresh) run on a simulated clock
 * that {@link #seconds} moves on together with the main looper, which polls the hubs.
 */
final class SessionScreens {

    private final TestScheduler clock = new TestScheduler();

    SessionScreens() {
        // Process-wide state that outlives a test: a click's debounce is lifted by a post that a
        // test ending before the looper ran drops, and the file provider caches the storage root,
        // which Robolectric gives each test afresh.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The launcher, which loads the data and creates the unspecified location and equipment. */
    static void launch() throws Exception {
        Activity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash);
    }

    /**
     * The home menu's session button. {@code settings} fills in and continues the settings screen
     * it opens; without it, assign-and-zero opens as that screen's Continue opens it. Assign-and-zero
     * opens set-devices, where every paired hub is ticked and connected (with none, the user goes
     * back); its Continue opens the session screen, whose controller is returned.
     */
    ActivityController<? extends Activity> open(int menuButton, Consumer<Activity> settings) throws Exception {
        Activity menu = start(new Intent(RuntimeEnvironment.getApplication(), ApplicationMenuActivity.class));
        menu.findViewById(menuButton).performClick();
        Intent settingsIntent = next(menu);
        Intent zeroIntent = new Intent(menu, AssignAndZeroActivity.class);
        if (settings != null) {
            Activity settingsScreen = start(settingsIntent);
            settings.accept(settingsScreen);
            zeroIntent = next(settingsScreen);
        }
        ActivityController<? extends Activity> zeroScreen = controller(zeroIntent);
        Activity zero = zeroScreen.get();
        Activity devices = start(next(zero));
        ListView list = devices.findViewById(R.id.set_devices_list_view);
        shadowOf(list).populateItems();
        if (list.getChildCount() > 0) {
            for (int i = 0; i < list.getChildCount(); i++) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox_device_selected)).setChecked(true);
            }
            devices.findViewById(R.id.set_devices_connect_button).performClick();
            TestLooper.idleUntil(devices::isFinishing);
            zeroScreen.pause().resume();
        }
        zero.findViewById(R.id.assign_and_zero_continue_button).performClick();
        return controller(next(zero));
    }

    /** The system destroys a screen that has finished. */
    static void leave(ActivityController<? extends Activity> screen) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** Taps a reading of the session screen, and the first sensor the sensor chooser lists. */
    void pickSensor(Activity session, int readingView) throws Exception {
        session.findViewById(readingView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(session).getNextStartedActivityForResult();
        Activity chooser = start(request.intent);
        ListView sensors = chooser.findViewById(R.id.choose_sensor_list);
        shadowOf(sensors).populateItems();
        shadowOf(sensors).performItemClick(0);
        returnResult(session, request, chooser);
    }

    static void returnResult(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Moves the looper (hub polls) and the app's timers on, one second at a time. */
    void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    /**
     * Seconds pass until the condition holds, and their number is returned; the app's reader thread
     * gets real time to parse.
     */
    int until(Callable<Boolean> condition) throws Exception {
        int passed = 0;
        for (; passed < 100 && !condition.call(); passed++) {
            Thread.sleep(50);
            seconds(1);
        }
        assertEquals(true, condition.call());
        return passed;
    }

    static List<SessionHistoryDetail> entries() throws Exception {
        Dao<SessionHistoryDetail, Integer> dao = new DatabaseHelper(RuntimeEnvironment.getApplication()).getDao(SessionHistoryDetail.class);
        return dao.queryForAll();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Activity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void close() {
        idle();
        RxJavaHooks.reset();
    }
}
