/*
 * Holds the state of one measurement channel of a MantoothDevice: its index and sub-index, its
 * type, the last reading, a battery level, and flags for zeroing, range and low/high selection.
 * Every value is set from outside; the object stores them and derives only isBatteryLow from the
 * battery level.
 */
package com.mimetix.yellowjacket.bluetooth.model;

import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;

public class YellowJacketSensor implements Sensor {

    /**
     * Back reference to the owning device, set by the factory when it builds the device's sensor
     * map.
     */
    private MantoothDevice device;
    /**
     * All of these start false and change only through their setters.
     */
    private boolean outOfRange, connected, couldNotZero, zeroed, selectedAsLow, selectedAsHigh, exists;
    /**
     * These two start at 1, while the index constants below start at 0.
     */
    public static final int FIRST_SENSOR = 1;
    public static final int SECOND_SENSOR = 2;
    /**
     * Nine positions, 0 through 8. The factory keys each device's sensor map with the same values,
     * so getSensors().get(VACUUM_INDEX) is the sensor whose index is 8.
     */
    public static final int PRESSURE_1_INDEX = 0;
    public static final int TEMP_1_INDEX = 1;
    public static final int TEMP_2_INDEX = 2;
    public static final int PRESSURE_2_INDEX = 3;
    public static final int BATTERY_VOLTAGE_INDEX = 4;
    public static final int STATUS_CODE_INDEX = 5;
    public static final int HUMIDITY_RH_INDEX = 6;
    public static final int HUMIDITY_DB_INDEX = 7;
    public static final int VACUUM_INDEX = 8;
    private String deviceName;
    private float batteryLevel;
    private float lastReading;
    /**
     * Set only through its setter; nothing in this class ties it to sensorIndex.
     */
    private int sensorSubIndex;
    private int sensorIndex;
    private SensorType sensorType;

    @Override
    public SensorType getSensorType() {
        return sensorType;
    }

    @Override
    public void setSensorType(SensorType sensorType) {
        this.sensorType = sensorType;
    }

    public int getSensorSubIndex() {
        return sensorSubIndex;
    }

    public void setSensorSubIndex(int sensorSubIndex) {
        this.sensorSubIndex = sensorSubIndex;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setConnected(boolean isConnected) {
        this.connected = isConnected;
    }

    public void setOutOfRange(boolean isOutOfRange) {
        this.outOfRange = isOutOfRange;
    }

    public boolean isOutOfRange() {
        return this.outOfRange;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void setLastReading(float reading) {
        this.lastReading = reading;
    }

    public float getLastReading() {
        return lastReading;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public MantoothDevice getDevice() {
        return device;
    }

    public void setDevice(MantoothDevice device) {
        this.device = device;
    }

    public boolean couldNotZero() {
        return couldNotZero;
    }

    public void setCouldNotZero(boolean couldNotZero) {
        this.couldNotZero = couldNotZero;
    }

    public boolean isSelectedAsLow() {
        return selectedAsLow;
    }

    public void setSelectedAsLow(boolean selectedAsLow) {
        this.selectedAsLow = selectedAsLow;
    }

    public boolean isSelectedAsHigh() {
        return selectedAsHigh;
    }

    public void setSelectedAsHigh(boolean selectedAsHigh) {
        this.selectedAsHigh = selectedAsHigh;
    }

    public void setZeroed(boolean zeroed) {
        this.zeroed = zeroed;
    }

    public boolean isZeroed() {
        return zeroed;
    }

    /**
     * The comparison is strictly below 3.7: a level of 3.6 is low and 3.7 is not. A level that was
     * never set stays 0 and so counts as low.
     */
    public boolean isBatteryLow() { return getBatteryLevel() < 3.7f; }

    /**
     * Returns the exists flag, which is false until setExists(true) is called.
     */
    public boolean doesExist() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
