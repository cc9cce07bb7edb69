/*
 * Lets the user enter an indoor wet-bulb and an outdoor dry-bulb temperature, and on save passes
 * them back to the calling activity as the superheat target. When the session manager reports
 * humidity sensors, the auto layout offers the first sensor's reading or a typed value; otherwise
 * the manual field is used, and getIndoorTempString picks whichever source is active. Saving first
 * checks that both strings parse as floats. It then estimates superheat from them and returns the
 * result and finishes only if the estimate is in range; an out-of-range estimate shows a dialog
 * instead.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.InvalidSuperheatSubcoolingValueDialogFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class TargetSuperheatFragment extends BaseFragment {

    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    SessionManager mSessionManger;
    @Inject
    UnitConversionFilter unitConversionFilter;

    @BindView(R.id.edittext_superheat_outdoor_dry_bulb)
    EditText mOutdoorBulbEditText;

    @BindView(R.id.manual_indoor_bulb_layout)
    LinearLayout mManualLayout;
    @BindView(R.id.edittext_indoor_wet_bulb)
    EditText mManualEditText;

    @BindView(R.id.auto_indoor_bulb_layout)
    RelativeLayout mAutoLayout;
    @BindView(R.id.auto_indoor_bulb_radio_button_manual)
    RadioButton mManualButton;
    @BindView(R.id.auto_indoor_bulb_edit_text)
    EditText mAutoEditText;
    @BindView(R.id.auto_indoor_bulb_radio_button_sensor)
    RadioButton mAutoRadioButtonSensor;
    @BindView(R.id.auto_indoor_bulb_text_view)
    TextView mAutoTextView;

    private InvalidSuperheatSubcoolingValueDialogFragment mInvalidValueDialog;
    /**
     * Holds the unit string read from preferences in onActivityCreated; isValidValue compares it
     * with the Celsius button text to choose its constant and threshold.
     */
    private String mUnitTemp;
    /**
     * Becomes true only when setUpSensorViews finds at least one sensor, and decides which views
     * getIndoorTempString reads.
     */
    private Boolean mIsInAutoView = false;
    private String mIndoorTemp = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_superheat, container, false);

        // Injection happens here as well as in onActivityCreated, because mSessionManger is read a
        // few lines below, before onActivityCreated runs.
        this.getSupportActivity().inject(this);
        ButterKnife.bind(this, rootView);

        /* Tell the software that there is a options menu provided by this Fragment */
        setHasOptionsMenu(true);
        setUpSensorViews(mSessionManger.getSensors(Sensor.SensorType.HUMIDITY_DB));

        // Tapping the root view hides the soft keyboard.
        rootView.setOnClickListener(v -> {
            InputMethodManager manager = (InputMethodManager)getSupportActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.getSupportActivity().inject(this);

        mUnitTemp = new DefaultSharedPreferenceService(mSharedPreferences).
                getString("settings_prefereneces_temperature_string", "°F");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_superheat_subcooling, menu);
    }

    /**
     * Returns the entered bulb temperatures to the activity when the save item is pressed
     * with valid values, otherwise shows the invalid value dialog
     *
     * @param item The click menu item
     * @return Always true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            // Input that does not parse as a number makes save do nothing and shows no dialog;
            // only values that parse but fall out of range reach showDialog.
            if (canSave()) {
                if (isValidValue()) {
                    String indoorTemp = getIndoorTempString();
                    String outdoorTemp = mOutdoorBulbEditText.getText().toString();
                    // These parses cannot throw, because canSave has just parsed the same strings.
                    float indoorWetBulb = Float.valueOf(indoorTemp);
                    float outdoorDryBulb = Float.valueOf(outdoorTemp);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("indoor_wet_bulb_key", indoorWetBulb);
                    bundle.putFloat("outdoor_wet_bulb_key", outdoorDryBulb);
                    intent.putExtras(bundle);

                    // The result code is SET_SUPERHEAT_TARGET and the bundle carries both floats;
                    // finish then closes the screen.
                    getSupportActivity().setResult(Constants.SET_SUPERHEAT_TARGET, intent);
                    getSupportActivity().finish();
                } else {
                    showDialog();
                }
            }
        }
        return true;
    }

    private boolean isNumeric(String str) {
        try {
            // Float.parseFloat also accepts forms such as " 12 ", "1e2", "NaN" and "Infinity", so
            // all of these count as numeric here.
            Float.parseFloat(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    private boolean canSave() {
        String indoorTemp = getIndoorTempString();
        String outdoorTemp = mOutdoorBulbEditText.getText().toString();

        return (isNumeric(indoorTemp) && isNumeric(outdoorTemp));
    }

    private boolean isValidValue() {
        String indoorTemp = getIndoorTempString();
        String outdoorTemp = mOutdoorBulbEditText.getText().toString();
        Float indoorWetBulb = Float.valueOf(indoorTemp);
        Float outdoorDryBulb = Float.valueOf(outdoorTemp);

        // The constant is 80 by default and 8.9 when the unit matches the Celsius button text.
        float temp = 80;
        if (mUnitTemp.equals(getResources().getString(R.string.general_settings_celsius_buttontext))) {
            temp = (float)8.9;
        }
        // In the non-Celsius case, wet bulb 63 and dry bulb 85 give (189 - 80 - 85) / 2 = 12,
        // which passes the minimum of 5. Wet bulb 55 with dry bulb 85 gives (165 - 80 - 85) / 2 =
        // 0, which fails.
        float superheat = ((3 * indoorWetBulb) - temp - outdoorDryBulb) / 2;


        // The lower bound is 5, or 2.8 when the unit matches the Celsius text. NaN fails every
        // comparison and infinite input fails one of the bounds, so both lead to the dialog.
        return superheat >= (!mUnitTemp.equals(getResources().getString(R.string.general_settings_celsius_buttontext)) ? 5 : (float)2.8)
                && superheat <= 999 && superheat >= -999;
    }

    private void showDialog() {
        // The dialog is created once and reused on later failed saves.
        if (mInvalidValueDialog == null){
            mInvalidValueDialog = new InvalidSuperheatSubcoolingValueDialogFragment();
        }
        mInvalidValueDialog.show(getFragmentManager(), "invalid-value-dialog");
    }

    private void setUpSensorViews(List<YellowJacketSensor> sensors) {
        // A null list leaves the layouts as the XML sets them and keeps mIsInAutoView false, so
        // the manual field is read.
        if (sensors != null) {
            if (sensors.size() > 0) {
                mIsInAutoView = true;
                mManualLayout.setVisibility(View.GONE);
                mAutoLayout.setVisibility(View.VISIBLE);
                // Only the first sensor in the list supplies the displayed reading.
                mAutoTextView.setText(getSensorValue(sensors.get(0)));
            } else {
                mIsInAutoView = false;
                mAutoLayout.setVisibility(View.GONE);
                mManualLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getSensorValue(YellowJacketSensor sensor) {
        Float sensorValue;
        // The reading is converted only when the stored unit is exactly "Celsius"; any other
        // value, including a missing key, shows the raw reading.
        String unitSharedPreferenceValue = mSharedPreferences.getString("settings_prefereneces_temperature_string", "Fahrenheit");
        if (sensor != null) {
            sensorValue = sensor.getLastReading();
            if (unitSharedPreferenceValue.equals("Celsius")) {
                sensorValue = unitConversionFilter.convertToCelsius(sensor.getLastReading());
            }
            // The reading is formatted with one decimal place and a decimal point, whatever the
            // device's locale, so that canSave and the save can parse it.
            return String.format(Locale.US, "%.1f", sensorValue);
        } else {
            // A null sensor yields an empty string, which canSave rejects as non-numeric.
            return "";
        }
    }

    private String getIndoorTempString() {
        // The sensor's text is used when its radio button is checked; otherwise the auto layout's
        // own edit text is read, even when neither button is checked.
        if (mIsInAutoView) {
            if (mAutoRadioButtonSensor.isChecked()) {
                return mAutoTextView.getText().toString();
            } else {
                return mAutoEditText.getText().toString();
            }
        }
        return mManualEditText.getText().toString();
    }
}
