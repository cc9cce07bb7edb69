/*
 * Connects BaseActivity's optional toolbar field to a view tree and later disconnects it. The
 * one-argument constructor searches the whole window; unbind clears the field and drops the
 * target, so a second unbind throws.
 */
package com.mimetix.yellowjacket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

/**
 * Butter Knife binding: sets target.mGlobalToolbar from R.id.global_toolbar, or null when the
 * layout has no such view.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The decor view covers the whole window, including the layout that setContentView inflated
    // under activity_base_content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // BaseActivity.setContentView decides whether to swap toolbars by checking this field for
    // null.
    target.mGlobalToolbar = Utils.findOptionalViewAsType(source, R.id.global_toolbar, "field 'mGlobalToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A null target marks the binding as cleared, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGlobalToolbar = null;
  }
}
