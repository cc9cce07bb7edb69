/*
 * Wires a HoldTestSettingsFragment to its inflated layout. The constructor finds the two input
 * layouts and the two edit fields by id, stores them in the fragment's fields, and routes focus
 * changes on both edit fields to onEditTextFocusChange. unbind reverses this once, clearing the
 * fragment's fields and the listeners; a second call throws.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class HoldTestSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {

  private HoldTestSettingsFragment target;

  /**
   * Kept only so unbind can detach the focus listeners from the same views it attached them to.
   */
  private View targetTimeView;
  private View targetVacuumView;

  @UiThread
  public HoldTestSettingsFragment_ViewBinding(HoldTestSettingsFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.targetTimeTextInput = Utils.findRequiredViewAsType(source, R.id.hold_test_settings_target_time_layout,
        "field 'targetTimeTextInput'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hold_test_settings_target_time,
        "field 'targetTimeEditText' and method 'onEditTextFocusChange'");
    target.targetTimeEditText = Utils.castView(view, R.id.hold_test_settings_target_time,
        "field 'targetTimeEditText'", EditText.class);
    targetTimeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
          View focusedView,
          boolean hasFocus
      ) {
        target.onEditTextFocusChange(focusedView, hasFocus);
      }
    });
    target.targetVacuumTextInput = Utils.findRequiredViewAsType(source, R.id.hold_test_settings_target_vacuum_layout,
        "field 'targetVacuumTextInput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.hold_test_settings_target_vacuum,
        "field 'targetVacuumEditText' and method 'onEditTextFocusChange'");
    target.targetVacuumEditText = Utils.castView(view, R.id.hold_test_settings_target_vacuum,
        "field 'targetVacuumEditText'", EditText.class);
    targetVacuumView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
          View focusedView,
          boolean hasFocus
      ) {
        target.onEditTextFocusChange(focusedView, hasFocus);
      }
    });
  }

  @Override
  public void unbind() {
    HoldTestSettingsFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetTimeTextInput = null;
    target.targetTimeEditText = null;
    target.targetVacuumTextInput = null;
    target.targetVacuumEditText = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // back into it.
    targetTimeView.setOnFocusChangeListener(null);
    targetTimeView = null;
    targetVacuumView.setOnFocusChangeListener(null);
    targetVacuumView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
