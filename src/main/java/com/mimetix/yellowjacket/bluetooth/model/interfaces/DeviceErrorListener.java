/*
 * Receives a failed BLE write report with device and message.
 */
package com.mimetix.yellowjacket.bluetooth.model.interfaces;

public interface DeviceErrorListener {
	public void errorOnBLEWrite(String relatedDevice, String message);
}
