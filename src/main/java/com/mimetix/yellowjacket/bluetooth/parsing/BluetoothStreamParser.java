package com.mimetix.yellowjacket.bluetooth.parsing;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;

import javax.inject.Inject;

/**
 * Class which parses input stream data and creates the correctly formatted objects from
 * the given input.
 */
public class BluetoothStreamParser {

	/**
	 * Index in the stream output where the sensor data starts
	 */
	private static final int DATA_START = 3;

	/**
	 * Whole-field markers sent in place of a number; fields are compared untrimmed.
	 */
	private static final String OUT_OF_RANGE_PRESURE_TEMP = "999.9";
	private static final String OUT_OF_RANGE_VACUUM = "999999";
	/**
	 * A disconnected field must be exactly 6 spaces for vacuum or 5 for pressure/temp.
	 */
	private static final String DISCONNECTED_VACUUM = "      ";
	private static final String DISCONNECTED_PRESSURE_TEMP = "     ";
	

	@Inject
	public BluetoothStreamParser() {
	}

	public void updatePressureTempDeviceFromStreamOutput(MantoothDevice device, String streamOutput) {
		// Without data past the 3-character prefix nothing is updated.
		if (streamOutput == null || streamOutput.length() < DATA_START)
			return;

		// For "abc1/2/3/4/5/6" this gives six fields, "1" to "6".
		String[] output = streamOutput.substring(DATA_START).split("/");

		// Make sure that everything's okay before continuing.
		if(output.length < 6)
			return;
		
		// Set Battery Level; a blank or garbled field keeps the last level.
		try {
			device.setBatteryLevel(Float.valueOf(output[YellowJacketSensor.BATTERY_VOLTAGE_INDEX].trim()));
		} catch (NumberFormatException e) {
		}
        
		// Battery level is set before the sensors because each sensor copies it. The field index
		// also picks the sensor, so field 3 updates sensor 3.
		setDataOnSensor(device, output, YellowJacketSensor.PRESSURE_1_INDEX, YellowJacketSensor.FIRST_SENSOR, Sensor.SensorType.PRESSURE);
		setDataOnSensor(device, output, YellowJacketSensor.PRESSURE_2_INDEX, YellowJacketSensor.SECOND_SENSOR, Sensor.SensorType.PRESSURE);
		setDataOnSensor(device, output, YellowJacketSensor.TEMP_1_INDEX, YellowJacketSensor.FIRST_SENSOR, Sensor.SensorType.TEMP);
		setDataOnSensor(device, output, YellowJacketSensor.TEMP_2_INDEX, YellowJacketSensor.SECOND_SENSOR, Sensor.SensorType.TEMP);

		// Pressure/temperature devices carry no further sensors.
		if (device.getDeviceType() == Device.DeviceType.PRESSURE_TEMP) {
			// Returns before fields 6 to 8 are read.
			return;
		}

		// Humidity and vacuum readings need the full set of fields.
		if (output.length < 9)
			return;

		// Parse the humidity out
		setDataOnSensor(device, output, YellowJacketSensor.HUMIDITY_RH_INDEX, YellowJacketSensor.FIRST_SENSOR, Sensor.SensorType.HUMIDITY_RH);
		setDataOnSensor(device, output, YellowJacketSensor.HUMIDITY_DB_INDEX, YellowJacketSensor.SECOND_SENSOR, Sensor.SensorType.HUMIDITY_DB);

		// Parse the vacuum
		setDataOnSensor(device, output, YellowJacketSensor.VACUUM_INDEX, YellowJacketSensor.FIRST_SENSOR, Sensor.SensorType.VACUUM);
	}

	/**
	 * The device must have at least index + 1 sensors, because the same index selects the field
	 * and the sensor.
	 */
	private void setDataOnSensor(MantoothDevice device, String[] output, int index, int subIndex, Sensor.SensorType type) {
		String data = output[index];

		YellowJacketSensor sensor = device.getSensors().get(
				index);

		// Only the 5-space marker clears exists; a 6-space vacuum field still exists but
		// updateSensor marks it disconnected.
		if (data.equals(DISCONNECTED_PRESSURE_TEMP)) {
			// Disconnected
			sensor.setExists(false);
		} else {
			// Connected
			sensor.setExists(true);
		}
		
		// Need to set subindex for getting correct updates.
		sensor.setSensorSubIndex(subIndex);
		sensor.setSensorType(type);
		
		updateSensor(sensor, data);
		sensor.setBatteryLevel(device.getBatteryLevel());
	}

	/**
	 * The reading is 0 when disconnected, out of range or unparseable, so check the flags before
	 * trusting 0.
	 */
	private void updateSensor(YellowJacketSensor sensor, String data) {
		if (data.equals(DISCONNECTED_PRESSURE_TEMP) || data.equals(DISCONNECTED_VACUUM)) {
			// Disconnected
			sensor.setConnected(false);
			sensor.setOutOfRange(false);
			sensor.setLastReading(0f);
		} else {
			// Connected
			sensor.setConnected(true);

			// May or may not be out of range
			if (data.equals(OUT_OF_RANGE_PRESURE_TEMP)
					|| data.equals(OUT_OF_RANGE_VACUUM)) {
				// Out of range
				sensor.setOutOfRange(true);
				sensor.setLastReading(0f);
			} else {
				// Have an actual reading
				sensor.setOutOfRange(false);

				try {
					// Float.valueOf ignores leading and trailing whitespace, so " 12.5" parses as
					// 12.5.
					sensor.setLastReading(Float.valueOf(data));
				} catch (NumberFormatException e) {
					sensor.setLastReading(0f);
				}
			}
		}
	}
}
