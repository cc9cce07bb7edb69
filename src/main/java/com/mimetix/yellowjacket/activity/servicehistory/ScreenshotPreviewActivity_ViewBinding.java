/*
 * Sets up the screenshot preview activity's view binding and fills in its title text from a string
 * resource after the base binding has run.
 */
package com.mimetix.yellowjacket.activity.servicehistory;

import android.support.annotation.UiThread;
import android.view.View;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class ScreenshotPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {

    @UiThread
    public ScreenshotPreviewActivity_ViewBinding(ScreenshotPreviewActivity target) {
        // With no view given, the activity window's decor view serves as the root for the base
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScreenshotPreviewActivity_ViewBinding(ScreenshotPreviewActivity target, View source) {
        super(target, source);
        // Reads the title through the source view's context, so it resolves against that context's
        // resources.
        target.title = source.getContext().getResources().getString(R.string.screenshot_preview_activity_title);
    }
}
