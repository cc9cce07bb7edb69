/*
 * Builds a composite panel that shows live vacuum, pressure and temperature readings together with
 * a target vacuum, an elapsed time, a rate of change, a status line and a test button with a
 * result message. Each constructor inflates the layout and binds child views and strings through
 * ButterKnife. Outside edit mode, it then has the hosting BaseActivity inject the unit converter
 * and preferences and reads the saved vacuum and pressure unit names. Callers push readings
 * through the setCurrent methods, which format the value or show a no-readings and lost-connection
 * text when the sensor is disconnected. setCurrentVacuum also swaps which of the vacuum and
 * pressure panels is expanded.
 */
package com.mimetix.yellowjacket.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.UnitConversionFilter;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VacuumView extends LinearLayout {
    /**
     * Tag values a caller may pass to setTestButtonTag, which stores them as strings, so a tag
     * read back is "38" or "40" rather than an Integer.
     */
    public final static int TEST_BTN_HOLD_TAG = 38;
    public final static int TEST_BTN_OK_TAG = 40;

    /**
     * The highlighted panel gets this elevation converted to pixels, and the other panel gets 0.
     */
    private final static int VIEW_ELEVATION_DP = 8;

    @BindString(R.string.units_fahrenheit)
    protected String UNIT_FAHRENHEIT;

    @BindString(R.string.units_celsius)
    protected String UNIT_CELSIUS;

    @BindString(R.string.no_readings)
    protected String NO_READINGS;

    @BindString(R.string.units_lost_connection)
    String UNIT_LOST_CONNECTION;

    @BindView(R.id.vacuumView_status_text)
    protected TextView mStatusText;

    @BindView(R.id.vacuumView_targetVacuum_vacuum_text)
    protected TextView mTargetVacuumText;

    @BindView(R.id.vacuumView_time_text)
    protected TextView mTimeText;

    @BindView(R.id.vacuumView_time_units)
    protected TextView mTimeUnitsText;

    @BindView(R.id.vacuumView_rateOfChange_pressure)
    protected TextView mRateOfChangePressureText;

    @BindView(R.id.vacuumView_test_btn)
    protected Button mTestBtn;

    @BindView(R.id.vacuumView_test_message)
    protected TextView testResultMessage;

    @BindView(R.id.vacuumView_pressureSensor_view)
    protected VacuumSensorReadingView pressureReadingView;

    @BindView(R.id.vacuumView_vacuumSensor_view)
    protected VacuumSensorReadingView vacuumReadingView;

    @BindView(R.id.vacuumView_tempSensor_view)
    protected VacuumSensorReadingView tempReadingView;

    @BindViews({R.id.vacuumView_target_units, R.id.vacuumView_rateOfChange_units})
    protected List<TextView> mPressureUnitTextViews;


    /**
     * Every vacuum conversion here (current reading, target, rate of change) uses this unit, which
     * stays microns until setVacuumUnits changes it.
     */
    private UnitConversionFilter.VacuumUnit vacuumUnits = UnitConversionFilter.VacuumUnit.MICRON;
    /**
     * Stays null until setTempUnitsText runs, so that call must come before setCurrentTemp with a
     * connected sensor.
     */
    private String selectedTempUnit;
    /**
     * Both unit names are read only in init and stay null in edit mode.
     */
    private String vaccumUnit;
    private String pressureUnit;

    @Inject
    UnitConversionFilter unitConverter;
    @Inject
    SharedPreferences sharedPreferences;

    public VacuumView(Context context) {
        super(context);
        init();
    }

    public VacuumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VacuumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating must come first so the bound ids exist, and binding must precede any use of
        // vacuumReadingView.
        inflate(getContext(), R.layout.vacuum_view, this);
        ButterKnife.bind(this);
        vacuumReadingView.setBackgroundColor(getResources().getColor(R.color.green_vacuum));
        // The vacuum panel starts as the highlighted one, matching showVacuumReading.
        ViewCompat.setElevation(vacuumReadingView, ViewUnitConverter.dpToPx(VIEW_ELEVATION_DP,getContext()));
        // Outside edit mode the hosting Context must be a BaseActivity. sharedPreferences and
        // unitConverter are only set here, so edit mode reads no unit preferences.
        if(!isInEditMode()) ((BaseActivity)getContext()).inject(this);
        else return;

        // Falls back to "Microns" and "PSIG" when the keys are absent.
        vaccumUnit = sharedPreferences.getString("settings-preferences-vacuum-string-key","Microns");
        pressureUnit = sharedPreferences.getString("settings_preferences_pressure_string_key","PSIG");

    }

    /**
     * The rate-of-change label gets a per-minute suffix, e.g. "Microns" becomes "Microns/Min",
     * while the target label and the vacuum panel get the text unchanged.
     */
    public void setVacuumUnitUIElements(String unitText){
        for (TextView unitTextView : mPressureUnitTextViews)
            if(unitTextView.getId() == R.id.vacuumView_rateOfChange_units)
                unitTextView.setText(unitText + "/Min");
            else
                unitTextView.setText(unitText);

        vacuumReadingView.setUnitText(unitText);
    }

    /**
     * Affects only later conversions; already displayed values keep their old unit until set
     * again.
     */
    public void setVacuumUnits(String unitStringValue){
        vacuumUnits = unitConverter.convertVacuumStringToVacuumUnit(unitStringValue);
    }

    public void setCurrentPressure(YellowJacketSensor sensor,double pressureVal) {
        if(sensor.isConnected()){
            // Formats with the default locale's number format, e.g. 1234.5 shows as "1,234.5" in a
            // US locale.
            String value = NumberFormat.getInstance().format(pressureVal);
            pressureReadingView.setValueText(value);
            pressureReadingView.setUnitText(pressureUnit);
            // The label always ends as exactly "psig", so the stored preference, such as the
            // default "PSIG", is replaced.
            if(!pressureReadingView.getUnitText().equals("psig") )
                pressureReadingView.setUnitText("psig");
        }
        else{
            pressureReadingView.setValueText(NO_READINGS);
            pressureReadingView.setUnitText(UNIT_LOST_CONNECTION);
        }
    }

    /**
     * vacuumVal is in microns, and the converted text is returned, or null when the sensor is
     * disconnected.
     */
    public String setCurrentVacuum(YellowJacketSensor sensor,float vacuumVal){
        String value = null;

        if(sensor.isConnected()){
            value = unitConverter.convertVacuumFromMicron(vacuumVal, vacuumUnits);
            vacuumReadingView.setValueText(value);
            vacuumReadingView.setUnitText(vaccumUnit);
            // Above 25000 microns the pressure panel is expanded, but only once its unit label is
            // non-empty. For example, 30000 switches to pressure when a label is set, while 25000
            // or below always brings back the vacuum panel.
            if(vacuumVal > 25000) {
                if(!pressureReadingView.getUnitText().isEmpty()){
                    showPressureReading();
                }
            }
            else
                showVacuumReading();

        }
        else{
            vacuumReadingView.setValueText(NO_READINGS);
            vacuumReadingView.setUnitText(UNIT_LOST_CONNECTION);
        }
        return value;
    }

    /**
     * Returns the displayed text, or null when the sensor is disconnected.
     */
    public String setCurrentTemp(YellowJacketSensor sensor,float tempVal) {
        String value = null;
        if(sensor.isConnected()){
            // The reading is converted only when the Celsius symbol is selected, and any other
            // selection shows tempVal as passed in.
            if (selectedTempUnit.equals(UNIT_CELSIUS)) {
                tempVal = unitConverter.convertToCelsius(tempVal);
            }
            // Rounds to one decimal in the default locale, e.g. 72.46 becomes "72.5".
            value = String.format("%.1f",tempVal);
            tempReadingView.setValueText(value);
            tempReadingView.setUnitText(selectedTempUnit);
        }
        else{
            tempReadingView.setValueText(NO_READINGS);
            tempReadingView.setUnitText(UNIT_LOST_CONNECTION);
        }
        return value;
    }

    public void setStatus(String newStatus){
        mStatusText.setText(newStatus);
    }

    public void setTempUnitsText(String tempUnit) {
        // Any name other than a case-insensitive "Celsius" maps to the Fahrenheit symbol.
        selectedTempUnit = convertUnitStringToSymbol(tempUnit);
        tempReadingView.setUnitText(selectedTempUnit);
    }

    /**
     * value is taken in microns and shown in the current vacuum unit.
     */
    public void setTargetVacuumText(float value) {
        String targetValText = unitConverter.convertVacuumFromMicron(value,vacuumUnits);
        mTargetVacuumText.setText(targetValText);
    }

    public void setTimeText(int totalSeconds) {
        // Minutes are not capped at an hour, e.g. 125 s gives "02:05" and 3725 s gives "62:05",
        // while seconds are the remainder mod 60.
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
        long seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) % TimeUnit.MINUTES.toSeconds(1);
        String value = String.format("%02d:%02d", minutes, seconds);
        mTimeText.setText(value);
        // The plural form is chosen by whole minutes, so 125 s selects the form for 2.
        mTimeUnitsText.setText(getResources().getQuantityString(R.plurals.minutes, (int)minutes));

    }

    /**
     * Converted from microns like the current reading, and the per-minute suffix comes from the
     * label set in setVacuumUnitUIElements.
     */
    public void setVacuumRateOfChange(float vacuumVal) {
        String valueText = unitConverter.convertVacuumFromMicron(vacuumVal,vacuumUnits);
        mRateOfChangePressureText.setText(valueText);
    }

    public void setTestButtonText(String btnText){
        mTestBtn.setText(btnText);
    }

    public void addTestButtonClickListener(OnClickListener onClickListener) {
        mTestBtn.setOnClickListener(onClickListener);
    }

    public void setTestButtonTag(int tag) {
        // Stored as a String, e.g. 38 becomes "38".
        mTestBtn.setTag(tag + "");
    }

    /**
     * The background colour tracks the enabled state: orange when enabled and mid-light grey when
     * disabled.
     */
    public void enableHoldTestButton(boolean shouldEnable) {
        mTestBtn.setEnabled(shouldEnable);
        if(shouldEnable) mTestBtn.setBackgroundColor(getResources().getColor(R.color.orange));
        else  mTestBtn.setBackgroundColor(getResources().getColor(R.color.grey_mid_light));

    }

    public void addPressureSelectionListener(OnClickListener listener){
        pressureReadingView.setOnClickListener(listener);
    }

    public void addVacuumSelectionListener(OnClickListener listener){
        vacuumReadingView.setOnClickListener(listener);
    }

    public void addTemperatureSelectionListener(OnClickListener listener){
        tempReadingView.setOnClickListener(listener);
    }

    public void setTestSuccessMessage(String message, boolean animateMessage) {
        testResultMessage.setText(message);
        testResultMessage.setTextColor(getResources().getColor(R.color.green_dark_vacuum));
        testResultMessage.setBackgroundColor(getResources().getColor(R.color.green_vacuum_success_bg));
        testResultMessage.setVisibility(VISIBLE);
        // Without animation, any flashing left from an earlier error message is stopped.
        if(animateMessage) testResultMessage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.flashing));
        else testResultMessage.clearAnimation();
    }

    public void setTestErrorMessage(String message) {
        testResultMessage.setText(message);
        testResultMessage.setTextColor(getResources().getColor(R.color.red_vacuum_error_text));
        testResultMessage.setBackgroundColor(getResources().getColor(R.color.red_vacuum_error_bg));
        // Error messages always flash, unlike success messages.
        testResultMessage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.flashing));
        testResultMessage.setVisibility(VISIBLE);
    }

    /**
     * Showing the rate-of-change row also hides the test message and stops its flashing, while
     * hiding the row leaves the message as it is.
     */
    public void toggleRateOfChangeVisibility(boolean shouldDisplay) {
        int visibility = shouldDisplay ? VISIBLE : GONE;
        findViewById(R.id.vacuumView_rateOfChange_layout).setVisibility(visibility);

        if(shouldDisplay){
            testResultMessage.setVisibility(GONE);
            testResultMessage.clearAnimation(); // stop animation if running
        }
    }

    /**
     * The mirror of showVacuumReading: the expanded panel gets the light colour and the elevation,
     * and the collapsed one gets the dark colour and no elevation.
     */
    public void showPressureReading(){

        pressureReadingView.expandView();
        vacuumReadingView.collapseView();

        vacuumReadingView.setBackgroundColor(getResources().getColor(R.color.green_dark_vacuum));
        ViewCompat.setElevation(vacuumReadingView,0);

        pressureReadingView.setBackgroundColor(getResources().getColor(R.color.green_vacuum));
        ViewCompat.setElevation(pressureReadingView,ViewUnitConverter.dpToPx(VIEW_ELEVATION_DP,getContext()));

    }

    public void showVacuumReading(){
        pressureReadingView.collapseView();
        vacuumReadingView.expandView();

        vacuumReadingView.setBackgroundColor(getResources().getColor(R.color.green_vacuum));
        ViewCompat.setElevation(vacuumReadingView, ViewUnitConverter.dpToPx(VIEW_ELEVATION_DP,getContext()));

        pressureReadingView.setBackgroundColor(getResources().getColor(R.color.green_dark_vacuum));
        ViewCompat.setElevation(pressureReadingView,0);

    }

  /**
   * Sensors whose type maps to no panel are ignored. The indicator gets the low-battery drawable
   * when the battery is low and 0 otherwise.
   */
  public void displayBatteryWarning(YellowJacketSensor sensor) {
    VacuumSensorReadingView readingView = readingViewForSensorType(sensor.getSensorType());
    if (readingView == null) {
      return;
    } else {
      readingView.setBatteryWarningIndicator(sensor.isBatteryLow() ? R.drawable.ic_low_battery : 0);
    }
  }

  /**
   * Returns null for any sensor type other than vacuum, pressure or temperature.
   */
  private VacuumSensorReadingView readingViewForSensorType(Sensor.SensorType sensorType) {
    switch(sensorType) {
      case VACUUM:
        return vacuumReadingView;
      case PRESSURE:
        return pressureReadingView;
      case TEMP:
        return tempReadingView;
      default:
        return null;
    }
  }

    private String convertUnitStringToSymbol(String unitStr) {
        if (unitStr.toLowerCase().equals("Celsius".toLowerCase())) {
            return UNIT_CELSIUS;
        }
        return UNIT_FAHRENHEIT;
    }

}
