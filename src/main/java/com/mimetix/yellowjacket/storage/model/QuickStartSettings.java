/*
 * Stores the settings of a quick-start session as an ORMLite table row: its session type,
 * hold-test target vacuum and time, three device names and creation time. Both factories build a
 * row of one of the two type codes stamped with the current time, and the caller fills the rest.
 * The IntDef annotation ties sessionType to those two codes for lint checks only; the stored value
 * is a plain int.
 */
package com.mimetix.yellowjacket.storage.model;

import android.support.annotation.IntDef;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class QuickStartSettings {
    /**
     * Type codes saved in sessionType; their values only need to differ from each other.
     */
    public static final int VACUUM_QUICK_START = 939;
    public static final int PT_QUICK_START = 588;
    /**
     * Assigned by ORMLite on insert; stays 0 on a new object until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int sessionType;
    /**
     * Left at 0 by both factories until set.
     */
    @DatabaseField
    private float holdTestTargetVacuum;
    @DatabaseField
    private float holdTestTargetTime;
    @DatabaseField
    private String deviceThreeName;
    @DatabaseField
    private String deviceTwoName;
    @DatabaseField
    private String deviceOneName;
    @DatabaseField
    private Date createdDateTime;

    /**
     * createdDateTime is taken when the object is built, not when it is saved.
     */
    public static QuickStartSettings newVacuumQuickStart() {
        QuickStartSettings newQS = new QuickStartSettings();
        newQS.setSessionType(VACUUM_QUICK_START);
        newQS.setCreatedDateTime(new Date());
        return newQS;
    }

    public static QuickStartSettings newPressureTempQuickStart() {
        QuickStartSettings newQS = new QuickStartSettings();
        newQS.setSessionType(PT_QUICK_START);
        newQS.setCreatedDateTime(new Date());
        return newQS;
    }

    public float getHoldTestTargetVacuum() {
        return holdTestTargetVacuum;
    }

    public void setHoldTestTargetVacuum(float holdTestTargetVacuum) {
        this.holdTestTargetVacuum = holdTestTargetVacuum;
    }

    public float getHoldTestTargetTime() {
        return holdTestTargetTime;
    }

    public void setHoldTestTargetTime(float holdTestTargetTime) {
        this.holdTestTargetTime = holdTestTargetTime;
    }

    public String getDeviceThreeName() {
        return deviceThreeName;
    }

    public void setDeviceThreeName(String deviceThreeName) {
        this.deviceThreeName = deviceThreeName;
    }

    public String getDeviceTwoName() {
        return deviceTwoName;
    }

    public void setDeviceTwoName(String deviceTwoName) {
        this.deviceTwoName = deviceTwoName;
    }

    public String getDeviceOneName() {
        return deviceOneName;
    }

    public void setDeviceOneName(String deviceOneName) {
        this.deviceOneName = deviceOneName;
    }

    public int getId() {
        return id;
    }

    @QuickStartSettingsType
    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(@QuickStartSettingsType int sessionType) {
        this.sessionType = sessionType;
    }

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Limits annotated ints to the two type codes at lint time; at run time setSessionType still
     * accepts any int.
     */
    @IntDef({VACUUM_QUICK_START, PT_QUICK_START})
    public @interface QuickStartSettingsType {

    }
}
