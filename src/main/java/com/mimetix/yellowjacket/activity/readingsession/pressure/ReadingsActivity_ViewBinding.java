/*
 * Butter Knife binding for ReadingsActivity. The constructor finds the required global_toolbar
 * view under the given root and stores it in the activity's toolbar field. unbind clears that
 * field and then delegates to the base binding.
 */
package com.mimetix.yellowjacket.activity.readingsession.pressure;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class ReadingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReadingsActivity target;

    @UiThread
    public ReadingsActivity_ViewBinding(ReadingsActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadingsActivity_ViewBinding(ReadingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the view is missing or is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.global_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ReadingsActivity target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        super.unbind();
    }
}
