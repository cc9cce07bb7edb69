/*
 * Receives Android GATT events for one MantoothDevice and turns them into model updates. On
 * connect it starts service discovery, stores the gatt on the device and reports the connection.
 * Discovery subscribes the HVAC characteristic for indications, and each HVAC value change is
 * decoded into a battery level plus five sensor readings. Descriptor and characteristic write
 * results set the device's feature flags. One pending CommandAcknowledgement, stored by
 * pushCommandAcknowledgement, is answered on the main thread after the next characteristic write
 * result. On disconnect it disables HVAC indications if the service is known, closes the gatt and
 * reports the device gone.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;

import static com.mimetix.yellowjacket.bluetooth.communication.BLECommHandler.AUTO_OFF_CHARACTARISTIC_UUID;
import static com.mimetix.yellowjacket.bluetooth.communication.BLECommHandler.DATETIME_CHARACTERISTIC_UUID;
import static com.mimetix.yellowjacket.bluetooth.communication.BLECommHandler.ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID;
import static com.mimetix.yellowjacket.bluetooth.communication.BLECommHandler.HVAC_CHARACTERISTIC_UUID;
import static com.mimetix.yellowjacket.bluetooth.communication.BLECommHandler.HVAC_SERVICE_UUID;

public class BLEGattCallback extends BluetoothGattCallback {

    private static final String TAG = "BLEGattCallback";

    private MantoothDeviceFactory.ConnectionCallback connectionCallback;
    private MantoothDevice mantoothDevice;
    /**
     * The single pending acknowledgement: pushCommandAcknowledgement replaces it, and
     * notifyCallback clears it after delivering one result, so each acknowledgement hears at most
     * one write outcome.
     */
    private CommandAcknowledgement commAck;

    private Context mContext;

    public BLEGattCallback(MantoothDeviceFactory.ConnectionCallback connectionCallback, MantoothDevice mantoothDevice, Context context) {
        this.connectionCallback = connectionCallback;
        this.mantoothDevice = mantoothDevice;
        this.mContext = context;
    }

/**
 * Only CONNECTED and DISCONNECTED are acted on; other states and the status code are only logged.
 */
@Override
public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    super.onConnectionStateChange(gatt, status, newState);

    String deviceName = gatt.getDevice().getName();
    Log.v(TAG, "onConnectionStateChange() Device Name: " + deviceName);

    Log.d(TAG, "onConnectionStateChange() status=" + status + ", newState=" + newState);
    if (newState == BluetoothProfile.STATE_CONNECTED) {
        Log.d(TAG, "Connected to GATT server.");
        // Attempts to discover services after successful connection.
        gatt.discoverServices();

        // Discovery runs asynchronously, so the device gets its gatt and the caller hears
        // isConnected before onServicesDiscovered runs; the HVAC subscription is not yet in place
        // at that point.
        mantoothDevice.setGatt(gatt);
        connectionCallback.isConnected(deviceName, mantoothDevice);
    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

        // Services are unknown if the connection dropped before discovery finished
        BluetoothGattService hvacService = gatt.getService(HVAC_SERVICE_UUID);
        if (hvacService != null && hvacService.getCharacteristic(HVAC_CHARACTERISTIC_UUID) != null) {
            stopCharacteristicNotifications(gatt, hvacService.getCharacteristic(HVAC_CHARACTERISTIC_UUID));
        }

        // After close the gatt client is released, so the gatt stored on the device should not be
        // used again; a later connection needs a new BluetoothGatt.
        gatt.disconnect();
        gatt.close();
        connectionCallback.isNotConnected(deviceName);

    }
}

@Override
public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    Log.d(TAG, "Services discovered.");
    // Only the HVAC characteristic is subscribed here, if discovery found it. The enable result
    // comes back in onDescriptorWrite, and the readings arrive in onCharacteristicChanged.
    BluetoothGattService hvacService = gatt.getService(HVAC_SERVICE_UUID);
    if (hvacService != null && hvacService.getCharacteristic(HVAC_CHARACTERISTIC_UUID) != null) {
        setCharacteristicIndication(gatt, hvacService.getCharacteristic(HVAC_CHARACTERISTIC_UUID));
    }
}

/**
 * Maps the descriptor's parent characteristic to the matching device flag; descriptors of other
 * characteristics, such as auto-off, set nothing. Unlike onCharacteristicWrite, this method does
 * not answer the pending acknowledgement.
 */
