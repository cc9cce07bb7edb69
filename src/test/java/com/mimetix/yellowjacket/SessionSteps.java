package com.mimetix.yellowjacket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.util.function.Consumer;

import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SessionSettingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetRefrigerantActivity;
import com.mimetix.yellowjacket.activity.settings.GeneralSettingsActivity;
import com.mimetix.yellowjacket.adapter.RefrigerantRecyclerViewAdapter;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user's way from the launcher to a session screen, for the reading-session tests.
 */
public final class SessionSteps {

    private SessionSteps() {
    }

    /**
     * A default alarm tone for the screens made after this, which Robolectric resolves none of;
     * {@link RingtoneShadow} then plays it. None sounds yet: Robolectric does not reset a test
     * shadow's state, so ringtones of earlier tests are forgotten here.
     */
    public static void alarmTone() {
        RingtoneShadow.reset();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the launcher, which loads the data, and opens the home menu it leads to. */
    public static Activity home() throws Exception {
        // ButterKnife takes one click per main-loop pass through a static flag; a test that ended
        // right after a click leaves it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestLooper.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ApplicationMenuActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Opens the settings from the home menu, makes the change and leaves, which saves it. */
    public static void settings(Activity menu, Consumer<Activity> change) {
        menu.findViewById(R.id.application_menu_settings_button).performClick();
        ActivityController<GeneralSettingsActivity> settings =
                Robolectric.buildActivity(GeneralSettingsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        change.accept(settings.get());
        settings.pause().stop();
    }

    /**
     * From a home-menu session button: picks the refrigerant, continues, connects every paired hub
     * and continues from assign-and-zero. Returns the intent of the session screen.
     */
    public static Intent startSession(Activity menu, int sessionButton, String refrigerant) throws Exception {
        menu.findViewById(sessionButton).performClick();
        ActivityController<SessionSettingsActivity> settings =
                Robolectric.buildActivity(SessionSettingsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.textview_combo_settings_refrigerant).performClick();
        settings.pause();
        pickRefrigerant(settings.get(), refrigerant);
        settings.resume();
        settings.get().findViewById(R.id.combo_session_settings_continue).performClick();

        ActivityController<AssignAndZeroActivity> zero =
                Robolectric.buildActivity(AssignAndZeroActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup();
        Activity devices = Robolectric.buildActivity(SetDevicesActivity.class, shadowOf(zero.get()).getNextStartedActivity()).setup().get();
        zero.pause().stop();
        ListView list = devices.findViewById(R.id.set_devices_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.checkbox_device_selected).performClick();
        }
        devices.findViewById(R.id.set_devices_connect_button).performClick();
        TestLooper.idleUntil(devices::isFinishing);
        zero.restart().resume();
        zero.get().findViewById(R.id.assign_and_zero_continue_button).performClick();
        return shadowOf(zero.get()).getNextStartedActivity();
    }

    /** Taps the named refrigerant in the picker that the host has just started, and returns it. */
    public static void pickRefrigerant(Activity host, String name) {
        Intent request = shadowOf(host).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SetRefrigerantActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.set_refrigerant_recycler_view);
        RefrigerantRecyclerViewAdapter adapter = (RefrigerantRecyclerViewAdapter) list.getAdapter();
        int position = 0;
        while (!adapter.getItem(position).getName().equals(name)) {
            position++;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a gauge, picks the row-th sensor of the list and hands the pick back. */
    public static void chooseSensor(Activity host, View gauge, int row) {
        gauge.performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(ChooseSensorActivity.class, request).setup().get();
        ListView list = chooser.findViewById(R.id.choose_sensor_list);
        shadowOf(list).performItemClick(row);
        shadowOf(host).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }
}
