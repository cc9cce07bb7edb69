/*
 * Fills a RefrigerantRecyclerViewAdapter.RefrigerantViewHolder from its inflated list item. The
 * constructor looks up the name TextView and the favorite ImageButton by id and reads the
 * flammable label string from the row's resources; unbind releases the two views once.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class RefrigerantRecyclerViewAdapter$RefrigerantViewHolder_ViewBinding implements Unbinder {
  private RefrigerantRecyclerViewAdapter.RefrigerantViewHolder target;

  @UiThread
  public RefrigerantRecyclerViewAdapter$RefrigerantViewHolder_ViewBinding(RefrigerantRecyclerViewAdapter.RefrigerantViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception raised when the id is missing or the
    // view has another type.
    target.refrigerantTextView = Utils.findRequiredViewAsType(source, R.id.refrigerant_item_name, "field 'refrigerantTextView'", TextView.class);
    target.favoriteRefrigerantBtn = Utils.findRequiredViewAsType(source, R.id.refrigerant_item_favorite, "field 'favoriteRefrigerantBtn'", ImageButton.class);
    Context context = source.getContext();
    target.flammableLabel = context.getResources().getString(R.string.flammable_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefrigerantRecyclerViewAdapter.RefrigerantViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refrigerantTextView = null;
    target.favoriteRefrigerantBtn = null;
  }
}
