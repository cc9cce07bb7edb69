/*
 * Wires the refrigerant RecyclerView of a SetRefrigerantFragment to its view in the inflated
 * layout, and later drops that link so the fragment no longer holds the view.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

/**
 * Binds the refrigerant list. It sets no listeners, so unbind only clears the field.
 */
public class SetRefrigerantFragment_ViewBinding extends BaseFragment_ViewBinding {

  private SetRefrigerantFragment target;

  @UiThread
  public SetRefrigerantFragment_ViewBinding(SetRefrigerantFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Throws an IllegalStateException naming this field if the layout has no such view or the view
    // is not a RecyclerView.
    target.mRefrigerantRecyclerView = Utils.findRequiredViewAsType(source, R.id.set_refrigerant_recycler_view,
        "field 'mRefrigerantRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SetRefrigerantFragment target = this.target;
    // Target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefrigerantRecyclerView = null;

    super.unbind();
  }
}
