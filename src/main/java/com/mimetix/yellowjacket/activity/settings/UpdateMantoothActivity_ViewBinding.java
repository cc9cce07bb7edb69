/*
 * Extends the BaseActivity view binding for UpdateMantoothActivity by setting its title from a
 * string resource.
 */
package com.mimetix.yellowjacket.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class UpdateMantoothActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public UpdateMantoothActivity_ViewBinding(UpdateMantoothActivity target) {
    // When no source is given, views and resources are resolved from the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateMantoothActivity_ViewBinding(UpdateMantoothActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.general_settings_update_mantooth_buttontext);
  }
}
