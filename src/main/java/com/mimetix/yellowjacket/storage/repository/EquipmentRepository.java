/*
 * Wraps the equipment DAO for lookup by id, save and delete, plus lookups by location.
 * hasNullEquipment builds on findEquipmentForLocation, and every SQLException goes to
 * onSqlException, which rethrows it unchecked.
 */
package com.mimetix.yellowjacket.storage.repository;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.storage.model.Equipment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipmentRepository extends ObjectRepository {

    private Dao<Equipment, Integer> equipmentDao;

    public EquipmentRepository(Dao<Equipment, Integer> equipmentDao) {
        this.equipmentDao = equipmentDao;
    }

    /**
     * Returns null for an unknown id. The placeholder Equipment is never returned, since the
     * exception path rethrows.
     */
    public Equipment find(int id) {
        Equipment equipment = new Equipment();
        try {
            equipment = equipmentDao.queryForId(id);
        } catch (SQLException e) {
            onSqlException(e);
        }
        return equipment;
    }

    public void delete(Equipment equipment) {
        try {
            equipmentDao.delete(equipment);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    public void save(Equipment equipment) {
        try {
            equipmentDao.createOrUpdate(equipment);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    /**
     * Matches the location_id foreign-key column exactly, and returns an empty list when the
     * location has no equipment.
     */
    public List<Equipment> findEquipmentForLocation(int locationId) {
        List<Equipment> equipment = new ArrayList<>();
        Map<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("location_id", locationId);
        try {
            equipment = equipmentDao.queryForFieldValues(fieldValues);
        } catch (SQLException e) {
            onSqlException(e);
        }
        return equipment;
    }

    /**
     * Stops at the first equipment flagged by isNullEquipment; a location with no equipment gives
     * false.
     */
    public boolean hasNullEquipment(int locationId) {
        List<Equipment> equipmentForCompany = findEquipmentForLocation(locationId);
        for (Equipment e : equipmentForCompany) {
            if (e.isNullEquipment()) {
                return true;
            }
        }
        return false;
    }
}
