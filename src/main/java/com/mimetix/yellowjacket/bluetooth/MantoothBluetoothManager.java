/*
 * Keeps the app's registry of sensor devices, keyed by device name, and controls how each device
 * is read. startReading gives each device a reader. Digital manifolds get a BLE handler. Every
 * other device gets a stream reader task, which is sent its auto-off time and then run on the
 * shared AsyncTask thread pool. stopReading cancels and stops the stream tasks gathered in the
 * task list. The query methods walk every device's sensor map and build new lists filtered by
 * sensor type and connection state. The ensureUnique methods use those lists to clear low or high
 * selections on other devices.
 */
package com.mimetix.yellowjacket.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.mimetix.yellowjacket.YellowJacketApplication;
import com.mimetix.yellowjacket.bluetooth.communication.BLECommHandler;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensorAssignment;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.bluetooth.parsing.ManToothDeviceBluetoothStreamReaderTask;
import com.mimetix.yellowjacket.bluetooth.parsing.interfaces.ReaderTask;
import com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
/**
 * This class manages all of the bluetooth details of the YellowJackets connected to the tablet
 */
public class MantoothBluetoothManager
{
    private static final int TEMP_TYPE_OFFSET = 2;
    // Known devices, keyed by device name
    private Map<String, MantoothDevice> devices;
    /**
     * True once startReading has run over a non-empty map, and false after stopReading(). While it
     * is true, startReading skips devices that already hold a reader.
     */
    private boolean isReading = false;
    /**
     * Only stream reader tasks are added here; BLE handlers are not, so stopReading() does not
     * reach them.
     */
    private List<ReaderTask> tasks = new ArrayList<>();
    /**
     * One communicator serves every device; it sends the auto-off and power-off commands.
     */
    private PressureTempBluetoothCommunicator mCommunicator = new PressureTempBluetoothCommunicator();
    private SharedPreferences mSharedPreferences;

    public MantoothBluetoothManager(YellowJacketApplication application)
    {
        // getAutoOffTime reads the auto-off setting from these app-private preferences.
        mSharedPreferences = application.getSharedPreferences(AndroidModule.PREFERENCE_NAME, Context.MODE_PRIVATE);
        devices = new HashMap<>();
    }

