/*
 * Connects EvacuationSettingsFragment to its inflated layout. The constructor fills the fragment's
 * six view fields, attaches focus listeners to both text inputs, and attaches click listeners to
 * continue, quick start and the location row; each listener forwards to the matching fragment
 * method. unbind reverses this once, clearing the fragment's fields and detaching all five
 * listeners before releasing the base binding.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class EvacuationSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value means the binding was already released.
   */
  private EvacuationSettingsFragment target;

  /**
   * These five views are held only so unbind can detach their listeners.
   */
  private View targetVacuumEditTextView;
  private View targetTimeEditTextView;
  private View continueButton;
  private View quickStartButton;
  private View locationLayout;

  /**
   * Every lookup throws if the id is missing from source or has another type, so a layout lacking
   * any bound id fails while binding.
   */
  @UiThread
  public EvacuationSettingsFragment_ViewBinding(final EvacuationSettingsFragment target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.targetVacuumTextInput = Utils.findRequiredViewAsType(source, R.id.evacuation_settings_target_vacuum_layout, "field 'targetVacuumTextInput'", TextInputLayout.class);
    // The vacuum input is found once, then stored as the fragment's EditText and as a raw View for
    // unbind, and given a focus listener. Focus changes are not debounced, so every gain and loss
    // reaches the fragment.
    view = Utils.findRequiredView(source, R.id.evacuation_settings_target_vacuum, "field 'targetVacuumEditText' and method 'onEditTextFocusChange'");
    target.targetVacuumEditText = Utils.castView(view, R.id.evacuation_settings_target_vacuum, "field 'targetVacuumEditText'", EditText.class);
    targetVacuumEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    // The time input forwards to the same fragment handler, which tells the two inputs apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.evacuation_settings_target_time, "field 'targetTimeEditText' and method 'onEditTextFocusChange'");
    target.targetTimeEditText = Utils.castView(view, R.id.evacuation_settings_target_time, "field 'targetTimeEditText'", EditText.class);
    targetTimeEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    target.targetTimeTextInput = Utils.findRequiredViewAsType(source, R.id.evacuation_settings_target_time_layout, "field 'targetTimeTextInput'", TextInputLayout.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.vacuum_settings_location_string, "field 'locationTextView'", TextView.class);
    target.equipmentTextView = Utils.findRequiredViewAsType(source, R.id.vacuum_settings_equipment_string, "field 'equipmentTextView'", TextView.class);
    // Continue and quick start pass the clicked view through to the fragment, while the location
    // row's handler takes no argument. All three use DebouncingOnClickListener, so a rapid repeat
    // tap does not start a second activity.
    view = Utils.findRequiredView(source, R.id.evacuation_settings_continue, "method 'continueToNextSettingsScreen'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueToNextSettingsScreen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evacuation_settings_quick_start, "method 'launchQuickStart'");
    quickStartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchQuickStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vacuum_set_location_equipment_layout, "method 'locationClick'");
    locationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClick();
      }
    });
  }

  /**
   * Nulling the stored target first makes a second unbind throw. Fragment fields are cleared, then
   * each listener is removed through the view kept at bind time, since the listeners capture the
   * fragment.
   */
  @Override
  public void unbind() {
    EvacuationSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetVacuumTextInput = null;
    target.targetVacuumEditText = null;
    target.targetTimeEditText = null;
    target.targetTimeTextInput = null;
    target.locationTextView = null;
    target.equipmentTextView = null;

    targetVacuumEditTextView.setOnFocusChangeListener(null);
    targetVacuumEditTextView = null;
    targetTimeEditTextView.setOnFocusChangeListener(null);
    targetTimeEditTextView = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
    quickStartButton.setOnClickListener(null);
    quickStartButton = null;
    locationLayout.setOnClickListener(null);
    locationLayout = null;

    // The base binding is released only after this class has cleared everything it set.
    super.unbind();
  }
}
