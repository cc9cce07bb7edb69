/*
 * Binds GeneralSettingsActivity on top of the BaseActivity bindings. The one-argument constructor
 * uses the window's decor view as the source, and the second constructor sets the target's title
 * from a string resource looked up through that view's context.
 */
package com.mimetix.yellowjacket.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class GeneralSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  @UiThread
  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.general_settings_activity_title);
  }
}
