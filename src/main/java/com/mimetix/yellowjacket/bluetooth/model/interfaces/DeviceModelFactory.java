/*
 * Builds a Device model from a platform Bluetooth device, a connection callback and a context;
 * creation may fail with an IOException.
 */
package com.mimetix.yellowjacket.bluetooth.model.interfaces;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;

import java.io.IOException;

public interface DeviceModelFactory {
	public Device createDeviceModel(BluetoothDevice device, MantoothDeviceFactory.ConnectionCallback mBluetoothConnectionCallback, Context context) throws IOException;
}
