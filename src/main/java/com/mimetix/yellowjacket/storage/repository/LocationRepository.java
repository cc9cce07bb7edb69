/*
 * Persists locations and their equipment through two ORMLite DAOs passed to the injectable
 * constructor. Saving writes the location before its equipment, while delete removes only the
 * location row. Lookups cover all locations, one by id, and the location flagged as the null
 * location. That location is found either by scanning in memory or by querying the isNullLocation
 * column. Each SQLException is rethrown unchecked by onSqlException.
 */
package com.mimetix.yellowjacket.storage.repository;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LocationRepository extends ObjectRepository {

    private Dao<Location, Integer> locationDao;
    private Dao<Equipment, Integer> equipmentDao;

    @Inject
    public LocationRepository(Dao<Location, Integer> locationDao,
                              Dao<Equipment, Integer> equipmentDao) {
        this.locationDao = locationDao;
        this.equipmentDao = equipmentDao;
    }

    /**
     * Uses create rather than createOrUpdate, so an id that is already stored fails and is
     * rethrown unchecked. The two inserts are not grouped together, so if the equipment insert
     * fails, the location row stays.
     */
    public void saveNewLocation(Location l, Equipment e) {
        try {
            locationDao.create(l);
            equipmentDao.create(e);
        } catch (SQLException ex) {
            onSqlException(ex);
        }
    }

    /**
     * Writes the location first and then each of its equipment entries; a null equipment
     * collection skips the second step.
     */
    public void save(Location l) {
        try {
            locationDao.createOrUpdate(l);
            if (l.getEquipment() != null) {
                for (Equipment e : l.getEquipment()) {
                    equipmentDao.createOrUpdate(e);
                }
            }
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    /**
     * Removes only the location row; its equipment rows are not touched here.
     */
    public void delete(Location l) {
        try {
            locationDao.delete(l);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    public List<Location> findAll() {
        List<Location> locations = new ArrayList<>();
        try {
            // Copies the query result into a fresh list that the caller may change.
            locations.addAll(locationDao.queryForAll());
        } catch (SQLException e) {
            onSqlException(e);
        }
        return locations;
    }

    public Location find(Integer id) {
        Location location = new Location();
        try {
            // Null for an unknown id.
            location = locationDao.queryForId(id);
        } catch (SQLException e) {
            onSqlException(e);
        }
        return location;
    }

    /**
     * Loads every location and returns the first one whose isNullLocation() is true. When none is
     * flagged, it returns a new empty Location instead of null, unlike find.
     */
    public Location findUnspecifiedLocation() {
        List<Location> locations = new ArrayList<>();
        Location location = new Location();
        try {
            locations = locationDao.queryForAll();
            for (Location c : locations) {
                if (c.isNullLocation()) {
                    return c;
                }
            }
        } catch (SQLException e) {
            onSqlException(e);
        }
        return location;
    }


    /**
     * Asks the database for rows whose isNullLocation column is true, and reports whether there is
     * at least one.
     */
    public boolean nullLocationExists() {
        List<Location> locations = new ArrayList<>();
        Map<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("isNullLocation", true);
        try {
            locations = locationDao.queryForFieldValues(fieldValues);
        } catch (SQLException e) {
            onSqlException(e);
        }
        return locations.size() > 0;
    }

}
