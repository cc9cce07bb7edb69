/*
 * Connects SplashActivity's progress views on top of the parent binding, so the optional toolbar
 * is bound as well. The parent constructor runs first; unbind clears this class's fields, then
 * calls the parent's unbind, which clears the toolbar.
 */
package com.mimetix.yellowjacket.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

/**
 * Binds the progress bar and the percentage text; the constructor throws if either is missing.
 */
public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Its own reference, typed as SplashActivity; the parent keeps a separate private one.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    // Unlike the toolbar, these are required: a layout without them fails at bind time rather than
    // later in showProgress.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.splash_progress_text, "field 'mProgressText'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mProgressText = null;

    super.unbind();
  }
}
