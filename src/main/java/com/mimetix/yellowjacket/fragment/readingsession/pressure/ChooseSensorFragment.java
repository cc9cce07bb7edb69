/*
 * Shows a ListView of the session's sensors of the kind matching the SENSORTYPE argument, and on a
 * row tap records the pick and ends the host activity with a result. onCreate must run first: it
 * injects sessionManager and reads mSensorType, which every switch below reads. onCreateView fills
 * mSensors, which the adapter shows and isSideHeldByOtherSensor scans. A tap runs the side check,
 * marks the selection, builds the extras and then calls setResult before finish.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the connected sensors of the kind the slot needs (pressure, temperature or vacuum), with
 * their high/low markers. A pick marks the sensor for the slot's side and returns it to the
 * caller: result code 100-104 for the slot, and the sensor's sub-index, device name and type.
 */
public class ChooseSensorFragment extends BaseFragment {

    /**
     * Injected in onCreate through the host activity, so it is ready when onCreateView queries it.
     */
    @Inject
    SessionManager sessionManager;

    /**
     * Set once in onCreate from the arguments; it must not be null, since every switch here
     * dereferences it.
     */
    private Constants.SENSORTYPE mSensorType;
    /**
     * The same list is handed to the adapter, and the tapped row's sensor is compared to its
     * entries by identity.
     */
    private List<YellowJacketSensor> mSensors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);
        mSensorType = (Constants.SENSORTYPE) getArguments().getSerializable(Constants.CHOOSE_SENSOR_TITLE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_sensor, container, false);

        // Fetched on each view creation, so a recreated view queries the session again.
        mSensors = sessionManager.getSensors(getSensorType());
        DeviceSensorListAdapter adapter = new DeviceSensorListAdapter(getSupportActivity(), mSensors, getListContext());

        ListView sensorList = view.findViewById(R.id.choose_sensor_list);
        // With no matching sensor, the empty view is shown instead of rows.
        sensorList.setEmptyView(view.findViewById(R.id.choose_sensor_empty));
        sensorList.setAdapter(adapter);
        // The row's sensor comes from the adapter; the identity test in isSideHeldByOtherSensor
        // assumes these are the same objects that mSensors holds.
        sensorList.setOnItemClickListener((parent, row, position, id) -> onSensorChosen(adapter.getItem(position)));

        return view;
    }

    /**
     * The unhook flag is worked out before the pick changes any selection.
     */
    private void onSensorChosen(YellowJacketSensor sensor) {
        // Example: in a low-pressure slot already held by sensor A, tapping B gives true, because
        // A is still marked low at this point.
        boolean unhookOtherSensor = isSideHeldByOtherSensor(sensor);
        markSelection(sensor);

        Bundle extras = new Bundle();
        extras.putInt(Constants.SELECTED_SENSOR_INDEX_KEY, sensor.getSensorSubIndex());
        extras.putString(Constants.SELECTED_DEVICE_NAME_KEY, sensor.getDeviceName());
        extras.putSerializable(Constants.SELECTED_SENSOR_TYPE_KEY, sensor.getSensorType());
        extras.putBoolean(Constants.UNHOOK_OTHER_SENSOR_KEY, unhookOtherSensor);
        Intent data = new Intent();
        data.putExtras(extras);

        // The host tells the slot apart only by this result code; the extras say which sensor
        // fills it.
        getSupportActivity().setResult(getResultCode(), data);
        getSupportActivity().finish();
    }

    /**
     * True when another listed sensor is still selected for the slot's side, so the pick replaces
     * it. Vacuum sensors have no side.
     */
    private boolean isSideHeldByOtherSensor(YellowJacketSensor chosen) {
        // Example: in slot HIGHTEMP with the list [A marked high, B], tapping A skips A and finds
        // nothing else, so the result is false; tapping B finds A and returns true.
        for (YellowJacketSensor sensor : mSensors) {
            if (sensor == chosen) {
                continue;
            }
            // VACUUM and any other type match no case, so the loop runs out and false is returned.
            switch (mSensorType) {
                case LOWPRESSURE:
                case LOWTEMP:
                    if (sensor.isSelectedAsLow()) return true;
                    break;
                case HIGHPRESSURE:
                case HIGHTEMP:
                    if (sensor.isSelectedAsHigh()) return true;
                    break;
            }
        }
        return false;
    }

    /**
     * Selects the sensor for the slot's side only, and clears that side on the other devices'
     * sensors of the same kind.
     */
    private void markSelection(YellowJacketSensor sensor) {
        // Both side flags are set, so a sensor holds at most one side; a vacuum slot matches no
        // case and leaves every flag as it was.
        MantoothBluetoothManager manager = sessionManager.getMantoothBluetoothManager();
        switch (mSensorType) {
            case LOWPRESSURE:
                sensor.setSelectedAsLow(true);
                sensor.setSelectedAsHigh(false);
                manager.ensureUniqueLowPressureAssignment(sensor);
                break;
            case HIGHPRESSURE:
                sensor.setSelectedAsHigh(true);
                sensor.setSelectedAsLow(false);
                manager.ensureUniqueHighPressureAssignment(sensor);
                break;
            case LOWTEMP:
                sensor.setSelectedAsLow(true);
                sensor.setSelectedAsHigh(false);
                manager.ensureUniqueLowTempAssignment(sensor);
                break;
            case HIGHTEMP:
                sensor.setSelectedAsHigh(true);
                sensor.setSelectedAsLow(false);
                manager.ensureUniqueHighTempAssignment(sensor);
                break;
        }
    }

    /**
     * Maps the slot to the sensor kind asked of sessionManager: both pressure sides map to
     * PRESSURE, both temperature sides to TEMP, and anything else to VACUUM.
     */
    private Sensor.SensorType getSensorType() {
        switch (mSensorType) {
            case LOWPRESSURE:
            case HIGHPRESSURE:
                return Sensor.SensorType.PRESSURE;
            case LOWTEMP:
            case HIGHTEMP:
                return Sensor.SensorType.TEMP;
            default:
                return Sensor.SensorType.VACUUM;
        }
    }

    /**
     * Uses the same grouping as getSensorType to give the adapter its list context.
     */
    private DeviceSensorListAdapter.SensorListContext getListContext() {
        switch (mSensorType) {
            case LOWPRESSURE:
            case HIGHPRESSURE:
                return DeviceSensorListAdapter.SensorListContext.SET_PRESSURE_SENSOR;
            case LOWTEMP:
            case HIGHTEMP:
                return DeviceSensorListAdapter.SensorListContext.SET_TEMP_SENSOR;
            default:
                return DeviceSensorListAdapter.SensorListContext.VACUUM;
        }
    }

    /**
     * Each side gets its own code, and every type outside the four sides gets VACUUM_SELECT.
     */
    private int getResultCode() {
        switch (mSensorType) {
            case LOWPRESSURE:
                return Constants.LOW_PRESSURE_SELECT;
            case HIGHPRESSURE:
                return Constants.HIGH_PRESSURE_SELECT;
            case LOWTEMP:
                return Constants.LOW_TEMP_SELECT;
            case HIGHTEMP:
                return Constants.HIGH_TEMP_SELECT;
            default:
                return Constants.VACUUM_SELECT;
        }
    }
}
