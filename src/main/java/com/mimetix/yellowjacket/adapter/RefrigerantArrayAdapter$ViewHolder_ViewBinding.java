/*
 * Connects a RefrigerantArrayAdapter.ViewHolder to its row: the constructor looks up the
 * location_spinner_text_view child of the inflated row and stores it in the holder, and unbind
 * later clears that field.
 */
package com.mimetix.yellowjacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class RefrigerantArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefrigerantArrayAdapter.ViewHolder target;

  @UiThread
  public RefrigerantArrayAdapter$ViewHolder_ViewBinding(RefrigerantArrayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.refrigerantTextView = Utils.findRequiredViewAsType(source, R.id.location_spinner_text_view, "field 'refrigerantTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefrigerantArrayAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refrigerantTextView = null;
  }
}
