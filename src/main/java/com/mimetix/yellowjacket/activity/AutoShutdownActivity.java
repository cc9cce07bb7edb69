package com.mimetix.yellowjacket.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.mimetix.yellowjacket.autoshutdown.AutoShutDownCountDown;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.session.SessionManager;

import javax.inject.Inject;

/**
 * Base of the session screens. While the screen is in front, an idle count runs: after
 * {@link Constants#AUTO_SHUTDOWN_DEFAULT_TIMER_LENGTH} without a touch or key press it warns, then
 * powers off every device (see {@link AutoShutDownCountDown}). The auto-sleep override setting
 * turns it off.
 */
public class AutoShutdownActivity extends BaseActivity {

    @Inject
    SessionManager mSessionManager;

    @Inject
    SharedPreferences mSharedPreferences;

    /** Null when the auto-sleep override is on. */
    private AutoShutDownCountDown mAutoShutDownCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!mSharedPreferences.getBoolean(Constants.SETTINGS_PREFERENCES_AUTO_SLEEP_OVERRIDE, false)) {
            mAutoShutDownCountDown = new AutoShutDownCountDown(Constants.AUTO_SHUTDOWN_DEFAULT_TIMER_LENGTH / 1000,
                    this, mSessionManager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAutoShutDownCountDown != null) {
            mAutoShutDownCountDown.start();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        if (mAutoShutDownCountDown != null) {
            mAutoShutDownCountDown.resetTime();
        }
    }

    @Override
    protected void onPause() {
        // The count only runs while the screen is in front.
        if (mAutoShutDownCountDown != null) {
            mAutoShutDownCountDown.stop();
        }

        super.onPause();
    }
}
