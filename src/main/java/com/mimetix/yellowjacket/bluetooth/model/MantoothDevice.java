/*
 * Models one meter as mutable state shared between connection code and readers: a transport handle
 * (a classic BluetoothSocket, or a BLE BluetoothGatt with its callback), the stream tasks, the
 * sensors by index and several device flags. Connection code fills it through setters, and
 * breakConnection tears down whichever transports are set. Listeners registered for BLE write
 * errors receive every message passed to notifyErrorListeners.
 */
package com.mimetix.yellowjacket.bluetooth.model;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;

import com.mimetix.yellowjacket.bluetooth.communication.BLEGattCallback;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.DeviceErrorListener;
import com.mimetix.yellowjacket.bluetooth.parsing.BluetoothStreamConsumerTask;
import com.mimetix.yellowjacket.bluetooth.parsing.interfaces.ReaderTask;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MantoothDevice implements Device {

    /**
     * Four independent flags, each false until its setter runs; nothing in this class changes them
     * on its own.
     */
    private boolean connected, errorNotificationsEnabled, currentTimeSet, autoOffTimeSet;
    private String deviceName;
    private DeviceType deviceType;
    private float batteryLevel;
    /**
     * Keyed by sensor index. It is package-private and null until setSensors is called, so
     * getSensors on a newly constructed device returns null.
     */
    Map<Integer, YellowJacketSensor> sensors;
    private BluetoothSocket socket;
    private ReaderTask readingTask;
    private BluetoothStreamConsumerTask streamConsumerTask;
    private boolean hvacReadsEnabled = false;
    private BLEGattCallback gattCallback;
    /**
     * A set, so registering the same listener instance twice still gives it one callback per
     * error; the initial capacity is one.
     */
    private Set<DeviceErrorListener> bleErrorListeners = new HashSet<>(1);

    private BluetoothGatt mGatt;

    public void registerBleErrorListener(DeviceErrorListener listener) {
        this.bleErrorListeners.add(listener);
    }

    /**
     * Calls errorOnBLEWrite on each registered listener in the set's unspecified iteration order;
     * with no listeners it does nothing.
     */
    public void notifyErrorListeners(String errorMsg, String deviceName) {
        for (DeviceErrorListener listener : bleErrorListeners) {
            listener.errorOnBLEWrite(errorMsg, deviceName);
        }
    }

    public MantoothDevice() {

    }

    /**
     * Closes the socket only when it reports connected, then disconnects and closes the GATT; both
     * branches run if both handles are set. An IOException from socket.close leaves the method
     * before the GATT branch is reached. The connected flag is not touched here and changes only
     * through setIsConnected.
     */
    public void breakConnection() throws IOException {

        if (socket != null && socket.isConnected()) {
            socket.close();
        }

        // disconnect comes before close, so the link is dropped before the GATT client's resources
        // are released.
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setIsConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public BluetoothGatt getGatt() { return mGatt; }

    @Override
    public void setGatt(BluetoothGatt mGatt) { this.mGatt = mGatt; }

    public BluetoothSocket getSocket() {
        return socket;
    }

    public void setSocket(BluetoothSocket socket) {
        this.socket = socket;
    }

    public Map<Integer, YellowJacketSensor> getSensors() {
        return sensors;
    }

    public void setSensors(Map<Integer, YellowJacketSensor> sensors) {
        this.sensors = sensors;
    }

    public ReaderTask getReadingTask() {
        return readingTask;
    }

    public void setReadingTask(ReaderTask readingTask) {
        this.readingTask = readingTask;
    }

    public BluetoothStreamConsumerTask getStreamConsumerTask() {
        return streamConsumerTask;
    }

    public void setStreamConsumerTask(BluetoothStreamConsumerTask streamConsumerTask) {
        this.streamConsumerTask = streamConsumerTask;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isHvacReadsEnabled() {
        return hvacReadsEnabled;
    }

    public void setHvacReadsEnabled(boolean hvacReadsEnabled) {
        this.hvacReadsEnabled = hvacReadsEnabled;
    }

    public boolean isErrorNotificationsEnabled() {
        return errorNotificationsEnabled;
    }

    public void setErrorNotificationsEnabled(boolean errorNotificationsEnabled) {
        this.errorNotificationsEnabled = errorNotificationsEnabled;
    }

    public boolean isCurrentTimeSet() {
        return currentTimeSet;
    }

    public void setCurrentTimeSet(boolean currentTimeSet) {
        this.currentTimeSet = currentTimeSet;
    }

    public boolean isAutoOffTimeSet() {
        return autoOffTimeSet;
    }

    public void setAutoOffTimeSet(boolean autoOffTimeSet) {
        this.autoOffTimeSet = autoOffTimeSet;
    }

    public BLEGattCallback getGattCallback() {
        return gattCallback;
    }

    public void setGattCallback(BLEGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }
}
