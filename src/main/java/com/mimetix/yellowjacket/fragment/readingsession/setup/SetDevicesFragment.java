package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.DeviceListAdapter;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the paired hubs with a checkbox each (at most 4 ticked). Connect opens a link to every
 * ticked hub, adds the connected ones to the Bluetooth manager and then closes the screen, which
 * returns to assign-and-zero.
 */
public class SetDevicesFragment extends BaseFragment implements MantoothDeviceFactory.ConnectionCallback {

    @Inject SessionManager sessionManager;

    @BindView(R.id.set_devices_list_view) ListView mDeviceListView;

    private BluetoothDeviceConnector mDeviceConnector;
    private DeviceListAdapter mDeviceListAdapter;
    private ProgressDialog mConnectionProgressDialog;

    /**
     * Devices asked to connect, and the answers (connected or not) received so far.
     */
    private int mPossibleConnections = 0;
    private int mAnsweredConnections = 0;
    private boolean mConnectionFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_devices, container, false);
        ButterKnife.bind(this, view);

        // The connector injects itself only when given a BaseActivity.
        mDeviceConnector = new BluetoothDeviceConnector(getSupportActivity());
        mDeviceListAdapter = new DeviceListAdapter(getActivity(), mDeviceConnector.getBondedYellowJacketDevices());
        mDeviceListView.setAdapter(mDeviceListAdapter);

        return view;
    }

    @OnClick(R.id.set_devices_connect_button)
    public void connectToSelectedDevices() {
        // A copy, because the adapter hands out its live selection.
        List<BluetoothDevice> selectedDevices = new ArrayList<>(mDeviceListAdapter.getSelectedDevices());
        if (selectedDevices.isEmpty()) {
            Toast.makeText(getActivity(), R.string.set_devices_none_selected, Toast.LENGTH_SHORT).show();
            return;
        }

        mPossibleConnections = selectedDevices.size();
        mAnsweredConnections = 0;
        mConnectionFailed = false;

        mConnectionProgressDialog = new ProgressDialog(getActivity());
        mConnectionProgressDialog.setMessage(getResources().getString(R.string.set_devices_progress_message));
        mConnectionProgressDialog.show();

        // Every device answers through isConnected or isNotConnected on the main thread.
        mDeviceConnector.connectToBluetoothDevices(selectedDevices, this);
    }

    @Override
    public void isConnected(String deviceName, MantoothDevice mantoothDevice) {
        mAnsweredConnections++;
        if (mantoothDevice != null) {
            sessionManager.getMantoothBluetoothManager().addDevice(mantoothDevice);
        }
        onConnectionAnswered();
    }

    @Override
    public void isNotConnected(String deviceName) {
        mAnsweredConnections++;
        mConnectionFailed = true;
        onConnectionAnswered();
    }

    /**
     * Once every device has answered, the screen closes; if any device failed, a dialog says so
     * first.
     */
    private void onConnectionAnswered() {
        if (mAnsweredConnections < mPossibleConnections) {
            return;
        }
        mConnectionProgressDialog.dismiss();

        if (mConnectionFailed) {
            new AlertDialog.Builder(getSupportActivity())
                    .setTitle(R.string.set_devices_connection_failed_title)
                    .setMessage(R.string.set_devices_connection_failed_message)
                    .setPositiveButton(R.string.auto_shutdown_dialog_session_ended_positive_button, (dialog, which) -> {
                        dialog.dismiss();
                        getSupportActivity().finish();
                    })
                    .show();
        } else {
            getSupportActivity().finish();
        }
    }
}
