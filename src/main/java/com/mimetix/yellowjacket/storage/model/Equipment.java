/*
 * A stored piece of equipment tied to its Location by a foreign key, with a database-generated id
 * and a flag for the placeholder. The session history list is not a database field, and it is
 * transient, so serializing an Equipment leaves it out as well.
 */
package com.mimetix.yellowjacket.storage.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * Equipment at a location. isNullEquipment marks the placeholder equipment. The session history
 * details are not stored with it: callers fill them in for display.
 */
public class Equipment implements Serializable {
    /**
     * Null until the row is inserted, when the database assigns it.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String equipmentId;
    /**
     * Only the foreign id is stored. A queried Equipment's location holds just that id unless it
     * is refreshed.
     */
    @DatabaseField(foreign = true)
    private Location location;
    @DatabaseField
    private boolean isNullEquipment;

    private transient List<SessionHistoryDetail> sessionHistoryDetails;

    /**
     * ORMLite needs a no-argument constructor to build rows from queries.
     */
    public Equipment() {
    }

    public Equipment(String equipmentId, Location location) {
        this.equipmentId = equipmentId;
        this.location = location;
    }

    public Integer getId() {
        return id;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isNullEquipment() {
        return isNullEquipment;
    }

    public void setNullEquipment(boolean nullEquipment) {
        isNullEquipment = nullEquipment;
    }

    /**
     * Null until set, including after loading from the database or deserializing.
     */
    public List<SessionHistoryDetail> getSessionHistoryDetails() {
        return sessionHistoryDetails;
    }

    public void setSessionHistoryDetails(List<SessionHistoryDetail> sessionHistoryDetails) {
        this.sessionHistoryDetails = sessionHistoryDetails;
    }
}
