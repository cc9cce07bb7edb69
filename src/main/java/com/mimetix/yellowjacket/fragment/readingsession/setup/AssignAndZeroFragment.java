package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Starts reading the connected hubs and lists every connected sensor, refreshed once a second,
 * with a zero action on each pressure sensor. Devices are picked in SetDevicesActivity, which
 * opens by itself when nothing is connected. Continue opens the session screen of the session
 * type and leaves the reading running for it.
 */
public class AssignAndZeroFragment extends BaseFragment {

    @Inject SessionManager sessionManager;
    @Inject SharedPreferences mSharedPreferences;

    @BindView(R.id.assign_and_zero_sensor_list) ListView mSensorListView;

    private DeviceSensorListAdapter mSensorListAdapter;
    private Handler mHandler = new Handler();
    private boolean mRunUpdates = false;

    private Runnable mUpdateSensorsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRunUpdates) {
                updateSensorList();
                mHandler.postDelayed(this, Constants.REFRESH_INTERVAL);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);

        // Only on a fresh start, so coming back from SetDevices without a device does not open it
        // again.
        if (savedInstanceState == null && sessionManager.getAllMantoothDevices().isEmpty()) {
            startActivity(new Intent(getActivity(), SetDevicesActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assign_and_zero, container, false);
        ButterKnife.bind(this, view);

        // The adapter injects itself through the activity and shows the zero dialog on it.
        mSensorListAdapter = new DeviceSensorListAdapter(getSupportActivity(), getConnectedSensors(),
                DeviceSensorListAdapter.SensorListContext.ASSIGN_AND_ZERO);
        mSensorListView.setAdapter(mSensorListAdapter);

        return view;
    }

    /**
     * Zeroing goes through each device's reading task, so the session starts here once a device
     * is held.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!sessionManager.getAllMantoothDevices().isEmpty()) {
            sessionManager.startSession(getSupportActivity(), false, false);
        }
        mRunUpdates = true;
        mHandler.post(mUpdateSensorsRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRunUpdates = false;
        mHandler.removeCallbacks(mUpdateSensorsRunnable);
    }

    /**
     * Sensors are marked connected by the first reading that names them, so the list fills in as
     * readings arrive.
     */
    private List<YellowJacketSensor> getConnectedSensors() {
        List<YellowJacketSensor> sensors = new ArrayList<>();
        for (YellowJacketSensor sensor : sessionManager.getSensors(Sensor.SensorType.ALL)) {
            if (sensor.isConnected()) {
                sensors.add(sensor);
            }
        }
        return sensors;
    }

    private void updateSensorList() {
        mSensorListAdapter.setList(getConnectedSensors());
        mSensorListAdapter.notifyDataSetChanged();
    }

    /**
     * The session is stopped and all devices are picked again.
     */
    @OnClick(R.id.assign_and_zero_set_devices_button)
    public void setDevices() {
        sessionManager.stopSession();
        startActivity(new Intent(getActivity(), SetDevicesActivity.class));
    }

    /**
     * The session type comes from the intent extra "session-type" (set by the evacuation
     * settings), else from the preference of the same name. This screen closes, and the session
     * screen ends the session when it closes.
     */
    @OnClick(R.id.assign_and_zero_continue_button)
    public void continueToSession() {
        String sessionType = getActivity().getIntent().getStringExtra(Constants.SESSION_TYPE_KEY);
        if (sessionType == null) {
            sessionType = mSharedPreferences.getString(Constants.SESSION_TYPE_KEY, Constants.PRESSURE_SESSION);
        }

        Class<?> sessionActivity;
        if (Constants.VACUUM_SESSION.equals(sessionType)) {
            sessionActivity = VacuumSessionActivity.class;
        } else if (Constants.CALIBRATION_SESSION.equals(sessionType)) {
            sessionActivity = CalibrationActivity.class;
        } else {
            sessionActivity = ReadingsActivity.class;
        }

        startActivity(new Intent(getActivity(), sessionActivity));
        getActivity().finish();
    }
}
