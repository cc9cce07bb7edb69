package com.mimetix.yellowjacket.fragment.settings;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.RestoreFactoryDefaultsListAdapter;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.communication.CommandAcknowledgement;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the hubs and restores the factory defaults of the one tapped; the hub's ACK marks its row.
 * On opening, the bonded hubs that the Bluetooth manager does not hold yet are connected. Once
 * every attempt has reported, the readers start (they receive the ACKs) and the list shows the
 * manager's hubs. Leaving the screen drops the connections, as the end of a session does.
 */
public class RestoreFactoryDefaultsFragment extends BaseFragment implements MantoothDeviceFactory.ConnectionCallback {

    @Inject
    MantoothBluetoothManager mantoothBluetoothManager;
    @Inject
    PressureTempBluetoothCommunicator mCommunicator;

    @BindView(R.id.device_action_list)
    ListView mDeviceList;

    RestoreFactoryDefaultsListAdapter mAdapter;
    private int mPendingConnections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_action_list, container, false);
        ButterKnife.bind(this, view);

        mAdapter = createAdapter(new ArrayList<>());
        mDeviceList.setAdapter(mAdapter);
        connectBondedDevices();

        return view;
    }

    @Override
    public void onDestroy() {
        mantoothBluetoothManager.stopReading();
        mantoothBluetoothManager.breakConnections();
        mantoothBluetoothManager.removeAllDevices();
        super.onDestroy();
    }

    @OnItemClick(R.id.device_action_list)
    public void onDeviceClick(final int position) {
        sendCommand(mAdapter.getItem(position), success -> {
            if (success) {
                mAdapter.markSelected(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void isConnected(String deviceName, MantoothDevice device) {
        mantoothBluetoothManager.addDevice(device);
        connectionAttemptReported();
    }

    @Override
    public void isNotConnected(String deviceName) {
        connectionAttemptReported();
    }

    protected RestoreFactoryDefaultsListAdapter createAdapter(List<MantoothDevice> devices) {
        return new RestoreFactoryDefaultsListAdapter(getSupportActivity(), devices);
    }

    protected List<BluetoothDevice> getBondedDevices(BluetoothDeviceConnector connector) {
        return connector.getBondedYellowJacketDevices();
    }

    protected void sendCommand(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        mCommunicator.resetToFactoryDefaults(device, commandAcknowledgement);
    }

    /**
     * Runs once every connection attempt has reported.
     */
    protected void onConnectionsFinished() {
        // The device's reader picks the ACK out of its stream, so the readers must run first.
        mantoothBluetoothManager.startReading(getSupportActivity());
        mAdapter.setList(mantoothBluetoothManager.getAllDevices());
        mAdapter.notifyDataSetChanged();
    }

    private void connectBondedDevices() {
        BluetoothDeviceConnector connector = new BluetoothDeviceConnector(getSupportActivity());
        List<BluetoothDevice> bondedDevices = getBondedDevices(connector);

        // The connector skips, without a callback, the hubs that the manager already holds.
        for (BluetoothDevice device : bondedDevices) {
            if (mantoothBluetoothManager.getDevice(device.getName()) == null) {
                mPendingConnections++;
            }
        }
        if (mPendingConnections == 0) {
            onConnectionsFinished();
        }
        connector.connectToBluetoothDevices(bondedDevices, this);
    }

    private void connectionAttemptReported() {
        // An attempt that reports after the screen was left only hands its hub to the manager.
        if (--mPendingConnections == 0 && isAdded()) {
            onConnectionsFinished();
        }
    }
}
