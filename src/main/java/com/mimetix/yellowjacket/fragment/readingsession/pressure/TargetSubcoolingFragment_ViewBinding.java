/*
 * Binds the subcooling fragment's target entry field and its label text view from the inflated
 * layout, and clears both again on unbind so the fragment keeps no references to the views.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class TargetSubcoolingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TargetSubcoolingFragment target;

  @UiThread
  public TargetSubcoolingFragment_ViewBinding(TargetSubcoolingFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mSubcoolingEditText = Utils.findRequiredViewAsType(source, R.id.edittext_subcooling_target, "field 'mSubcoolingEditText'", EditText.class);
    target.mSubcoolingTextView = Utils.findRequiredViewAsType(source, R.id.textView_target_subcooling_entry, "field 'mSubcoolingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TargetSubcoolingFragment target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mSubcoolingEditText = null;
    target.mSubcoolingTextView = null;

    // The base class bindings are released last, the reverse of the constructor, which set them up
    // first.
    super.unbind();
  }
}
