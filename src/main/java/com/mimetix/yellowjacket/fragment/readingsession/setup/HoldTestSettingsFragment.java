/*
 * Lets the user set a hold test's target time and target vacuum, checks them against the bounds
 * this class reports to its VacuumTestSettingsFragment base, and on save stores them as
 * preferences and returns them to the calling activity. The base class reaches the two edit fields
 * and the limits through the overridden accessors. Focus changes on either field are passed back
 * to the base class's setters.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.mimetix.yellowjacket.R;

public class HoldTestSettingsFragment extends VacuumTestSettingsFragment {

  /**
   * Lower vacuum bound. It is 1000 unless the fragment's arguments carry "HoldTestMinVacuum".
   */
  private float minimumVacuumLevel = 1000;

  @BindView(R.id.hold_test_settings_target_time_layout)
  TextInputLayout targetTimeTextInput;
  @BindView(R.id.hold_test_settings_target_time)
  EditText targetTimeEditText;
  @BindView(R.id.hold_test_settings_target_vacuum_layout)
  TextInputLayout targetVacuumTextInput;
  @BindView(R.id.hold_test_settings_target_vacuum)
  EditText targetVacuumEditText;

  /**
   * Sets no arguments, so getArguments() is null in onCreate and the minimum vacuum stays 1000
   * unless the caller adds a bundle itself.
   */
  public static HoldTestSettingsFragment newInstance() {
    HoldTestSettingsFragment fragment = new HoldTestSettingsFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      minimumVacuumLevel = getArguments().getFloat("HoldTestMinVacuum", 1000);
    }
    // Without this the framework does not call onCreateOptionsMenu and the Save item never
    // appears.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_hold_test_settings, container, false);
    // Binding must come before initTextInputLayouts, whose delayed task reads the two
    // TextInputLayout fields.
    ButterKnife.bind(this, view);
    initTextInputLayouts();
    return view;
  }

  private void initTextInputLayouts() {
    // The hints are applied 150 ms later through a Handler on the creating thread's looper, not
    // during inflation; by then the user may have left, and getString needs an attached fragment.
    new Handler().postDelayed(() -> {
      if (isAdded()) {
        targetVacuumTextInput.setHint(getString(R.string.hold_test_target_vacuum));
        targetTimeTextInput.setHint(getString(R.string.hold_test_target_duration));
      }
    }, 150);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.activity_hold_test_settings, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_action_save) {
      saveEnteredValues();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected int getDefaultTargetTime() {
    // Falls back to 10 until saveEnteredValues has written this key. The vacuum default below
    // works the same way, with 1000.
    return sharedPreferenceService.getInt("hold_test_target_time_pref", 10);
  }

  @Override
  protected int getDefaultTargetVacuum() {
    return sharedPreferenceService.getInt("hold_test_target_vacuum_pref", 1000);
  }

  @Override
  protected int getMinimumTime() {
    return 5;
  }

  @Override
  protected int getMaximumTime() {
    return 45;
  }

  @Override
  protected int getMinimumVacuum() {
    // The float bound is truncated toward zero, so an argument of 1500.9 gives a minimum of 1500.
    return (int) minimumVacuumLevel;
  }

  @Override
  protected int getMaximumVacuum() {
    // No practical upper bound on the target vacuum.
    return Integer.MAX_VALUE;
  }

  @Override
  protected EditText targetVacuumEditText() {
    return targetVacuumEditText;
  }

  @Override
  protected EditText targetTimeEditText() {
    return targetTimeEditText;
  }

  @OnFocusChange({R.id.hold_test_settings_target_time, R.id.hold_test_settings_target_vacuum})
  public void onEditTextFocusChange(View v, boolean hasFocus) {
    // Both fields share this listener, so the view id decides which base-class setter updates its
    // text for the new focus state.
    if (v.getId() == R.id.hold_test_settings_target_time) {
      setTargetTimeEditText(((EditText) v), hasFocus);
    } else if (v.getId() == R.id.hold_test_settings_target_vacuum) {
      setTargetVacuumText(((EditText) v), hasFocus);
    }
  }

  private void saveEnteredValues() {
    // Nothing is stored or returned when the base-class check fails for the fields inside the two
    // given layouts.
    if (!validateEnteredValues(R.id.hold_test_settings_target_vacuum_layout, R.id.hold_test_settings_target_time_layout)) {
      return;
    }
    sharedPreferenceService.saveInt("hold_test_target_time_pref", getTargetTime());
    // The preference keeps the vacuum cast to int, while the extra below carries getTargetVacuum()
    // uncast.
    sharedPreferenceService.saveInt("hold_test_target_vacuum_pref", (int) getTargetVacuum());
    Intent returnIntent = new Intent();
    returnIntent.putExtra("HoldTestVacuum", getTargetVacuum());
    returnIntent.putExtra("HoldTestTime", getTargetTime());
    // The caller receives RESULT_OK with both extras, and the host activity closes right after.
    getSupportActivity().setResult(Activity.RESULT_OK, returnIntent);
    getSupportActivity().finish();
  }
}
