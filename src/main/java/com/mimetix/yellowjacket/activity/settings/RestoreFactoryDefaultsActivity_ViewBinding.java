/*
 * Extends the BaseActivity view binding for RestoreFactoryDefaultsActivity; when no view is given,
 * the decor view of the activity's window is the source.
 */
package com.mimetix.yellowjacket.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class RestoreFactoryDefaultsActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public RestoreFactoryDefaultsActivity_ViewBinding(RestoreFactoryDefaultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestoreFactoryDefaultsActivity_ViewBinding(RestoreFactoryDefaultsActivity target,
      View source) {
    // The base bindings run first, then title is taken from the factory-default button text
    // resource.
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.general_settings_factory_default_buttontext);
  }
}
