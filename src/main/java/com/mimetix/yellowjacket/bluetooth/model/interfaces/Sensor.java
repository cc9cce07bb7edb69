/*
 * Exposes a settable type naming the quantity a sensor measures, such as pressure or vacuum.
 */
package com.mimetix.yellowjacket.bluetooth.model.interfaces;

public interface Sensor {
	public enum SensorType {
		PRESSURE, TEMP, VACUUM, HUMIDITY_DB, HUMIDITY_RH, EXTERNAL_PRESSURE, ALL
	}
	
	public SensorType getSensorType();
	
	public void setSensorType(SensorType type);
}
