/*
 * Butter Knife binding for VacuumSessionActivity that binds no views. After the base binding runs,
 * it only copies the vacuum session title string from the root view's resources into the
 * activity's title.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class VacuumSessionActivity_ViewBinding extends BaseActivity_ViewBinding {
    @UiThread
    public VacuumSessionActivity_ViewBinding(VacuumSessionActivity target) {
        // With no root given, the window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VacuumSessionActivity_ViewBinding(VacuumSessionActivity target, View source) {
        super(target, source);
        Context context = source.getContext();
        target.title = context.getResources().getString(R.string.title_activity_vacuum_session);
    }
}
