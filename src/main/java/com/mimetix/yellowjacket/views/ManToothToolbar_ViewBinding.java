/*
 * Binds the toolbar's title TextView into ManToothToolbar's title field and clears that field
 * again on unbind.
 */
package com.mimetix.yellowjacket.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class ManToothToolbar_ViewBinding implements Unbinder {
  private ManToothToolbar target;

  @UiThread
  public ManToothToolbar_ViewBinding(ManToothToolbar target) {
    // The one-argument form looks up the title inside the toolbar itself.
    this(target, target);
  }

  @UiThread
  public ManToothToolbar_ViewBinding(ManToothToolbar target, View source) {
    this.target = target;

    // The lookup fails with the quoted field description if the id is missing or is not a
    // TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManToothToolbar target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
