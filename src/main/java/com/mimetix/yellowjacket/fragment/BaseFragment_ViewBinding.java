package com.mimetix.yellowjacket.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Butter Knife binding of {@link BaseFragment}, which binds nothing itself. The subclass bindings
 * build on it.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * Used by Butter Knife when a subclass without a binding of its own is bound.
   */
  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, Context context) {
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
