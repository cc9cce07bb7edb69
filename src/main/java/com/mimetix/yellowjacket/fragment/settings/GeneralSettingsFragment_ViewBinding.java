/*
 * Connects the eleven view fields of a GeneralSettingsFragment to their views in the given layout
 * and routes the factory-default and update buttons to the fragment's handler methods. The two
 * button views are kept in fields so unbind can detach their click listeners as well as null the
 * fragment's view fields. The constructor passes only the layout's context to the base binding,
 * and unbind calls the base binding's unbind last.
 */
package com.mimetix.yellowjacket.fragment.settings;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment_ViewBinding;

public class GeneralSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GeneralSettingsFragment target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View factoryDefaultButton;

  private View updateMantoothButton;

  /**
   * Target is final because the two anonymous click listeners below capture it.
   */
  @UiThread
  public GeneralSettingsFragment_ViewBinding(final GeneralSettingsFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has a different type.
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.general_settings_name, "field 'mNameEditText'", EditText.class);
    target.mCompanyEditText = Utils.findRequiredViewAsType(source, R.id.general_settings_company, "field 'mCompanyEditText'", EditText.class);
    target.mTemperatureGroup = Utils.findRequiredViewAsType(source, R.id.general_settings_temperature_group, "field 'mTemperatureGroup'", RadioGroup.class);
    target.mPressureSpinner = Utils.findRequiredViewAsType(source, R.id.general_settings_pressure_spinner, "field 'mPressureSpinner'", Spinner.class);
    target.mVacuumSpinner = Utils.findRequiredViewAsType(source, R.id.general_settings_vacuum_spinner, "field 'mVacuumSpinner'", Spinner.class);
    target.mElevationGroup = Utils.findRequiredViewAsType(source, R.id.general_settings_elevation_group, "field 'mElevationGroup'", RadioGroup.class);
    target.mServiceTypeGroup = Utils.findRequiredViewAsType(source, R.id.general_settings_service_type_group, "field 'mServiceTypeGroup'", RadioGroup.class);
    target.mSoundSwitch = Utils.findRequiredViewAsType(source, R.id.general_settings_sound_switch, "field 'mSoundSwitch'", SwitchCompat.class);
    target.mAutoSleepSwitch = Utils.findRequiredViewAsType(source, R.id.general_settings_auto_sleep_switch, "field 'mAutoSleepSwitch'", SwitchCompat.class);
    target.mAutoOffSeekBar = Utils.findRequiredViewAsType(source, R.id.general_settings_auto_off_seekbar, "field 'mAutoOffSeekBar'", SeekBar.class);
    target.mAutoOffValue = Utils.findRequiredViewAsType(source, R.id.general_settings_auto_off_value, "field 'mAutoOffValue'", TextView.class);
    // Looked up without a type check, since only setOnClickListener is needed; the error text
    // names the handler method instead of a field.
    view = Utils.findRequiredView(source, R.id.general_settings_factory_default_button, "method 'restoreFactoryDefaults'");
    factoryDefaultButton = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restoreFactoryDefaults();
      }
    });
    view = Utils.findRequiredView(source, R.id.general_settings_update_mantooth_button, "method 'updateMantooth'");
    updateMantoothButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMantooth();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEditText = null;
    target.mCompanyEditText = null;
    target.mTemperatureGroup = null;
    target.mPressureSpinner = null;
    target.mVacuumSpinner = null;
    target.mElevationGroup = null;
    target.mServiceTypeGroup = null;
    target.mSoundSwitch = null;
    target.mAutoSleepSwitch = null;
    target.mAutoOffSeekBar = null;
    target.mAutoOffValue = null;

    // Listeners are removed so the retained button views stop calling into the unbound fragment.
    factoryDefaultButton.setOnClickListener(null);
    factoryDefaultButton = null;
    updateMantoothButton.setOnClickListener(null);
    updateMantoothButton = null;

    super.unbind();
  }
}