@Override
public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    Log.d(TAG, "onDescriptorWrite. Status: " + status);
    if (status == BluetoothGatt.GATT_SUCCESS) {
        if (descriptor.getCharacteristic().getUuid().equals(HVAC_CHARACTERISTIC_UUID)) {
            mantoothDevice.setHvacReadsEnabled(true);
        } else if (descriptor.getCharacteristic().getUuid().equals(ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID)) {
            mantoothDevice.setErrorNotificationsEnabled(true);
        } else if (descriptor.getCharacteristic().getUuid().equals(DATETIME_CHARACTERISTIC_UUID)) {
            mantoothDevice.setCurrentTimeSet(true);
        }
    } else {
        Log.e(TAG, "Could not write to descriptor: " + descriptor.getUuid());
    }
}

    /**
     * Renders each byte as two uppercase hex digits; %02X prints a byte unsigned, so {0x0A, (byte)
     * 0xFF} gives "0AFF". Null or empty input yields an empty string.
     */
    private String convertBytesToHexString(byte[] byteArray) {
        StringBuilder hexBuilder;

        if (byteArray == null || byteArray.length <= 0) {
            return "";
        }

        // The capacity is only a starting size; the builder grows to hold two characters per byte.
        hexBuilder = new StringBuilder(byteArray.length);
        for (byte byteChar : byteArray)
            hexBuilder.append(String.format("%02X", byteChar));

        return hexBuilder.toString();
    }

    /**
     * HVAC values go to the sensor decoder. Any change on the error characteristic is passed to
     * the device's error listeners under the fixed label "Zero Pressure", with the payload as hex.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(HVAC_CHARACTERISTIC_UUID)) {
            updatePressureTempDeviceFromStreamOutput(convertBytesToHexString(characteristic.getValue()), characteristic);
        } else if (characteristic.getUuid().equals(ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID)) {
            Log.e(TAG, "ERROR! " + convertBytesToHexString(characteristic.getValue()));
            mantoothDevice.notifyErrorListeners("Zero Pressure", convertBytesToHexString(characteristic.getValue()));
        } else {
            Log.e(TAG, "ERROR! Unknown characteristic changed: " + characteristic.getUuid().toString());
        }
    }

    /**
     * On success, sets the flag that matches the written characteristic, then answers the pending
     * acknowledgement with true, even for a UUID not listed here. On failure no flag changes and
     * the acknowledgement gets false.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status){
        Log.d(TAG, "Char Wrote: " + convertBytesToHexString(characteristic.getValue()) + " Status: " +status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (characteristic.getUuid().equals(HVAC_CHARACTERISTIC_UUID)) {
                mantoothDevice.setHvacReadsEnabled(true);
            } else if (characteristic.getUuid().equals(ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID)) {
                mantoothDevice.setErrorNotificationsEnabled(true);
            } else if (characteristic.getUuid().equals(DATETIME_CHARACTERISTIC_UUID)) {
                mantoothDevice.setCurrentTimeSet(true);
            } else if (characteristic.getUuid().equals(AUTO_OFF_CHARACTARISTIC_UUID)){
                mantoothDevice.setAutoOffTimeSet(true);
            }
            notifyCallback(true);
        } else {
            Log.e(TAG, "Could not write to characteristic: " + characteristic.getUuid());
            notifyCallback(false);
        }
    }

    // Delivers the pending acknowledgement on the main thread, then clears it
    private void notifyCallback(final boolean inSuccess) {
        // commAck is read when the message runs on the main thread, not when the write completed,
        // so an acknowledgement pushed in between receives this result.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (commAck != null){
                    commAck.responseReceived(inSuccess);
                }
                // Cleared even when nothing was pending, so a second write result before a new
                // push reaches no one.
                commAck = null;
            }
        };
        handler.sendEmptyMessage(1);
    }

    /**
     * Turns on local delivery, then writes ENABLE_NOTIFICATION_VALUE to every descriptor of the
     * characteristic; each write's outcome arrives later in onDescriptorWrite.
     */
    public void setCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "setCharacteristicNotification");

        gatt.setCharacteristicNotification(characteristic, true);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {

            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Same sequence as setCharacteristicNotification, but with ENABLE_INDICATION_VALUE;
     * onServicesDiscovered uses it for the HVAC characteristic.
     */
    public void setCharacteristicIndication(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "setCharacteristicIndication");

        gatt.setCharacteristicNotification(characteristic, true);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            Log.v(TAG, "WRITTING INDICATIONS: " + descriptor);
            Log.v(TAG, "Permissions: " + descriptor.getPermissions());
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            Log.v(TAG, "Done setting value...");
            gatt.writeDescriptor(descriptor);
            Log.v(TAG, "Done writing...");
        }
    }

    /**
     * The reverse of the enable methods: it turns off local delivery first, then writes
     * DISABLE_NOTIFICATION_VALUE to each descriptor. onConnectionStateChange calls it on
     * disconnect.
     */
    public void stopCharacteristicNotifications(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "stopCharacteristicIndication");

        gatt.setCharacteristicNotification(characteristic, false);
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {

            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    public MantoothDeviceFactory.ConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    public MantoothDevice getMantoothDevice() {
        return mantoothDevice;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Expects a value of at least 20 bytes. It holds four 32-bit FLOAT values at offsets 0, 4, 8
     * and 12 (high pressure, low pressure, t2, t1), then 16-bit SFLOAT values for battery at 16
     * and vacuum at 18. getFloatValue returns null for an offset past the end of the value.
     */
    private void updatePressureTempDeviceFromStreamOutput(String inData, BluetoothGattCharacteristic thisChar) {
        float lowPressure;
        float highPressure;
        float bat;
        float t1;
        float t2;
        float vacuum;

        MantoothDevice currentDevice = this.getMantoothDevice();

        highPressure = thisChar.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 0);
        lowPressure = thisChar.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 4);
        t2 = thisChar.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 8);
        t1 = thisChar.getFloatValue(BluetoothGattCharacteristic.FORMAT_FLOAT, 12);
        bat = thisChar.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 16);
        vacuum = thisChar.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 18);

        // The battery level is stored on the device and also copied into every sensor below.
        currentDevice.setBatteryLevel(bat);


        YellowJacketSensor suctionPressureSensor = currentDevice.getSensors().get(YellowJacketSensor.PRESSURE_1_INDEX);
        YellowJacketSensor liquidPressureSensor = currentDevice.getSensors().get(YellowJacketSensor.PRESSURE_2_INDEX);
        YellowJacketSensor suctionTempSensor = currentDevice.getSensors().get(YellowJacketSensor.TEMP_1_INDEX);
        YellowJacketSensor liquidTempSensor = currentDevice.getSensors().get(YellowJacketSensor.TEMP_2_INDEX);
        YellowJacketSensor vacuumSensor = currentDevice.getSensors().get(YellowJacketSensor.VACUUM_INDEX);

        // Low pressure and t1 go to the first sensor of their kind, high pressure and t2 to the
        // second; the sub index records that position on each sensor.
        updateSensor(suctionPressureSensor, lowPressure, Sensor.SensorType.PRESSURE, bat, YellowJacketSensor.FIRST_SENSOR);
        updateSensor(liquidPressureSensor, highPressure, Sensor.SensorType.PRESSURE, bat, YellowJacketSensor.SECOND_SENSOR);
        updateSensor(suctionTempSensor, t1, Sensor.SensorType.TEMP, bat, YellowJacketSensor.FIRST_SENSOR);
        updateSensor(liquidTempSensor, t2, Sensor.SensorType.TEMP, bat, YellowJacketSensor.SECOND_SENSOR);
        updateSensor(vacuumSensor, vacuum, Sensor.SensorType.VACUUM, bat, YellowJacketSensor.FIRST_SENSOR);
    }

    /**
     * Classifies one reading. NaN marks the sensor disconnected and out of range. A vacuum reading
     * of exactly 2047, or a pressure or temperature reading above 800, marks it disconnected but
     * in range. Any other reading is connected and stored, and disconnected sensors get 0. For
     * example, pressure 120.5 is stored as 120.5, temperature 900 becomes 0 and disconnected, and
     * vacuum 1500 is stored because the 800 limit does not apply to vacuum.
     */
    private void updateSensor(YellowJacketSensor updateSensor, float reading, Sensor.SensorType type, float batLevel, int subIndex){

        // Check if device is connected
        if (Float.isNaN(reading)){
            updateSensor.setConnected(false);
            updateSensor.setOutOfRange(true);
            updateSensor.setLastReading(0);
        } else {
            if (type == Sensor.SensorType.VACUUM){
                if (reading == 2047){
                    updateSensor.setConnected(false);
                    updateSensor.setOutOfRange(false);
                    updateSensor.setLastReading(0);
                } else {
                    updateSensor.setConnected(true);
                    updateSensor.setOutOfRange(false);
                    updateSensor.setLastReading(reading);
                }
                // Readings above 800 are treated as a disconnected sensor
            } else if (reading > 800){
                updateSensor.setConnected(false);
                updateSensor.setOutOfRange(false);
                updateSensor.setLastReading(0);
        } else {
            updateSensor.setConnected(true);
            updateSensor.setOutOfRange(false);
            updateSensor.setLastReading(reading);
            }
        }

        // Update sensor data
        updateSensor.setSensorType(type);
        // Type, battery and sub index are written whatever the reading was, so even a disconnected
        // sensor carries the latest battery level.
        updateSensor.setBatteryLevel(batLevel);
        updateSensor.setSensorSubIndex(subIndex);
    }

    /**
     * Only one acknowledgement is held, so pushing again before a write completes replaces the
     * earlier one, which then never hears back. Push it before starting the write, because the
     * result is delivered to whatever the field holds when the main thread runs it.
     */
    public void pushCommandAcknowledgement(CommandAcknowledgement inAck) {
        this.commAck = inAck;
    }

}
