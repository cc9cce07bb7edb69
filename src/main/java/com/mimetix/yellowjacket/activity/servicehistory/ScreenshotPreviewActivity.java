package com.mimetix.yellowjacket.activity.servicehistory;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindString;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotPreviewFragment;

/**
 * Hosts ScreenshotPreviewFragment in the single-fragment toolbar layout and passes it the
 * launching intent's extras unchanged. Callers must pass at least "screenshot_path_key", so the
 * extras are never null.
 */
public class ScreenshotPreviewActivity extends BaseActivity {

    @BindString(R.string.screenshot_preview_activity_title)
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        ScreenshotPreviewFragment fragment = ScreenshotPreviewFragment.newInstance(getIntent().getExtras());

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_toolbar_single_fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the preview without saving, like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
