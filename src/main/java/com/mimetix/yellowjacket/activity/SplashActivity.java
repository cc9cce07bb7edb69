package com.mimetix.yellowjacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Launcher. Loads the bundled refrigerant data into the database when the database is empty or
 * older than {@code R.raw.refrigerant_version}, showing the progress, then opens the home menu.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.splash_progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.splash_progress_text)
    TextView mProgressText;

    private Subscription mLoadSubscription;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        YellowJacketDataLoader dataLoader = new YellowJacketDataLoader(this);
        if (dataLoader.databaseNeedsUpgrade(R.raw.refrigerant_version)) {
            // The load runs on the io scheduler; progress and completion come back on the main
            // thread. Only the latest percentage matters, so a busy main thread drops the others.
            mLoadSubscription = dataLoader.reLoadYellowJacketData()
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showProgress, this::onLoadError, this::openMenu);
        } else {
            mHandler.postDelayed(this::openMenu, Constants.SPLASH_TIMER);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    private void showProgress(Integer percent) {
        mProgressBar.setProgress(percent);
        mProgressText.setText(getString(R.string.splash_progress_percent, percent));
    }

    private void onLoadError(Throwable throwable) {
        Log.e(TAG, "Error loading refrigerant data: " + throwable.getMessage());
        openMenu();
    }

    private void openMenu() {
        startActivity(new Intent(this, ApplicationMenuActivity.class));
        finish();
    }
}
