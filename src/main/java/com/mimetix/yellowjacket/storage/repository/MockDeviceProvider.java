/*
 * Supplies fixed sample data from static lists built on first use: four devices named D1000 to
 * D1003 and sixteen sensors, four per device. Each getter calls init when its own list is null,
 * and init rebuilds all three lists together. Sensors are kept in one flat list and are not
 * attached to their devices.
 */
package com.mimetix.yellowjacket.storage.repository;

import com.mimetix.yellowjacket.storage.model.Device;
import com.mimetix.yellowjacket.storage.model.Sensor;

import java.util.ArrayList;

public class MockDeviceProvider {

    private static ArrayList<Device> devices;
    private static ArrayList<Sensor> sensors;
    private static ArrayList<String> deviceNames;

    private MockDeviceProvider() {
    }

    /**
     * Sensor names join the device name and the sensor index, so the third device's last sensor is
     * D1002-3. The list runs device by device.
     */
    private static void init() {
        devices = new ArrayList<>();
        deviceNames = new ArrayList<>();
        sensors = new ArrayList<>();
        for (int i = 0; i < 4; i ++) {
            Device device = new Device();
            device.setName("D100" + i);
            deviceNames.add(device.getName());
            devices.add(device);
            for (int j = 0; j < 4; j ++) {
                Sensor sensor = new Sensor();
                sensor.setSensorName(device.getName() + "-" + j);
                sensors.add(sensor);
            }
        }
    }

    public static ArrayList<Device> getAllDevices() {
        if (devices == null) {
            init();
        }
        // Callers receive the shared list itself, so changes they make are seen by later callers.
        return devices;
    }

    public static ArrayList<Sensor> getAllSensors() {
        if (sensors == null) {
            init();
        }
        return sensors;
    }

    public static ArrayList<String> getDeviceNames() {
        if (deviceNames == null) {
            init();
        }
        return deviceNames;
    }

}
