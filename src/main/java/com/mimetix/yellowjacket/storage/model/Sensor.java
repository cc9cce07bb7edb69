/*
 * Holds one sensor's display state: name, status, setting type, pressure reading as text, and
 * whether it is zeroing. All values are plain strings or a flag set through setters, with no
 * checks or parsing.
 */
package com.mimetix.yellowjacket.storage.model;

import java.io.Serializable;

public class Sensor implements Serializable {
    private String sensorStatus;
    private boolean isZeroing;
    private String sensorName;
    private String settingType;
    private String pressureReading;

    public Sensor() {
    }

    public boolean isZeroing() {
        return isZeroing;
    }

    public void setZeroing(boolean zeroing) {
        isZeroing = zeroing;
    }

    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getSensorStatus() {
        return sensorStatus;
    }

    public void setSensorStatus(String sensorStatus) {
        this.sensorStatus = sensorStatus;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getPressureReading() {
        return pressureReading;
    }

    public void setPressureReading(String pressureReading) {
        this.pressureReading = pressureReading;
    }

    /**
     * Sets the flag true and then false at once, so after the call isZeroing is always false.
     */
    public void setZero() {
        setZeroing(true);
        setZeroing(false);
    }
}
