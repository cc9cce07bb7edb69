/*
 * Edits the app-wide settings held in the injected SharedPreferences. onCreateView binds the
 * views, and initViews copies each stored value into its control, falling back to a default where
 * a key is unset. onPause writes every control back in one batched edit, so any time the screen is
 * left, including rotation or going to the background, the settings are saved. Radio groups and
 * spinners are matched and saved by their displayed text, which ties the stored values to the
 * texts in the layout and the spinner entries. The two buttons only start other activities.
 */
package com.mimetix.yellowjacket.fragment.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.settings.RestoreFactoryDefaultsActivity;
import com.mimetix.yellowjacket.activity.settings.UpdateMantoothActivity;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * General settings: the user's name and company (shared with sessions), temperature, pressure and
 * vacuum units, elevation unit, service type, alarm sound, keeping the screen on during sessions,
 * and the hubs' auto-off time. The choices are stored as the texts the readers compare against:
 * the checked button's text or the chosen spinner entry. Everything is written when the screen is
 * left.
 */
public class GeneralSettingsFragment extends BaseFragment {

    @Inject
    SharedPreferences mSharedPreferences;

    @BindView(R.id.general_settings_name)
    EditText mNameEditText;
    @BindView(R.id.general_settings_company)
    EditText mCompanyEditText;
    @BindView(R.id.general_settings_temperature_group)
    RadioGroup mTemperatureGroup;
    @BindView(R.id.general_settings_pressure_spinner)
    Spinner mPressureSpinner;
    @BindView(R.id.general_settings_vacuum_spinner)
    Spinner mVacuumSpinner;
    @BindView(R.id.general_settings_elevation_group)
    RadioGroup mElevationGroup;
    @BindView(R.id.general_settings_service_type_group)
    RadioGroup mServiceTypeGroup;
    @BindView(R.id.general_settings_sound_switch)
    SwitchCompat mSoundSwitch;
    @BindView(R.id.general_settings_auto_sleep_switch)
    SwitchCompat mAutoSleepSwitch;
    @BindView(R.id.general_settings_auto_off_seekbar)
    SeekBar mAutoOffSeekBar;
    @BindView(R.id.general_settings_auto_off_value)
    TextView mAutoOffValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView, which reads mSharedPreferences right away.
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_settings, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding, because initViews writes into the bound views.
        initViews();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Settings are saved on each pause rather than on each change, so a value is stored only
        // once the screen is paused; apply writes to disk in the background.
        savePreferences();
    }

    @OnClick(R.id.general_settings_factory_default_button)
    public void restoreFactoryDefaults() {
        startActivity(new Intent(getSupportActivity(), RestoreFactoryDefaultsActivity.class));
    }

    @OnClick(R.id.general_settings_update_mantooth_button)
    public void updateMantooth() {
        startActivity(new Intent(getSupportActivity(), UpdateMantoothActivity.class));
    }

    /**
     * Shows the stored values, or the readers' defaults where nothing is stored yet.
     */
    private void initViews() {
        mNameEditText.setText(mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_NAME, ""));
        mCompanyEditText.setText(mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_COMPANY, ""));
        checkButtonWithText(mTemperatureGroup,
                mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_TEMPERATURE_STRING_KEY, Constants.FAHRENHEIT));
        selectSpinnerEntry(mPressureSpinner,
                mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_PRESSURE_STRING_KEY, Constants.PSIG));
        selectSpinnerEntry(mVacuumSpinner,
                mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_VACUUM_STRING_KEY, "Microns"));
        // Unlike the other choices, the elevation default is a string resource, so it is compared
        // against the button text as it appears in the current resources.
        checkButtonWithText(mElevationGroup,
                mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_ELEVATION_STRING_KEY, getString(R.string.general_settings_feet_buttontext)));
        checkButtonWithText(mServiceTypeGroup,
                mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_SERVICE_TYPE_STRING_KEY, Constants.HVAC));
        // Both switches default to off when nothing is stored.
        mSoundSwitch.setChecked(mSharedPreferences.getBoolean(Constants.SETTINGS_PREFERENCES_SOUND_NOTIFICATIONS, false));
        mAutoSleepSwitch.setChecked(mSharedPreferences.getBoolean(Constants.SETTINGS_PREFERENCES_AUTO_SLEEP_OVERRIDE, false));

        // Max is set before progress because SeekBar clamps progress to its max; a stored value
        // above MAX_AUTO_OFF_TIME shows as the max, and is later saved as the max.
        mAutoOffSeekBar.setMax(Constants.MAX_AUTO_OFF_TIME);
        // The listener keeps the label in step while the user drags.
        mAutoOffSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showAutoOffTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mAutoOffSeekBar.setProgress(mSharedPreferences.getInt(Constants.SETTINGS_PREFERENCES_AUTO_OFF_TIME, Constants.DEFAULT_AUTO_OFF_TIME));
        // Needed because setProgress notifies the listener only when the value changes; a stored 0
        // on a fresh bar, which already sits at 0, would otherwise leave the label unset.
        showAutoOffTime(mAutoOffSeekBar.getProgress());
    }

    private void savePreferences() {
        // All ten values go into one editor, so they are committed together.
        mSharedPreferences.edit()
                .putString(Constants.SETTINGS_PREFERENCES_NAME, mNameEditText.getText().toString())
                .putString(Constants.SETTINGS_PREFERENCES_COMPANY, mCompanyEditText.getText().toString())
                .putString(Constants.SETTINGS_PREFERENCES_TEMPERATURE_STRING_KEY, getCheckedButtonText(mTemperatureGroup))
                .putString(Constants.SETTINGS_PREFERENCES_PRESSURE_STRING_KEY, mPressureSpinner.getSelectedItem().toString())
                .putString(Constants.SETTINGS_PREFERENCES_VACUUM_STRING_KEY, mVacuumSpinner.getSelectedItem().toString())
                .putString(Constants.SETTINGS_PREFERENCES_ELEVATION_STRING_KEY, getCheckedButtonText(mElevationGroup))
                .putString(Constants.SETTINGS_PREFERENCES_SERVICE_TYPE_STRING_KEY, getCheckedButtonText(mServiceTypeGroup))
                .putBoolean(Constants.SETTINGS_PREFERENCES_SOUND_NOTIFICATIONS, mSoundSwitch.isChecked())
                .putBoolean(Constants.SETTINGS_PREFERENCES_AUTO_SLEEP_OVERRIDE, mAutoSleepSwitch.isChecked())
                .putInt(Constants.SETTINGS_PREFERENCES_AUTO_OFF_TIME, mAutoOffSeekBar.getProgress())
                .apply();
    }

    /**
     * 0 turns the hubs' auto-off off.
     */
    private void showAutoOffTime(int minutes) {
        // For example, 0 shows the never text, and 15 shows the minutes string filled with 15.
        if (minutes == 0) {
            mAutoOffValue.setText(R.string.general_settings_auto_off_never);
        } else {
            mAutoOffValue.setText(getString(R.string.general_settings_auto_off_minutes, minutes));
        }
    }

    /**
     * A value that matches no button leaves the layout's default checked.
     */
    private void checkButtonWithText(RadioGroup group, String text) {
        // Every child must be a RadioButton for the cast. Each matching button is checked in turn,
        // and checking one inside a RadioGroup unchecks the others, so with duplicate texts the
        // last match wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                button.setChecked(true);
            }
        }
    }

    private String getCheckedButtonText(RadioGroup group) {
        // Looks up the checked id within the group and returns that button's displayed text, the
        // same form that initViews matches on.
        RadioButton checkedButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        return checkedButton.getText().toString();
    }

    private void selectSpinnerEntry(Spinner spinner, String entry) {
        // Compares each entry's toString with the stored text; the loop does not stop at a match,
        // so with duplicates the last one is selected, and no match keeps the spinner's current
        // selection.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
            }
        }
    }
}
