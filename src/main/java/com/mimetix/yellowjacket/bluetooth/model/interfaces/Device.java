/*
 * Describes a sensor unit: its device type, and accessors for both a classic Bluetooth socket and
 * a BLE GATT connection to it.
 */
package com.mimetix.yellowjacket.bluetooth.model.interfaces;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;

public interface Device {
	public enum DeviceType {
		VACUUM_HUMIDITY, PRESSURE_TEMP, DIGITAL_MANIFOLD
	}
	
	public DeviceType getDeviceType();
	
	public void setDeviceType(DeviceType type);
	
	public BluetoothSocket getSocket();
	
	public void setSocket(BluetoothSocket socket);
	
	public BluetoothGatt getGatt();
	
	public void setGatt(BluetoothGatt gatt);
}
