/*
 * Connects the equipment list activity's add-equipment button to its onAddEquipmentClick handler
 * through a debouncing click listener, on top of the base activity's bindings. The one-argument
 * constructor binds against the window's decor view. unbind detaches the listener, drops the held
 * references and then lets the superclass release its own bindings.
 */
package com.mimetix.yellowjacket.activity.servicehistory.equipment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity_ViewBinding;

public class EquipmentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EquipmentListActivity target;

  private View view2131296401;

  @UiThread
  public EquipmentListActivity_ViewBinding(EquipmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentListActivity_ViewBinding(final EquipmentListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.equipment_list_add_equipment_button, "method 'onAddEquipmentClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddEquipmentClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first means a second unbind call fails fast here instead of touching the
    // already-cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296401.setOnClickListener(null);
    view2131296401 = null;

    super.unbind();
  }
}
