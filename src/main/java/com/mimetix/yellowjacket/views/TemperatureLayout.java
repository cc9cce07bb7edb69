package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.common.UnitConversionFilter;

import javax.inject.Inject;

/**
 * One temperature column of the readings screen: the line temperature with its unit line (which
 * also shows the unassigned, lost-connection and over-limit states), the saturation temperature
 * from the pressure on the same side, and the target and calculated superheat (low side) or
 * subcooling (high side).
 */
public class TemperatureLayout extends LinearLayout {

    /**
     * A calculated superheat or subcooling outside the bounds that the superheat screen puts on a
     * superheat (TargetSuperheatFragment.isValidValue) counts as out of range: below 5 °F (2.8 °C)
     * is low, above 999 high. ReadingsFragment asks only where it has hidden the target rows, so
     * the rule does not depend on a target.
     */
    private static final float CALC_MIN_FAHRENHEIT = 5f;
    private static final float CALC_MIN_CELSIUS = 2.8f;
    private static final float CALC_MAX = 999f;

    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    UnitConversionFilter unitConverter;

    private View mTempReading;
    private TextView mTemperatureText;
    private TextView mUnitsText;
    private TextView mSatTempText;
    private View mTargetLayout;
    private TextView mTargetTempText;
    private View mCalcLayout;
    private TextView mCalcTempText;

    private String mNoReading;
    private String mOverLimit;
    private String mUnitUnassigned;
    private String mUnitLostConnection;
    private String mUnitOverLimit;

    private boolean mIsCelsius;
    private String mUnitSymbol;

    private boolean mCalcOutOfRange = false;
    private boolean mCalcHigh = false;

    public TemperatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation comes first, then injection, then the preference read that needs it. The hosting
     * Context must be a BaseActivity.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(getContext(), R.layout.temperature_layout, this);

        mTempReading = findViewById(R.id.temperature_layout_reading_layout);
        mTemperatureText = (TextView) findViewById(R.id.temperature_layout_reading);
        mUnitsText = (TextView) findViewById(R.id.temperature_layout_units);
        mSatTempText = (TextView) findViewById(R.id.temperature_layout_sat_temp);
        mTargetLayout = findViewById(R.id.temperature_layout_target_layout);
        mTargetTempText = (TextView) findViewById(R.id.temperature_layout_target_temp);
        mCalcLayout = findViewById(R.id.temperature_layout_calc_layout);
        mCalcTempText = (TextView) findViewById(R.id.temperature_layout_calc_temp);

        mNoReading = getResources().getString(R.string.no_readings);
        mOverLimit = getResources().getString(R.string.reading_over_limit);
        mUnitUnassigned = getResources().getString(R.string.units_unassigned);
        mUnitLostConnection = getResources().getString(R.string.units_lost_connection);
        mUnitOverLimit = getResources().getString(R.string.units_over_limit);

        if (!isInEditMode()) ((BaseActivity) getContext()).inject(this);

        mIsCelsius = sharedPreferences.getString("settings_prefereneces_temperature_string", "Fahrenheit").equals("Celsius");
        mUnitSymbol = getResources().getString(mIsCelsius ? R.string.units_celsius : R.string.units_fahrenheit);
    }

    /**
     * True when the sensor's reading can be shown. Otherwise the temperature shows why not, in
     * this order: no sensor reads as unassigned, then lost connection, then over limit, which
     * flashes. initWarningState clears the warning once a reading is shown.
     */
    public Boolean checkWarningState(YellowJacketSensor sensor) {
        if (sensor == null) {
            showState(mNoReading, mUnitUnassigned, R.color.black, R.color.grey_dark);
            mTemperatureText.clearAnimation();
            return false;
        }
        if (!sensor.isConnected()) {
            showState(mNoReading, mUnitLostConnection, R.color.red_bright, R.color.red_bright);
            mTemperatureText.clearAnimation();
            return false;
        }
        if (sensor.isOutOfRange()) {
            showState(mOverLimit, mUnitOverLimit, R.color.red_bright, R.color.red_bright);
            if (mTemperatureText.getAnimation() == null) {
                mTemperatureText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flashing));
            }
            return false;
        }
        return true;
    }

    /**
     * Restores the normal colours of the temperature and stops any flashing.
     */
    public void initWarningState() {
        mTemperatureText.setTextColor(getResources().getColor(R.color.black));
        mUnitsText.setTextColor(getResources().getColor(R.color.grey_dark));
        mTemperatureText.clearAnimation();
    }

    /**
     * Shows a reading given in Fahrenheit, converted when Celsius is chosen.
     *
     * @return the temperature as shown
     */
    public String setTemperature(float fahrenheit) {
        float temperature = mIsCelsius ? unitConverter.convertToCelsius(fahrenheit) : fahrenheit;
        String text = String.format("%.1f", temperature);
        mTemperatureText.setText(text);
        mUnitsText.setText(mUnitSymbol);
        return text;
    }

    /**
     * The saturation temperature arrives in the chosen unit. NaN, for a pressure outside the
     * refrigerant's table, shows as no reading.
     *
     * @return the value as shown, or null for NaN
     */
    public String setSatTemp(float satTemp) {
        return showValue(mSatTempText, satTemp);
    }

    /**
     * @return the value as shown, or null when there is none
     */
    public String setTargetTemp(Float targetTemp) {
        return showValue(mTargetTempText, targetTemp);
    }

    /**
     * Also decides whether the value is out of range, and if so whether it is too high; the value
     * then shows in red.
     *
     * @return the value as shown, or null when there is none
     */
    public String setCalcTemp(Float calcTemp) {
        String text = showValue(mCalcTempText, calcTemp);
        if (text == null) {
            mCalcOutOfRange = false;
            mCalcHigh = false;
        } else {
            float min = mIsCelsius ? CALC_MIN_CELSIUS : CALC_MIN_FAHRENHEIT;
            mCalcHigh = calcTemp > CALC_MAX;
            mCalcOutOfRange = mCalcHigh || calcTemp < min;
        }
        mCalcTempText.setTextColor(getResources().getColor(mCalcOutOfRange ? R.color.red_bright : R.color.black));
        return text;
    }

    public boolean isCalcOutOfRange() {
        return mCalcOutOfRange;
    }

    public boolean isCalcHigh() {
        return mCalcHigh;
    }

    public String getUnits() {
        return mUnitsText.getText().toString();
    }

    /**
     * The temperature with its unit line; tapping it chooses the sensor.
     */
    public View getTempReading() {
        return mTempReading;
    }

    public View getTargetLayout() {
        return mTargetLayout;
    }

    public View getCalcLayout() {
        return mCalcLayout;
    }

    private void showState(String reading, String units, int readingColor, int unitsColor) {
        mTemperatureText.setText(reading);
        mTemperatureText.setTextColor(getResources().getColor(readingColor));
        mUnitsText.setText(units);
        mUnitsText.setTextColor(getResources().getColor(unitsColor));
    }

    private String showValue(TextView textView, Float value) {
        if (value == null || value.isNaN()) {
            textView.setText(mNoReading);
            return null;
        }
        String text = String.format("%.1f", value);
        textView.setText(text);
        return text;
    }
}
