/*
 * Row that OrmLite maps to the devicesensorassignment table, holding a device name, five integer
 * indices and an assignment type. Each index starts at -1, the same value the migration writes for
 * vacuumIndex on older rows.
 */
package com.mimetix.yellowjacket.storage.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DeviceSensorAssignment implements Serializable {

    public enum AssignmentType {VACUUM, PRESSURE_TEMP};

    /**
     * Assigned by the database when the row is created; it is 0 before that.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String deviceName;

    @DatabaseField
    private int lowPressureIndex = -1;

    @DatabaseField
    private int highPressureIndex = -1;

    @DatabaseField
    private int lowTempIndex = -1;

    @DatabaseField
    private int highTempIndex = -1;

    @DatabaseField
    private int vacuumIndex = -1;

    /**
     * OrmLite stores enums by name by default, so stored text must match a constant such as
     * PRESSURE_TEMP, which the migration writes. Renaming a constant breaks reading rows saved
     * under the old name.
     */
    @DatabaseField
    private AssignmentType assignmentType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setHighTempIndex(int highTempIndex) {
        this.highTempIndex = highTempIndex;
    }

    public void setHighPressureIndex(int highPressureIndex) {
        this.highPressureIndex = highPressureIndex;
    }

    public int getHighTempIndex() {
        return highTempIndex;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getHighPressureIndex() {
        return highPressureIndex;
    }

    public int getLowTempIndex() {
        return lowTempIndex;
    }

    public void setLowTempIndex(int lowTempIndex) {
        this.lowTempIndex = lowTempIndex;
    }

    public int getLowPressureIndex() {
        return lowPressureIndex;
    }

    public void setLowPressureIndex(int lowPressureIndex) {
        this.lowPressureIndex = lowPressureIndex;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVacuumIndex() {
        return vacuumIndex;
    }

    public void setVacuumIndex(int vacuumIndex) {
        this.vacuumIndex = vacuumIndex;
    }

    public AssignmentType getAssignmentType() {
        return assignmentType;
    }

    public void setAssignmentType(AssignmentType assignmentType) {
        this.assignmentType = assignmentType;
    }
}
