/*
 * Butter Knife binding for TargetSubcoolingActivity that binds no views. After the base binding
 * runs, it only loads the target subcooling title string from the root view's resources into the
 * activity's title field.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class TargetSubcoolingActivity_ViewBinding extends BaseActivity_ViewBinding {
    @UiThread
    public TargetSubcoolingActivity_ViewBinding(TargetSubcoolingActivity target) {
        // With no root given, the window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TargetSubcoolingActivity_ViewBinding(TargetSubcoolingActivity target, View source) {
        super(target, source);
        Context context = source.getContext();
        target.title = context.getResources().getString(R.string.target_subcooling_activity_title);
    }
}
