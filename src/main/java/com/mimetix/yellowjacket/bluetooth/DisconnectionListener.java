/*
 * Handles the Bluetooth ACL-disconnected broadcast and ignores every other action. It stops
 * reading from the device and removes it from the session's Bluetooth manager, both by device
 * name. Then it sends a local broadcast with that name so the rest of the app learns of the
 * disconnection.
 */
package com.mimetix.yellowjacket.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mimetix.yellowjacket.YellowJacketApplication;
import com.mimetix.yellowjacket.session.SessionManager;

import javax.inject.Inject;

public class DisconnectionListener extends BroadcastReceiver {

    @Inject
    SessionManager sessionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((YellowJacketApplication) context.getApplicationContext()).inject(this);
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            sessionManager.getMantoothBluetoothManager().stopReading(device.getName());
            sessionManager.getMantoothBluetoothManager().removeDevice(device.getName());
            // Listeners inside the app receive this action, with the device name under the extra
            // key below.
            Intent bintent = new Intent("Mantooth-Disconnection-Event");
            bintent.putExtra("Mantooth-Disconnect-Device", device.getName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(bintent);
        }
    }

    /**
     * The framework needs this no-argument constructor, and the injection adapter's get() calls it
     * too.
     */
    public DisconnectionListener() {
    }
}
