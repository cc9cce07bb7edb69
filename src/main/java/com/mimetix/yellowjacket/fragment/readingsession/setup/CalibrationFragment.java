/*
 * Drives a calibration screen with four gauges (low and high pressure, low and high temperature),
 * each showing a live reading from a Bluetooth sensor chosen in ChooseSensorActivity. Tapping a
 * gauge launches that activity. onActivityResult then finds the returned device name and sub-index
 * in the manager's sensor lists and stores the match in that gauge's field, and the up and down
 * buttons send adjustment commands for the stored sensor. From onStart, a Handler runnable reposts
 * itself every second and calls updateReadings, which redraws each gauge, its battery icon and
 * over-limit state, then starts or stops the alarm ringtone from the four out-of-range flags. A
 * local broadcast receiver registered in onCreate raises a lost-connection dialog, and onDestroy
 * stops the update loop, the manager's reading and the alarm.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.adapter.RefrigerantArrayAdapter;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.sharedpreferences.SharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;
import com.mimetix.yellowjacket.views.DialogHelper;

import java.util.List;

import javax.inject.Inject;

public class CalibrationFragment extends BaseFragment {

    /**
     * The same delay also separates onStart from the first update.
     */
    private static final long RUNNABLE_DELAY = 1000; //update current psi readings every 1 second.

    @BindView(R.id.textView_low_pressure_calibration)
    TextView mLowPressureValueTextView;

    @BindView(R.id.textView_high_pressure_calibration)
    TextView mHighPressureValueTextView;

    @BindView(R.id.textView_low_pressure_units)
    TextView mLowPressureUnitsTextView;

    @BindView(R.id.textView_high_pressure_units)
    TextView mHighPressureUnitsTextView;

    @BindView(R.id.battery_low_pressure_calibration)
    TextView mLowBatteryLowPressureTextView;

    @BindView(R.id.battery_high_pressure_calibration)
    TextView mLowBatteryHighPressureTextView;

    @BindView(R.id.textView_low_temp_reading)
    TextView mLowTempValueTextView;

    @BindView(R.id.textView_high_temp_reading)
    TextView mHighTempValueTextView;

    @BindView(R.id.textView_low_temp_units)
    TextView mLowTempUnitsTextView;

    @BindView(R.id.textView_high_temp_units)
    TextView mHighTempUnitsTextView;

    @BindView(R.id.battery_low_temp_calibration)
    TextView mLowBatteryLowTempTextView;

    @BindView(R.id.battery_high_temp_calibration)
    TextView mLowBatteryHighTempTextView;

    @BindView(R.id.spinner_calibration_refrigerants)
    Spinner mRefrigerantsSpinner;

    /**
     * Placeholder texts for the non-reading states: unassigned gauge, over-limit reading and lost
     * connection. mNoReading fills the value field whenever no live reading is shown.
     */
    @BindString(R.string.units_unassigned)
    String mUnitUnassigned;

    @BindString(R.string.units_over_limit)
    String mUnitOverLimit;

    @BindString(R.string.units_lost_connection)
    String mUnitNotConnected;

    @BindString(R.string.reading_over_limit)
    String mOverLimit;

    @BindString(R.string.no_readings)
    String mNoReading;

    @Inject
    UnitConversionFilter mUnitConversionService;

    @Inject
    YellowJacketDataRepository yellowJacketDataRepository;

    @Inject
    PressureTempBluetoothCommunicator mPresureTempBluetoothCommunicator;

    @Inject
    MantoothBluetoothManager mantoothBluetoothManager;

    @Inject
    SharedPreferences mSharedPreferences;

    /**
     * Created with the fragment, so the update runnable and all view changes it makes run on that
     * thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * A single runnable instance reposts itself, so at most one update chain exists while
     * mRunUpdates stays true.
     */
    private final UpdateValuesRunnable mUpdateValuesRunnable = new UpdateValuesRunnable();

    /**
     * Set in onActivityResult and cleared in doUnhook. Null means the gauge has no sensor, which
     * the update, button and disconnect code each check before use.
     */
    private YellowJacketSensor mLowPressureSensor;
    private YellowJacketSensor mHighPressureSensor;
    private YellowJacketSensor mLowTempSensor;
    private YellowJacketSensor mHighTempSensor;

    /**
     * Parsed once in initVars from the saved pressure unit string and passed to every pressure
     * conversion.
     */
    private UnitConversionFilter.PressureUnit mPressureUnit;

    /**
     * Switch for UpdateValuesRunnable: true from onStart, false from onDestroy. While it is false,
     * the runnable neither updates nor reposts.
     */
    private boolean mRunUpdates;

    private Animation mFlashingAnimation;

    /**
     * Over-limit state per gauge, refreshed each update cycle and cleared when a gauge is reset or
     * unhooked. doSoundAlarmCheck rings while any of them is true.
     */
    private boolean mLowPressureOutOfRange;
    private boolean mHighPressureOutOfRange;
    private boolean mLowTempOutOfRange;
    private boolean mHighTempOutOfRange;

    /**
     * Unit strings read from preferences in initVars. mUnitsTemp is compared against the Celsius
     * button text to decide both the conversion and the displayed symbol.
     */
    private String mUnitsPressure;
    private String mUnitsTemp;

    /**
     * The refrigerant currently chosen in the spinner, refreshed on each selection.
     */
    private Refrigerant mRefrigerant;

    /**
     * Both are set again in initVars, and that ringtone is the one the alarm check plays and
     * stops.
     */
    private Uri mAlarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    private Ringtone mRingtone = RingtoneManager.getRingtone(getSupportActivity(), mAlarmUri);

    //Disconnection Dialog
    private AlertDialog mDisconnectedDialog;
    /**
     * Limits the disconnection dialog to one showing. Nothing sets it back to false, so later
     * events build a dialog that is not shown.
     */
    private boolean mIsShowingDisconnectedDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView, because initVars reads the
        // repository, preferences and conversion service. The receiver registered next stays
        // registered until onDetach.
        getSupportActivity().inject(this);

        //register our local device receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                deviceDisconnectReceiver,
                new IntentFilter("Mantooth-Disconnection-Event"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calibration, container, false);
        // Views must be bound before initVars, which fills the spinner and reads its selection.
        ButterKnife.bind(this, view);

        initVars();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mRunUpdates = true;
        // Only schedules the first run; every later run is posted by the runnable itself.
        mHandler.postDelayed(mUpdateValuesRunnable, RUNNABLE_DELAY);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Pairs with the registration in onCreate so the receiver does not outlive the attachment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(deviceDisconnectReceiver);
    }

    private void initVars(){

        SharedPreferenceService sharedPreferenceService = new DefaultSharedPreferenceService(mSharedPreferences);

        //get the refrigerants from the DB
        List<Refrigerant> refrigerantList = yellowJacketDataRepository.findAllRefrigerants();
        // An empty list leaves the spinner's adapter as it was.
        if (refrigerantList.size() != 0) {
            mRefrigerantsSpinner.setAdapter(new RefrigerantArrayAdapter(getActivity(), refrigerantList));
        }

        // Reads whichever item the spinner reports as selected right after the adapter is set.
        mRefrigerant =(Refrigerant) mRefrigerantsSpinner.getItemAtPosition(mRefrigerantsSpinner.getSelectedItemPosition());

        mFlashingAnimation = AnimationUtils.loadAnimation(getSupportActivity(), R.anim.flashing);

        mAlarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        mRingtone = RingtoneManager.getRingtone(getSupportActivity(), mAlarmUri);

        // Keys are used exactly as spelled. A missing key yields the settings' defaults.
        mUnitsTemp = sharedPreferenceService.getString("settings_prefereneces_temperature_string", Constants.FAHRENHEIT);
        mUnitsPressure = sharedPreferenceService.getString("settings_preferences_pressure_string_key", Constants.PSIG);

        // Must come after mUnitsPressure is read, since every pressure reading is converted with
        // this unit.
        mPressureUnit = mUnitConversionService.convertPressureStringToPressureUnit(mUnitsPressure);

        // Keeps the screen on for the host window while the override is set; nothing in this
        // fragment clears the flag.
        if (sharedPreferenceService.getBoolean("settings-auto-sleep-override", false)) {
            getSupportActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @OnClick(R.id.low_pressure_circle_standard)
    protected void lowPressureClick(){
        Intent intent = new Intent(getSupportActivity(), ChooseSensorActivity.class);
        Bundle bundle = new Bundle();
        // This extra tells ChooseSensorActivity which gauge asked. The choice returns through
        // onActivityResult under CHOOSE_SENSOR, with a result code naming the gauge.
        bundle.putSerializable("choose_sensor_title_key", Constants.SENSORTYPE.LOWPRESSURE);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.CHOOSE_SENSOR);
    }

    @OnClick(R.id.low_pressure_up_button)
    protected void lowPressureUpClick(){
        // Does nothing while no sensor is assigned. The sub-index picks the first-sensor command
        // when it equals FIRST_SENSOR; any other index sends the second-sensor command to the same
        // device.
        if (mLowPressureSensor != null) {
            int sensorSubIndex = mLowPressureSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mLowPressureSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstPressureSensorUp(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondPressureSensorUp(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.low_pressure_down_button)
    protected void lowPressureDownClick(){
        if (mLowPressureSensor != null) {
            int sensorSubIndex = mLowPressureSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mLowPressureSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstPressureSensorDown(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondPressureSensorDown(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.high_pressure_circle_standard)
    protected void highPressureClick(){
        Intent intent = new Intent(getSupportActivity(), ChooseSensorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_sensor_title_key", Constants.SENSORTYPE.HIGHPRESSURE);

        // Unlike the other gauge taps, this one marks the current high-pressure sensor as high and
        // not low before choosing. updateReadings checks these marks to decide whether to draw the
        // gauge.
        if (mHighPressureSensor != null) {
            mHighPressureSensor.setSelectedAsHigh(true);
            mHighPressureSensor.setSelectedAsLow(false);
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.CHOOSE_SENSOR);
    }

    @OnClick(R.id.high_pressure_up_button)
    protected void highPressureUpClick(){
        // Same channel choice as the low-pressure buttons, sent for the sensor on the
        // high-pressure gauge.
        if (mHighPressureSensor != null) {
            int sensorSubIndex = mHighPressureSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mHighPressureSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstPressureSensorUp(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondPressureSensorUp(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.high_pressure_down_button)
    protected void highPressureDownClick(){
        if (mHighPressureSensor != null) {
            int sensorSubIndex = mHighPressureSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mHighPressureSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstPressureSensorDown(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondPressureSensorDown(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.low_temp_circle_standard)
    protected void lowTempClick(){
        Intent intent = new Intent(getSupportActivity(), ChooseSensorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_sensor_title_key", Constants.SENSORTYPE.LOWTEMP);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.CHOOSE_SENSOR);
    }

    @OnClick(R.id.low_temp_up_button)
    protected void lowTempUpClick(){
        // The temperature counterpart of the pressure adjustments. The sub-index again picks the
        // first or second temperature command.
        if (mLowTempSensor != null) {
            int sensorSubIndex = mLowTempSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mLowTempSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstTemperatureSensorUp(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondTemperatureSensorUp(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.low_temp_down_button)
    protected void lowTempDownClick(){
        if (mLowTempSensor != null) {
            int sensorSubIndex = mLowTempSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mLowTempSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstTemperatureSensorDown(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondTemperatureSensorDown(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.high_temp_circle_standard)
    protected void highTempClick(){
        Intent intent = new Intent(getSupportActivity(), ChooseSensorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_sensor_title_key", Constants.SENSORTYPE.HIGHTEMP);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.CHOOSE_SENSOR);
    }
    @OnClick(R.id.high_temp_up_button)
    protected void highTempUpClick(){
        // Adjusts whichever sensor sits on the high-temperature gauge; with none assigned, the tap
        // is ignored.
        if (mHighTempSensor != null) {
            int sensorSubIndex = mHighTempSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mHighTempSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstTemperatureSensorUp(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondTemperatureSensorUp(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.high_temp_down_button)
    protected void highTempDownClick(){
        if (mHighTempSensor != null) {
            int sensorSubIndex = mHighTempSensor.getSensorSubIndex();
            MantoothDevice mantoothDevice = mHighTempSensor.getDevice();

            if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                mPresureTempBluetoothCommunicator.adjustFirstTemperatureSensorDown(mantoothDevice, null);
            } else {
                mPresureTempBluetoothCommunicator.adjustSecondTemperatureSensorDown(mantoothDevice, null);
            }
        }
    }

    @OnClick(R.id.calibration_exit_button)
    protected void exitCalibrationClick(){
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getSupportActivity(), DialogHelper.dialogTheme()));
        builder.setTitle(getResources().getString(R.string.calibration_dialog_exit_title));
        // Confirming opens ApplicationMenuActivity, and cancelling only closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.calibration_dialog_exit_positive_button_message), (dialog, which) -> {
            startActivity(new Intent(getSupportActivity(), ApplicationMenuActivity.class));
        });
        builder.setNegativeButton(getResources().getString(R.string.calibration_dialog_exit_negative_button_message), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

/////////
// Unhook methods
/////////

    /**
     * Clears the gauges that are hooked to the given sensor of the given type.
     */
    private void doUnhook(String deviceName, int sensorSubIndex, Sensor.SensorType sensorSelected) {

        // A device carries more than one sensor, so both the device name and the sub-index must
        // match. Both slots of the chosen type are checked, so a sensor held by both gauges is
        // cleared from both. An empty slot is skipped.
        switch (sensorSelected){
            case PRESSURE:
                if (mLowPressureSensor != null && mLowPressureSensor.getDeviceName().equals(deviceName) && mLowPressureSensor.getSensorSubIndex() == sensorSubIndex) {
                    mLowPressureSensor = null;
                    // Clearing the flag lets the next alarm check stop the ringtone if no other
                    // gauge is over limit.
                    mLowPressureOutOfRange = false;
                    mLowPressureValueTextView.setText(mNoReading);
                    mLowPressureUnitsTextView.setText(mUnitNotConnected);
                }

                if (mHighPressureSensor != null && mHighPressureSensor.getDeviceName().equals(deviceName) && mHighPressureSensor.getSensorSubIndex() == sensorSubIndex) {
                    mHighPressureSensor = null;
                    mHighPressureOutOfRange = false;
                    mHighPressureValueTextView.setText(mNoReading);
                    mHighPressureUnitsTextView.setText(mUnitNotConnected);
                }
                break;
            case TEMP:
                if (mLowTempSensor != null && mLowTempSensor.getDeviceName().equals(deviceName) && mLowTempSensor.getSensorSubIndex() == sensorSubIndex) {
                    mLowTempSensor = null;
                    mLowTempOutOfRange = false;
                    mLowTempValueTextView.setText(mNoReading);
                    mLowTempUnitsTextView.setText(mUnitNotConnected);
                }

                if (mHighTempSensor != null && mHighTempSensor.getDeviceName().equals(deviceName) && mHighTempSensor.getSensorSubIndex() == sensorSubIndex) {
                    mHighTempSensor = null;
                    mHighTempOutOfRange = false;
                    mHighTempValueTextView.setText(mNoReading);
                    mHighTempUnitsTextView.setText(mUnitNotConnected);
                }
                break;
        } //switch

    }

////////
//  onActivityResult: Request codes are from the activities you launch, not the
//  fragments in those activities. So, here in our fragment, onActivityResult()
//  is being called with request code 200, because that is what we provided in our
//  call to startActivityForResult() when we launched ChooseSensorActivity.
///////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // An empty bundle is used when no intent came back. getExtras can still return null, which
        // the request check below handles.
        Bundle bundle = new Bundle();

        if (data != null){ bundle = data.getExtras(); }

        if (requestCode == Constants.CHOOSE_SENSOR && bundle != null){
            // Missing keys read as false, 0 and null. A null name equals no sensor's name, so the
            // gauge keeps its current sensor.
            boolean unhookOtherSensor = bundle.getBoolean("unhook_other_sensor_key");
            int selectedSensorIndex = bundle.getInt("selected_sensor_index_key");
            String selectedSensorName = bundle.getString("selected_sensor_name_key");
            switch (resultCode){
                case Constants.LOW_PRESSURE_SELECT: //Low Pressure
                    // With the unhook flag, the sensor currently on this gauge is first released
                    // from every gauge of its type, which can clear the other pressure gauge too.
                    if (unhookOtherSensor) {
                        int unhookIndex = mLowPressureSensor.getSensorSubIndex();
                        doUnhook(mLowPressureSensor.getDeviceName(), unhookIndex, Sensor.SensorType.PRESSURE);
                    }

                    List<YellowJacketSensor> lowPressureList = mantoothBluetoothManager.getAllPressureSensors();
                    // A sensor is identified by its sub-index together with its device name. For
                    // example, index 1 on device A matches device A's second channel, not its
                    // first; the first match is taken.
                    for (YellowJacketSensor sensor : lowPressureList) {
                        if (sensor.getSensorSubIndex() == selectedSensorIndex && sensor.getDeviceName().equals(selectedSensorName)) {
                            mLowPressureSensor = sensor;
                            break;
                        }
                    }
                    break;
                case Constants.HIGH_PRESSURE_SELECT: //High Pressure
                    if (unhookOtherSensor) {
                        int unhookIndex = mHighPressureSensor.getSensorSubIndex();
                        doUnhook(mHighPressureSensor.getDeviceName(), unhookIndex, Sensor.SensorType.PRESSURE);
                    }

                    List<YellowJacketSensor> highPressureList = mantoothBluetoothManager.getAllPressureSensors();
                    // This loop has no break, so it scans the whole list and keeps the last match.
                    // With no match, the field is left as it was.
                    for (YellowJacketSensor sensor : highPressureList) {
                        if (sensor.getSensorSubIndex() == selectedSensorIndex && sensor.getDeviceName().equals(selectedSensorName)) {
                            mHighPressureSensor = sensor;
                        }
                    }
                    break;
                case Constants.LOW_TEMP_SELECT: //Low Temp
                    if (unhookOtherSensor) {
                        int unhookIndex = mLowTempSensor.getSensorSubIndex();
                        doUnhook(mLowTempSensor.getDeviceName(), unhookIndex, Sensor.SensorType.TEMP);
                    }

                    List<YellowJacketSensor> lowTempList = mantoothBluetoothManager.getAllTempSensors();
                    for (YellowJacketSensor sensor : lowTempList) {
                        if (sensor.getSensorSubIndex() == selectedSensorIndex && sensor.getDeviceName().equals(selectedSensorName)) {
                            mLowTempSensor = sensor;
                        }
                    }
                    break;
                case Constants.HIGH_TEMP_SELECT: //High Temp
                    if (unhookOtherSensor) {
                        int unhookIndex = mHighTempSensor.getSensorSubIndex();
                        doUnhook(mHighTempSensor.getDeviceName(), unhookIndex, Sensor.SensorType.TEMP);
                    }

                    List<YellowJacketSensor> highTempList = mantoothBluetoothManager.getAllTempSensors();
                    for (YellowJacketSensor sensor : highTempList) {
                        if (sensor.getSensorSubIndex() == selectedSensorIndex && sensor.getDeviceName().equals(selectedSensorName)) {
                            mHighTempSensor = sensor;
                        }
                    }
                    break;
            } //switch (resultCode)
        } //(requestCode == 200)
    } //onActivityResult

///////////
//  Updating Methods
///////////

    /**
     * Update the Pressure and Temp readings. This method uses a Runnable to update
     * the Text View for the selected gauges sensors every second.
     */
    private void updateReadings(){
        //check to see if there is a low pressure gauge set up
        if (mLowPressureSensor != null ) {
            //check to see if the LowPressure Gauge Sensor is selected
            if (mLowPressureSensor.isSelectedAsLow()) {
                updateLowPressure();
                //Check battery level for sensor
                checkBatteryLevels(mLowPressureSensor, Constants.SENSORTYPE.LOWPRESSURE);
            } else {
                // A sensor no longer marked as low shows the unassigned state with no battery
                // icon, and stops counting toward the alarm.
                resetViewState(mLowPressureValueTextView, mLowPressureUnitsTextView, mLowBatteryLowPressureTextView);
                mLowPressureOutOfRange = false;
            }

        } else {
            //low pressure sensor not set up. Reset the view
            mLowPressureValueTextView.setText(mNoReading);
        }

        if (mHighPressureSensor != null){
            if (mHighPressureSensor.isSelectedAsHigh()) {
                updateHighPressure();
                checkBatteryLevels(mHighPressureSensor, Constants.SENSORTYPE.HIGHPRESSURE);
            } else {
                resetViewState(mHighPressureValueTextView, mHighPressureUnitsTextView, mLowBatteryHighPressureTextView);
                mHighPressureOutOfRange = false;
            }
        } else {
            //high pressure sensor not set up. Reset the view
            mHighPressureValueTextView.setText(mNoReading);
        }

        if (mLowTempSensor != null ) {
            if (mLowTempSensor.isSelectedAsLow()) {
                updateLowTemp();
                checkBatteryLevels(mLowTempSensor, Constants.SENSORTYPE.LOWTEMP);
            } else {
                resetViewState(mLowTempValueTextView, mLowTempUnitsTextView, mLowBatteryLowTempTextView);
                mLowTempOutOfRange = false;
            }

        } else {
            //low temp sensor not set up. Reset the view
            mLowTempValueTextView.setText(mNoReading);
        }

        if (mHighTempSensor != null){
            if (mHighTempSensor.isSelectedAsHigh()) {
                updateHighTemp();
                checkBatteryLevels(mHighTempSensor, Constants.SENSORTYPE.HIGHTEMP);
            } else {
                resetViewState(mHighTempValueTextView, mHighTempUnitsTextView, mLowBatteryHighTempTextView);
                mHighTempOutOfRange = false;
            }
        } else {
            //high temp sensor not set up. Reset the view
            mHighTempValueTextView.setText(mNoReading);
        }

        // Runs after all four flags are refreshed, so the alarm follows this cycle's readings.
        doSoundAlarmCheck();

    } //updateReadings

    private void updateLowPressure() {
        // Stored separately from the view drawing so doSoundAlarmCheck can combine all four
        // gauges.
        mLowPressureOutOfRange= mLowPressureSensor.isOutOfRange();

        setTextViewStates(mLowPressureSensor, mLowPressureValueTextView, mLowPressureUnitsTextView, mUnitsPressure);
    }

    private void updateHighPressure() {
        mHighPressureOutOfRange = mHighPressureSensor.isOutOfRange();

        setTextViewStates(mHighPressureSensor, mHighPressureValueTextView, mHighPressureUnitsTextView, mUnitsPressure);
    }

    private void updateLowTemp() {
        mLowTempOutOfRange = mLowTempSensor.isOutOfRange();

        // Temperature gauges show a symbol derived from the setting, while pressure gauges show
        // the stored unit string as is.
        setTextViewStates(mLowTempSensor, mLowTempValueTextView, mLowTempUnitsTextView, convertToTempSymbol(mUnitsTemp));
    }

    private void updateHighTemp() {
        mHighTempOutOfRange = mHighTempSensor.isOutOfRange();

        setTextViewStates(mHighTempSensor, mHighTempValueTextView, mHighTempUnitsTextView, convertToTempSymbol(mUnitsTemp));
    }

    private void checkBatteryLevels(YellowJacketSensor sensor, Constants.SENSORTYPE sensorSelected) {
        // A resource id of 0 means no drawable, so a battery that is not low removes any icon left
        // from an earlier cycle.
        int batteryStatus;
        if (sensor.isBatteryLow()) {
            batteryStatus = R.drawable.ic_low_battery;
        } else {
            //clears battery level
            batteryStatus = 0;
        }

        switch (sensorSelected){
            case LOWPRESSURE:
                mLowBatteryLowPressureTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, batteryStatus, 0);
                break;

            case HIGHPRESSURE:
                mLowBatteryHighPressureTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, batteryStatus, 0);
                break;

            case LOWTEMP:
                mLowBatteryLowTempTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, batteryStatus, 0);
                break;

            case HIGHTEMP:
                mLowBatteryHighTempTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, batteryStatus, 0);
                break;
        }

    }

    /**
     * The reading is built before the connection check, even when it will not be shown.
     * Temperatures are formatted to one decimal, e.g. 72.46 becomes "72.5", and are converted
     * first when the setting equals the Celsius button text.
     */
    private void setTextViewStates(YellowJacketSensor sensor, TextView textViewValue, TextView textViewUnits, String units) {
        boolean isConnected = sensor.isConnected();
        boolean isOutOfRange = sensor.isOutOfRange();
        String reading;

        if (sensor.getSensorType() == Sensor.SensorType.TEMP) {
            if (mUnitsTemp.equals(getResources().getString(R.string.general_settings_celsius_buttontext))) {
                float temp = mUnitConversionService.convertToCelsius(sensor.getLastReading());
                reading = String.format("%.1f", temp);
            } else {
                reading = String.format("%.1f", sensor.getLastReading());
            }
        } else {
            // Pressure is converted from PSIA into the chosen unit, with the sensor's device
            // passed along, and comes back as display text.
            reading = mUnitConversionService.convertPressureFromPSIA(sensor.getLastReading(), mPressureUnit, sensor.getDevice());
        }

        // Null views are skipped. Otherwise one of three states is drawn: a normal reading, a
        // flashing red over-limit, or a red lost connection.
        if (textViewValue != null && textViewUnits != null) {
            if (isConnected) {
                if (!isOutOfRange) {
                    textViewValue.setText(reading);
                    textViewValue.setTextColor(getResources().getColor(R.color.black));
                    textViewValue.clearAnimation();
                    textViewUnits.setText(units);
                    textViewUnits.setTextColor(getResources().getColor(R.color.grey_dark));
                } else {
                    textViewValue.setText(mOverLimit);
                    textViewValue.setTextColor(getResources().getColor(R.color.red_bright));
                    // Called every cycle while the reading stays over limit. clearAnimation in the
                    // normal branch and in resetViewState ends the flashing.
                    textViewValue.startAnimation(mFlashingAnimation);
                    textViewUnits.setText(mUnitOverLimit);
                    textViewUnits.setTextColor(getResources().getColor(R.color.red_bright));
                }
            } else {
                //if not connected
                textViewValue.setText(mNoReading);
                textViewValue.setTextColor(getResources().getColor(R.color.red_bright));
                textViewUnits.setText(mUnitNotConnected);
                textViewUnits.setTextColor(getResources().getColor(R.color.red_bright));
            }
        }
    }

    /**
     * Draws the unassigned state and also clears the battery icon and any flashing.
     */
    private void resetViewState(TextView textViewValue, TextView textViewUnits, TextView lowBattery) {
        //if sensor not assigned
        if (textViewValue != null && textViewUnits != null && lowBattery != null) {
            textViewValue.setText(mNoReading);
            textViewValue.setTextColor(getResources().getColor(R.color.black));
            textViewValue.clearAnimation();
            textViewUnits.setText(mUnitUnassigned);
            textViewUnits.setTextColor(getResources().getColor(R.color.grey_dark));
            lowBattery.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);    //clears battery level
        }
    }

//////////
//  Broadcast Receiver: Receives the name of the device that has been disconnected.
//  This receiver specifically listens for a local broadcast,
//  so it will only receive broadcasts sent from within the same application instance.
/////////

    private BroadcastReceiver deviceDisconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // connectedDeviceName returns a non-null string, so the comparison below works even
            // with no gauge assigned or a missing extra.
            String disconnectDeviceName = intent.getStringExtra("Mantooth-Disconnect-Device");
            //Check to see if the disconnection device is the currently retrieved device from our connectedDeviceName() method

            if (connectedDeviceName().equals(disconnectDeviceName)) {
                doIsConnectedCheck();
            }
        }
    };

/////////
//  Disconnection Dialog: Displays a dialog informing the user that they've been
//  disconnected from the device.
/////////

    private void doIsConnectedCheck() {
        // Builds a new dialog on each call, and showDisconnectedDialog decides whether it appears.
        String dialogMessage1 = getResources().getString(R.string.dialog_lost_connection_message_pt1) + " ";
        String dialogMessage2 = getResources().getString(R.string.dialog_lost_connection_message_pt2);
        String dialogMessage = dialogMessage1 + dialogMessage2;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getSupportActivity());
        alertDialog.setTitle(getResources().getString(R.string.dialog_lost_connection_title))
                .setMessage(dialogMessage)
                .setPositiveButton(getResources().getString(R.string.auto_shutdown_dialog_session_ended_positive_button), (dialog, i) -> {
                    // Opens the menu and finishes the host activity, ending this screen's session.
                    startActivity(new Intent(getSupportActivity(), ApplicationMenuActivity.class));
                    getSupportActivity().finish(); });
        mDisconnectedDialog = alertDialog.create();

        showDisconnectedDialog();
    }

    private void showDisconnectedDialog() {
        // Requires a built dialog. Together with the flag, only the first call actually shows one.
        if (mDisconnectedDialog != null && !mIsShowingDisconnectedDialog) {
            mDisconnectedDialog.show();
            mIsShowingDisconnectedDialog = true;
        }
    }

/////////
//  Sound Alarm: Plays the alarm while any reading is over limit, stops it otherwise
/////////

    private void doSoundAlarmCheck() {
        // Example: if only the high-temperature flag is true, the ringtone starts once and keeps
        // playing, because the isPlaying checks stop it from restarting each second. It stops on
        // the first cycle in which all four flags are false.
        if (mLowPressureOutOfRange || mHighPressureOutOfRange || mLowTempOutOfRange || mHighTempOutOfRange){
            if (mRingtone != null && !mRingtone.isPlaying()){ mRingtone.play(); }
        } else{
            if (mRingtone != null && mRingtone.isPlaying()){ mRingtone.stop(); }
        }
    }

///////////
//  Dialog and AdapterViews
///////////

    @OnItemSelected(R.id.spinner_calibration_refrigerants)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        resetRefrigerantData();
    }

    private void resetRefrigerantData(){
        // Reads the selection from the spinner itself rather than from the callback's position
        // argument.
        mRefrigerant = (Refrigerant) mRefrigerantsSpinner.getItemAtPosition(mRefrigerantsSpinner.getSelectedItemPosition());
    }

///////////
//  Runnable Worker Classes
///////////

    private class UpdateValuesRunnable implements Runnable {

        @Override
        public void run() {
            // The next run is posted before the work, so the one-second cycle continues however
            // long the update takes. isAdded skips drawing while the fragment is detached but
            // keeps the loop alive.
            if (mRunUpdates) {
                mHandler.postDelayed(this, RUNNABLE_DELAY);

                if (isAdded()) {
                    updateReadings();
                }
            }
        }
    }  //End UpdateValuesRunnable

///////////
//  Cleanup
//////////

    @Override
    public void onDestroy(){
        // A run already posted still fires once, sees the flag cleared and returns without
        // updating or reposting.
        mRunUpdates = false;
        mantoothBluetoothManager.stopReading();
        // An over-limit alarm that is sounding ends with the screen.
        if (mRingtone != null) {
            // Stopped here so an alarm does not keep sounding after the screen is gone.
            mRingtone.stop();
        }
        super.onDestroy();
    }

////////
//  Utility Methods
////////

    private String convertToTempSymbol(String key){
        String symbol;
        // Any setting other than the Celsius button text, including a missing or unknown value,
        // gets the Fahrenheit symbol.
        if (key.equals(getResources().getString(R.string.general_settings_celsius_buttontext))) {
            symbol = "°C";
        }
        else {
            symbol = "°F";
        }

        return symbol;
    }

    private String connectedDeviceName() {
        // Checks gauges in a fixed order (low pressure, high pressure, low temperature, high
        // temperature) and returns the first assigned sensor's device name. Only that device is
        // matched against disconnection broadcasts.
        if (mLowPressureSensor != null) {
            return mLowPressureSensor.getDeviceName();
        }
        else if (mHighPressureSensor != null) {
            return mHighPressureSensor.getDeviceName();
        }
        else if (mLowTempSensor != null) {
            return mLowTempSensor.getDeviceName();
        }
        else if (mHighTempSensor != null) {
            return mHighTempSensor.getDeviceName();
        }

        // An empty string when no gauge is assigned, so callers can call equals without a null
        // check.
        return "";
    }

}
