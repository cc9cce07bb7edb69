package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;

/**
 * One reading tile of the vacuum screen: a value, its unit and a battery warning icon. The tile
 * is expanded (large value) or collapsed (small value); VacuumView sets its colour and elevation.
 */
public class VacuumSensorReadingView extends LinearLayout {

    private TextView mValueText;
    private TextView mUnitText;
    private ImageView mBatteryWarningImage;

    public VacuumSensorReadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.vacuum_sensor_reading_view, this);

        mValueText = (TextView) findViewById(R.id.vacuum_sensor_reading_value);
        mUnitText = (TextView) findViewById(R.id.vacuum_sensor_reading_unit);
        mBatteryWarningImage = (ImageView) findViewById(R.id.vacuum_sensor_reading_battery);
    }

    public void setValueText(String value) {
        mValueText.setText(value);
    }

    public void setUnitText(String unit) {
        mUnitText.setText(unit);
    }

    /**
     * Never null: an empty string until a unit is set.
     */
    public String getUnitText() {
        return mUnitText.getText().toString();
    }

    public void expandView() {
        mValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vacuum_sensor_reading_expanded_text_size));
    }

    public void collapseView() {
        mValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vacuum_sensor_reading_collapsed_text_size));
    }

    /**
     * Shows the given icon, or hides the indicator when the id is 0.
     */
    public void setBatteryWarningIndicator(@DrawableRes int drawableRes) {
        if (drawableRes == 0) {
            mBatteryWarningImage.setImageDrawable(null);
            mBatteryWarningImage.setVisibility(GONE);
        } else {
            mBatteryWarningImage.setImageResource(drawableRes);
            mBatteryWarningImage.setVisibility(VISIBLE);
        }
    }
}