    /**
     * While reading, only a device with no reader yet (one connected or reconnected since) gets
     * one; after stopReading every device gets a new one.
     */
    public void startReading(Activity activity)
    {
        // With no devices nothing happens, and isReading keeps its old value.
        if (!devices.isEmpty())
        {
            for (MantoothDevice device : devices.values())
            {
                // A device passes this check when reading has never started, or was stopped by
                // stopReading(), or when the device has no task yet.
                if (isReading && device.getReadingTask() != null)
                {
                    continue;
                }
                // BLECommHandler.create already sets the handler as the device's reading task in
                // its constructor, so the setReadingTask call assigns the same object again.
                if (device.getDeviceType() == Device.DeviceType.DIGITAL_MANIFOLD)
                {
                    // BLE device
                    device.setReadingTask(BLECommHandler.create(device));
                }
                else
                {
                    ManToothDeviceBluetoothStreamReaderTask t = new ManToothDeviceBluetoothStreamReaderTask(activity);
                    device.setReadingTask(t);
                    tasks.add(t);
                    // The auto-off time is sent with no acknowledgement callback, and before the
                    // task starts executing.
                    mCommunicator.setAutoOff(device, getAutoOffTime(), null);

                    // Execute on its own thread
                    t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, device);
                }
            }
            // Set only after the loop, so within one pass every device is checked under the
            // earlier state.
            isReading = true;
        }
    }

    public void stopReading()
    {
        for (ReaderTask t : tasks)
        {
            // Each task is cancelled and then stopped; the list is left intact.
            t.cancel(true);
            t.stop();
            Log.d("ManTooth", "Stopped reading");
        }
        // Clearing the flag makes the next startReading create a new reader for every device.
        isReading = false;
    }

    /**
     * Stops the reader of that device only; the other devices keep reading.
     */
    public void stopReading(String deviceName)
    {
        MantoothDevice device = devices.get(deviceName);
        // Only this device's task is cancelled and stopped. The task list and isReading are left
        // unchanged. The device keeps its old task reference, so a startReading while isReading is
        // still true skips it.
        if (device != null && device.getReadingTask() != null)
        {
            device.getReadingTask().cancel(true);
            device.getReadingTask().stop();
        }
    }

    public void removeAllDevices()
    {
        // Swaps in a new empty map. Readers and the task list are left as they are.
        devices = new HashMap<>();
        Log.d("ManTooth", "Removed all devices");
    }

    public void removeDevice(String deviceId)
    {
        // Keys are device names; a name that is not present does nothing.
        devices.remove(deviceId);
        Log.d("ManTooth", "Removed " + deviceId);
    }

    public MantoothDevice findMantoothDevice(String deviceId)
    {
        return devices.get(deviceId);
    }

    /**
     * Closes the connection of every known device
     */
    public void breakConnections()
    {
        for (MantoothDevice device : devices.values())
        {
            try
            {
                Log.d("ManTooth", "Disconnecting from " + device.getDeviceName());
                // A failed close is logged and the loop goes on to the remaining devices.
                device.breakConnection();
            }
            catch (IOException e)
            {
                Log.e("ManTooth", "Could not close connection for device " + device.getDeviceName() + ":" + e.getMessage());
            }
        }
    }

    public void shutDownAll()
    {
        for (MantoothDevice device : devices.values())
        {
            // A power-off command is sent to each device without an acknowledgement callback, and
            // then the registry is emptied.
            mCommunicator.powerOff(device, null);
        }
        devices = new HashMap<>();
    }

    public void addDevice(MantoothDevice device)
    {
        Log.d("ManTooth", "Added device " + device.getDeviceName());

        // Avoid adding duplicates
        MantoothDevice tempdev = getDevice(device.getDeviceName());

        // A device whose name is already registered is kept; the new object passed in is ignored.
        if (tempdev == null)
        {
            devices.put(device.getDeviceName(), device);
        }
    }

    public MantoothDevice getDevice(YellowJacketSensorAssignment s)
    {
        return devices.get(s.getDeviceName());
    }

    public MantoothDevice getDevice(String deviceName)
    {
        return devices.get(deviceName);
    }

    public List<MantoothDevice> getAllDevices()
    {
        // The list is new, so adding to it or removing from it leaves the map unchanged. The
        // device objects in it are the registered ones.
        List<MantoothDevice> list = new ArrayList<>();
        for (MantoothDevice d : devices.values())
        {
            list.add(d);
        }
        return list;
    }

    /**
     * Clears the low selection of the connected pressure sensors of all other devices
     *
     * @param sensor currently set for low side
     */
    public void ensureUniqueLowPressureAssignment(YellowJacketSensor sensor)
    {
        // The comparison is by device name. Every sensor on the same device as the given one keeps
        // its flag, the given sensor included. Example: low is set on pressure sensors of devices
        // A and B, and this is called with A's sensor; B's flag is cleared. Only connected
        // PRESSURE sensors are visited.
        for (YellowJacketSensor aSensor : getAllPressureSensors())
        {
            // If the matching name, don't change it
            if (!aSensor.getDeviceName().equals(sensor.getDeviceName()))
            {
                aSensor.setSelectedAsLow(false);
            }
        }
    }

    public void ensureUniqueLowTempAssignment(YellowJacketSensor sensor)
    {
        // Same rule as the pressure version, applied to connected TEMP sensors.
        for (YellowJacketSensor aSensor : getAllTempSensors())
        {
            // If the matching name, don't change it
            if (!aSensor.getDeviceName().equals(sensor.getDeviceName()))
            {
                aSensor.setSelectedAsLow(false);
            }
        }
    }

    /**
     * Clears the high selection of the connected pressure sensors of all other devices
     *
     * @param sensor currently set for high side
     */
    public void ensureUniqueHighPressureAssignment(YellowJacketSensor sensor)
    {
        for (YellowJacketSensor aSensor : getAllPressureSensors())
        {
            // If the matching name, don't change it
            if (!aSensor.getDeviceName().equals(sensor.getDeviceName()))
            {
                aSensor.setSelectedAsHigh(false);
            }
        }
    }

    public void ensureUniqueHighTempAssignment(YellowJacketSensor sensor)
    {
        for (YellowJacketSensor aSensor : getAllTempSensors())
        {
            // If the matching name, don't change it
            if (!aSensor.getDeviceName().equals(sensor.getDeviceName()))
            {
                aSensor.setSelectedAsHigh(false);
            }
        }
    }

    public List<YellowJacketSensor> getAllSensors()
    {
        List<YellowJacketSensor> list = new ArrayList<>();
        for (MantoothDevice device : devices.values())
        {
            for (YellowJacketSensor sensor : device.getSensors().values())
            {
                // Unlike the typed queries, this one keeps disconnected sensors. It leaves out
                // only EXTERNAL_PRESSURE.
                if (sensor.getSensorType() != Sensor.SensorType.EXTERNAL_PRESSURE)
                {
                    list.add(sensor);
                }
            }
        }

        return list;
    }

    public List<YellowJacketSensor> getAllPressureSensors()
    {
        List<YellowJacketSensor> list = new ArrayList<>();
        for (MantoothDevice device : devices.values())
        {
            for (YellowJacketSensor sensor : device.getSensors().values())
            {
                if ((sensor.getSensorType() == Sensor.SensorType.PRESSURE) && (sensor.isConnected()))
                {
                    list.add(sensor);
                }
            }
        }

        return list;
    }

    public List<YellowJacketSensor> getAllTempSensors()
    {
        List<YellowJacketSensor> list = new ArrayList<>();
        for (MantoothDevice device : devices.values())
        {
            for (YellowJacketSensor sensor : device.getSensors().values())
            {
                if ((sensor.getSensorType() == Sensor.SensorType.TEMP) && (sensor.isConnected()))
                {
                    list.add(sensor);
                }
            }
        }

        return list;
    }

    public List<YellowJacketSensor> getAllVacuumSensors()
    {
        List<YellowJacketSensor> list = new ArrayList<>();
        for (MantoothDevice device : devices.values())
        {
            for (YellowJacketSensor sensor : device.getSensors().values())
            {
                if ((sensor.getSensorType() == Sensor.SensorType.VACUUM) && (sensor.isConnected()))
                {
                    list.add(sensor);
                }
            }
        }

        return list;
    }

    public List<YellowJacketSensor> getAllHumiditySensors()
    {
        List<YellowJacketSensor> list = new ArrayList<>();
        for (MantoothDevice device : devices.values())
        {
            for (YellowJacketSensor sensor : device.getSensors().values())
            {
                // Both humidity types count, DB and RH alike.
                if (((sensor.getSensorType() == Sensor.SensorType.HUMIDITY_DB) || (sensor.getSensorType() == Sensor.SensorType.HUMIDITY_RH)) && (sensor.isConnected()))
                {
                    list.add(sensor);
                }
            }
        }

        return list;
    }

    private String getAutoOffTime()
    {
        // When the setting has never been stored, 30 is used.
        int autoOffTimeAbbrv = mSharedPreferences.getInt("settings-auto-off-time", 30);

        // Two-digit minute string sent to the device
        String autoOffTime = "";
        // A stored 0 maps straight to "00" and skips the +1.
        if (autoOffTimeAbbrv == 0)
        {
            // Special case for off
            autoOffTime = "00";
        }
        else
        {
            // Others +1 minute
            autoOffTime = String.valueOf(autoOffTimeAbbrv + 1);

            // Single digits are zero-padded to two characters. Example: 5 becomes "6" and then
            // "06", while 30 becomes "31". A stored 99 or above gives three characters.
            if (autoOffTime.length() == 1)
            {
                autoOffTime = "0" + autoOffTime;
            }

        }
        return autoOffTime;
    }
}
