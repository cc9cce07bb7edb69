/*
 * Turns a discovered BluetoothDevice into a MantoothDevice: the name picks the device type, and
 * the type picks the transport. Manifold devices connect over BLE GATT from a runnable posted to
 * the main looper, and all other types go through BluetoothConnectionTask. The model is returned
 * at once while connecting continues, with the outcome reported through ConnectionCallback.
 */
package com.mimetix.yellowjacket.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.BluetoothConnectionTask;
import com.mimetix.yellowjacket.bluetooth.communication.BLEGattCallback;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.DeviceModelFactory;
import com.mimetix.yellowjacket.session.SessionManager;

import java.util.HashMap;

import javax.inject.Inject;

public class MantoothDeviceFactory implements DeviceModelFactory {

    /**
     * Matches the nine index constants in YellowJacketSensor, PRESSURE_1_INDEX 0 through
     * VACUUM_INDEX 8.
     */
    private static final int NUM_SENSORS = 9;
    private static final String TAG = "MantoothDeviceFactory";

    private static final String GEN_1_PREFIX = "YJPT";
    private static final String GEN_2_PREFIX = "YJG2";

    /**
     * Set by the adapter's injectMembers after construction, not by the constructor.
     */
    @Inject
    SessionManager sessionManager;

    @Inject
    public MantoothDeviceFactory() {

    }

    @Override
    public Device createDeviceModel(final BluetoothDevice bluetoothDevice, final ConnectionCallback callback, final Context inCtx) {

        final MantoothDevice device = new MantoothDevice();
        device.setDeviceType(determineDeviceType(bluetoothDevice.getName()));
        device.setDeviceName(bluetoothDevice.getName());

        if (device.getDeviceType().equals(Device.DeviceType.DIGITAL_MANIFOLD)) {

            // The callback is created, connectGatt is called and the callback is stored only when
            // the posted runnable runs, so getGattCallback returns null until then.
            Handler handler = new Handler(inCtx.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    BLEGattCallback gattCallback = new BLEGattCallback(callback, device, inCtx);
                    // autoConnect false asks for a direct connection attempt rather than waiting
                    // for the device in the background.
                    bluetoothDevice.connectGatt(inCtx, false, gattCallback);
                    Log.d(TAG, "Bond state: "+bluetoothDevice.getBondState());
                    device.setGattCallback(gattCallback);
                }
            });


        } else {

            new BluetoothConnectionTask(device, bluetoothDevice, callback).execute();

        }

        // Filled on the calling thread after the connection has been started; the loop gives keys
        // 0 through 8.
        device.setSensors(new HashMap<Integer, YellowJacketSensor>());
        for (int i = 0; i < NUM_SENSORS; i++) {
            YellowJacketSensor sensor = new YellowJacketSensor();
            sensor.setDevice(device);
            sensor.setDeviceName(device.getDeviceName());
            sensor.setSensorIndex(i);
            device.getSensors().put(i, sensor);
        }

        return device;
    }

    /**
     * Checks substrings in order and returns on the first match, so a name containing both "YJPT"
     * and "ManTooth" becomes PRESSURE_TEMP. A name that matches none throws a RuntimeException,
     * which leaves createDeviceModel before any connection starts.
     */
    private Device.DeviceType determineDeviceType(String deviceName) {
        if (deviceName.contains(GEN_1_PREFIX)) {
            return Device.DeviceType.PRESSURE_TEMP;
        }
        else if (deviceName.contains(GEN_2_PREFIX)) {
            return Device.DeviceType.VACUUM_HUMIDITY;
        }
        else if (deviceName.contains("ManTooth")) {
            return Device.DeviceType.DIGITAL_MANIFOLD;
        }
        else if (deviceName.contains("YJP51")) {
            return Device.DeviceType.DIGITAL_MANIFOLD;
        }
        else {
            throw new RuntimeException("Specify valid ManTooth device");
        }
    }


    public interface ConnectionCallback {
        void isConnected(String deviceName, MantoothDevice device);
        void isNotConnected(String deviceName);
    }


}
