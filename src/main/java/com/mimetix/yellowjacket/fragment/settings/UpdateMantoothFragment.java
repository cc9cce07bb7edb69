package com.mimetix.yellowjacket.fragment.settings;

import android.bluetooth.BluetoothDevice;

import com.mimetix.yellowjacket.adapter.RestoreFactoryDefaultsListAdapter;
import com.mimetix.yellowjacket.adapter.UpdateMantoothListAdapter;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.communication.CommandAcknowledgement;
import com.mimetix.yellowjacket.bluetooth.communication.updates.RN41SettingsUpdater;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.util.List;

import javax.inject.Inject;

/**
 * The restore screen for the radio update: it connects the first-generation hubs (their radio is
 * the one the script is written for), and a tap pushes the radio settings script to that hub. The
 * updater reports once, after its last command (which marks the row) or a failed write.
 */
public class UpdateMantoothFragment extends RestoreFactoryDefaultsFragment {

    @Inject
    RN41SettingsUpdater mSettingsUpdater;

    @Override
    protected RestoreFactoryDefaultsListAdapter createAdapter(List<MantoothDevice> devices) {
        return new UpdateMantoothListAdapter(getSupportActivity(), devices);
    }

    @Override
    protected List<BluetoothDevice> getBondedDevices(BluetoothDeviceConnector connector) {
        return connector.getBondedFirstGenYellowJacketDevices();
    }

    @Override
    protected void sendCommand(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        mSettingsUpdater.updateRadioSettings(device, commandAcknowledgement);
    }

    /**
     * Starts no readers: the script is written straight to the socket and waits for no reply, and
     * the readers' polls would mix with it.
     */
    @Override
    protected void onConnectionsFinished() {
        mAdapter.setList(mantoothBluetoothManager.getAllDevices());
        mAdapter.notifyDataSetChanged();
    }
}
