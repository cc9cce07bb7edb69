package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.common.UnitConversionFilter;

import javax.inject.Inject;

/**
 * One pressure gauge of the readings screen: the reading in the chosen pressure unit, its unit
 * line (which also shows the unassigned, lost-connection and over-limit states), min/avg/max, and
 * an icon slot on either side of the reading.
 */
public class PressureLayout extends LinearLayout {

    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    UnitConversionFilter unitConverter;

    private ImageView mPressureIconLeft;
    private ImageView mPressureIconRight;
    private TextView mReadingText;
    private TextView mUnitsText;
    private TextView mMinText;
    private TextView mAvgText;
    private TextView mMaxText;

    private String mNoReading;
    private String mOverLimit;
    private String mUnitUnassigned;
    private String mUnitLostConnection;
    private String mUnitOverLimit;

    private String mPressureUnitString;
    private UnitConversionFilter.PressureUnit mPressureUnit;

    public PressureLayout(Context context, AttributeSet attrs) {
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
        inflate(getContext(), R.layout.pressure_layout, this);

        mPressureIconLeft = (ImageView) findViewById(R.id.pressure_layout_icon_left);
        mPressureIconRight = (ImageView) findViewById(R.id.pressure_layout_icon_right);
        mReadingText = (TextView) findViewById(R.id.pressure_layout_reading);
        mUnitsText = (TextView) findViewById(R.id.pressure_layout_units);
        mMinText = (TextView) findViewById(R.id.pressure_layout_min);
        mAvgText = (TextView) findViewById(R.id.pressure_layout_avg);
        mMaxText = (TextView) findViewById(R.id.pressure_layout_max);

        mNoReading = getResources().getString(R.string.no_readings);
        mOverLimit = getResources().getString(R.string.reading_over_limit);
        mUnitUnassigned = getResources().getString(R.string.units_unassigned);
        mUnitLostConnection = getResources().getString(R.string.units_lost_connection);
        mUnitOverLimit = getResources().getString(R.string.units_over_limit);

        if (!isInEditMode()) ((BaseActivity) getContext()).inject(this);

        mPressureUnitString = sharedPreferences.getString("settings_preferences_pressure_string_key", "PSIG");
        mPressureUnit = unitConverter.convertPressureStringToPressureUnit(mPressureUnitString);
    }

    /**
     * True when the sensor's reading can be shown. Otherwise the gauge shows why not, in this
     * order: no sensor, or one not (or no longer) selected for this side, reads as unassigned;
     * then lost connection; then over limit, which flashes.
     *
     * @param isHigh true for the high-side gauge, which needs the sensor selected as high
     */
    public Boolean checkWarningState(YellowJacketSensor sensor, boolean isHigh) {
        if (sensor == null || !(isHigh ? sensor.isSelectedAsHigh() : sensor.isSelectedAsLow())) {
            showState(mNoReading, mUnitUnassigned, R.color.black, R.color.grey_dark);
            mReadingText.clearAnimation();
            return false;
        }
        if (!sensor.isConnected()) {
            showState(mNoReading, mUnitLostConnection, R.color.red_bright, R.color.red_bright);
            mReadingText.clearAnimation();
            return false;
        }
        if (sensor.isOutOfRange()) {
            showState(mOverLimit, mUnitOverLimit, R.color.red_bright, R.color.red_bright);
            if (mReadingText.getAnimation() == null) {
                mReadingText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flashing));
            }
            return false;
        }
        return true;
    }

    /**
     * Shows a PSIA reading in the chosen unit and clears any warning state.
     *
     * @return the reading as shown
     */
    public String setReading(float psia, MantoothDevice device) {
        String reading = unitConverter.convertPressureFromPSIA(psia, mPressureUnit, device);
        showState(reading, mPressureUnitString, R.color.black, R.color.grey_dark);
        mReadingText.clearAnimation();
        return reading;
    }

    /**
     * The extrema arrive already converted to the chosen unit; null shows as no reading.
     */
    public void setMin(Float min) {
        mMinText.setText(formatExtremum(min));
    }

    public void setAvg(Float avg) {
        mAvgText.setText(formatExtremum(avg));
    }

    public void setMax(Float max) {
        mMaxText.setText(formatExtremum(max));
    }

    /**
     * The reading as shown; the no-reading text while unassigned or disconnected.
     */
    public String getReading() {
        return mReadingText.getText().toString();
    }

    public String getUnits() {
        return mUnitsText.getText().toString();
    }

    public ImageView getPressureIconLeft() {
        return mPressureIconLeft;
    }

    public ImageView getPressureIconRight() {
        return mPressureIconRight;
    }

    private void showState(String reading, String units, int readingColor, int unitsColor) {
        mReadingText.setText(reading);
        mReadingText.setTextColor(getResources().getColor(readingColor));
        mUnitsText.setText(units);
        mUnitsText.setTextColor(getResources().getColor(unitsColor));
    }

    private String formatExtremum(Float value) {
        return value == null ? mNoReading : unitConverter.convertToStringFromPressureValue(mPressureUnit, value);
    }
}
