/*
 * Reads and writes device-sensor assignment rows through an ORMLite DAO handed in at construction.
 * It finds one row by device name, optionally narrowed by assignment type, lists all rows, and
 * inserts or updates a row. Each method passes any SQLException to onSqlException, which rethrows
 * it unchecked.
 */
package com.mimetix.yellowjacket.storage.repository;

import android.support.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.storage.model.DeviceSensorAssignment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DeviceSensorAssignmentRepository extends ObjectRepository {

    private Dao<DeviceSensorAssignment, Long> deviceSensorAssignmentDao;

    public DeviceSensorAssignmentRepository(Dao<DeviceSensorAssignment, Long> dao) {
        deviceSensorAssignmentDao = dao;
    }


    /**
     * With a type given, both deviceName and assignmentType must match; with null, only the name
     * filters. queryForFirst replaces the placeholder object with null when nothing matches, so
     * callers get null rather than an empty assignment. When several rows match, the database
     * picks which one comes back, as no order is set.
     */
    public DeviceSensorAssignment find(String deviceName, @Nullable DeviceSensorAssignment.AssignmentType assignmentType) {
        DeviceSensorAssignment deviceSensorAssignment = new DeviceSensorAssignment();
        try {
            if (assignmentType != null) {
                deviceSensorAssignment = deviceSensorAssignmentDao.queryBuilder()
                        .where().eq("deviceName", deviceName).and().eq("assignmentType", assignmentType).queryForFirst();
            } else {
                deviceSensorAssignment = deviceSensorAssignmentDao.queryBuilder()
                        .where().eq("deviceName", deviceName).queryForFirst();
            }
        } catch (SQLException e) {
            onSqlException(e);
        }
        return deviceSensorAssignment;
    }

    public List<DeviceSensorAssignment> findAll() {
        List<DeviceSensorAssignment> deviceSensorAssignments = new ArrayList<>();
        try {
            deviceSensorAssignments = deviceSensorAssignmentDao.queryForAll();
        } catch (SQLException e) {
            onSqlException(e);
        }
        return deviceSensorAssignments;
    }

    /**
     * ORMLite's createOrUpdate inserts when the id is unset or not found, and updates the stored
     * row otherwise.
     */
    public void saveOrUpdate(DeviceSensorAssignment deviceSensorAssignment) {
        try {
            deviceSensorAssignmentDao.createOrUpdate(deviceSensorAssignment);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

}
