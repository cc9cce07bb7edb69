/*
 * Collects a target vacuum and target time for a vacuum session, shows the chosen location and
 * equipment, and either continues to assign-and-zero or opens quick start. onResume reloads the
 * selected ids and the last target time from preferences and looks the names up in the injected
 * repositories. The continue handler validates the entries through the parent class, saves them
 * and starts the next activity. The overrides near the end give the parent class this screen's two
 * input fields, default values and allowed ranges.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.ChooseLocationAndEquipmentActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.QuickStartActivity;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import javax.inject.Inject;

public class EvacuationSettingsFragment extends VacuumTestSettingsFragment {

  @BindView(R.id.evacuation_settings_target_vacuum_layout) TextInputLayout targetVacuumTextInput;
  @BindView(R.id.evacuation_settings_target_vacuum) EditText targetVacuumEditText;
  @BindView(R.id.evacuation_settings_target_time) EditText targetTimeEditText;
  @BindView(R.id.evacuation_settings_target_time_layout) TextInputLayout targetTimeTextInput;
  @BindView(R.id.vacuum_settings_location_string) TextView locationTextView;
  @BindView(R.id.vacuum_settings_equipment_string) TextView equipmentTextView;

  /**
   * Injected by Dagger before the fragment is shown; onResume looks up names in both.
   */
  @Inject LocationRepository locationRepository;
  @Inject EquipmentRepository equipmentRepository;

  /**
   * Ids of the chosen location and equipment, reloaded on every resume and written back when the
   * user continues or opens quick start.
   */
  private int selectedLocationId;
  private int selectedEquipmentId;

  public static EvacuationSettingsFragment newInstance() {
    return new EvacuationSettingsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is bound right after inflation, so every bound field is set before
    // initTextInputLayouts and onResume touch them.
    View v = inflater.inflate(R.layout.fragment_evacutation_settings, container, false);
    ButterKnife.bind(this, v);
    initTextInputLayouts();
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  private void initTextInputLayouts() {
    // The hints are set 150 ms after the view is created rather than at inflation; the Handler
    // posts to the looper of the thread creating the view.
    new Handler().postDelayed(() -> {
      targetVacuumTextInput.setHint(getString(R.string.evacuation_target_vacuum));
      targetTimeTextInput.setHint(getString(R.string.evacuation_target_time));
    }, 150);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Both ids fall back to 1 when nothing is stored.
    selectedLocationId = sharedPreferences.getInt("selected-location", 1);
    selectedEquipmentId = sharedPreferences.getInt("selected-equipment", 1);

    // Only the target time is restored here, defaulting to 1; the target vacuum field is not
    // filled by this method.
    int targetTimeMinutes = sharedPreferenceService.getInt("vacuum_session_target_time", 1);

    targetTimeEditText.setText(String.valueOf(targetTimeMinutes));

    setLocationAndEquipment();
  }

  private void setLocationAndEquipment() {
    // A missing location or equipment leaves the matching text view unchanged.
    Location location = locationRepository.find(selectedLocationId);
    if (location != null) {
      locationTextView.setText(location.getFullDisplayName());
    }

    Equipment equipment = equipmentRepository.find(selectedEquipmentId);
    if (equipment != null) {
      setSelectedEquipmentText(equipment.getEquipmentId());
    }
  }

  @OnClick(R.id.evacuation_settings_continue)
  public void continueToNextSettingsScreen(View v) {
    // The parent class validates the two input layouts; on failure nothing is saved and no
    // activity starts.
    if (!validateEnteredValues(R.id.evacuation_settings_target_vacuum_layout, R.id.evacuation_settings_target_time_layout)) {
      return;
    }

    // Persist values
    sharedPreferenceService.saveInt("selected-location", selectedLocationId);
    sharedPreferenceService.saveInt("selected-equipment", selectedEquipmentId);
    sharedPreferenceService.saveInt("vacuum_session_target_time", getTargetTime());
    // A fractional vacuum such as 750.9 is kept as a float here, but the int cast below stores 750
    // as the next default.
    sharedPreferenceService.saveFloat("vacuum_session_target_vacuum", getTargetVacuum());

    // These two keys are the ones getDefaultTargetTime and getDefaultTargetVacuum read, so the
    // values entered now become the defaults next time.
    sharedPreferenceService.saveInt("evacuation_target_vacuum_pref", (int) getTargetVacuum());
    sharedPreferenceService.saveInt("evacuation_target_time_pref", getTargetTime());

    Intent i = new Intent(getActivity(), AssignAndZeroActivity.class);
    i.putExtra("session-type", "vacuum-session");
    startActivity(i);
  }

  /**
   * Quick start skips validation and saves only the location and equipment selection, not the
   * entered target values.
   */
  @OnClick(R.id.evacuation_settings_quick_start)
  public void launchQuickStart(View v) {
    Intent i = new Intent(getActivity(), QuickStartActivity.class);
    i.putExtra("QuickStartActivityType", QuickStartSettings.VACUUM_QUICK_START);

    // Persist values
    sharedPreferenceService.saveInt("selected-location", selectedLocationId);
    sharedPreferenceService.saveInt("selected-equipment", selectedEquipmentId);

    startActivity(i);
  }

  /**
   * Opens the chooser; when this fragment resumes afterwards, onResume re-reads the selected ids
   * and refreshes both labels.
   */
  @OnClick(R.id.vacuum_set_location_equipment_layout)
  public void locationClick() {
    startActivity(new Intent(getSupportActivity(), ChooseLocationAndEquipmentActivity.class));
  }

  /**
   * Shared focus handler for both inputs; the parent's helpers receive the field and whether it
   * gained or lost focus.
   */
  @OnFocusChange({R.id.evacuation_settings_target_vacuum, R.id.evacuation_settings_target_time})
  public void onEditTextFocusChange(View view, boolean isFocused) {
    if (view.getId() == R.id.evacuation_settings_target_time) {
      setTargetTimeEditText((EditText) view, isFocused);
    } else if (view.getId() == R.id.evacuation_settings_target_vacuum) {
      setTargetVacuumText((EditText) view, isFocused);
    }
  }

  /**
   * Fallback used when continue has never saved a value: 1 for time here, 500 for vacuum below.
   */
  @Override protected int getDefaultTargetTime() {
    return sharedPreferenceService.getInt("evacuation_target_time_pref", 1);
  }

  @Override protected int getDefaultTargetVacuum() {
    return sharedPreferenceService.getInt("evacuation_target_vacuum_pref", 500);
  }

  @Override protected EditText targetVacuumEditText() {
    return targetVacuumEditText;
  }

  @Override protected EditText targetTimeEditText() {
    return targetTimeEditText;
  }

  /**
   * Time must be at least 1, and with Integer.MAX_VALUE as the ceiling only the minimum restricts
   * it in practice; vacuum likewise has only its floor of 100.
   */
  @Override protected int getMinimumTime() {
    return 1;
  }

  @Override protected int getMaximumTime() {
    return Integer.MAX_VALUE;
  }

  @Override protected int getMinimumVacuum() {
    return 100;
  }

  @Override protected int getMaximumVacuum() {
    return Integer.MAX_VALUE;
  }

  /**
   * A null or empty equipment id leaves the previous label in place.
   */
  private void setSelectedEquipmentText(@Nullable String equipmentText) {
    if (!TextUtils.isEmpty(equipmentText)) {
      equipmentTextView.setText(equipmentText);
    }
  }
}
