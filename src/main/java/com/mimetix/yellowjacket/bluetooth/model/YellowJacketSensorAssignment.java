/*
 * Pairs a device name with a sensor type and one of two sub-sensor slots, naming a channel by its
 * device name rather than by a reference to a sensor object. All three fields can be replaced
 * after construction.
 */
package com.mimetix.yellowjacket.bluetooth.model;

import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;

public class YellowJacketSensorAssignment {
    private SensorIndex sensorIndex;
    private Sensor.SensorType sensorType;
    private String deviceName;

    public YellowJacketSensorAssignment(String deviceName, Sensor.SensorType sensorType, SensorIndex sensorIndex) {
        this.deviceName = deviceName;
        this.sensorType = sensorType;
        this.sensorIndex = sensorIndex;
    }

    public Sensor.SensorType getSensorType() {
        return sensorType;
    }

    public void setSensorIndex(SensorIndex index) {
        this.sensorIndex = index;
    }

    public void setSensorType(Sensor.SensorType sensorType) {
        this.sensorType = sensorType;
    }

    public SensorIndex getSensorIndex() {
        return sensorIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    /**
     * ONE and TWO carry sub-indices 1 and 2, the same values as YellowJacketSensor.FIRST_SENSOR
     * and SECOND_SENSOR, while their enum ordinals start at 0.
     */
    public enum SensorIndex {
        ONE(1), TWO(2);

        private int subIndex;

        SensorIndex(int index) {
            subIndex = index;
        }

        public int getSubIndex() {
            return subIndex;
        }

    }
}
