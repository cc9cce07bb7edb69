/*
 * Reads and writes session history records through three ORMLite DAOs. The location and equipment
 * DAOs are used to join on those tables and to store a session's equipment first. Lookups by
 * location or equipment feed the bulk deletes of the same sets. A repair pass gives every session
 * that has no equipment the location and equipment stored under id 1. Every SQLException is
 * rethrown unchecked by onSqlException.
 */
package com.mimetix.yellowjacket.storage.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SessionHistoryRepository extends ObjectRepository {

    private Dao<SessionHistoryDetail, Integer> sessionHistoryDao;
    private Dao<Location, Integer> locationDao;
    private Dao<Equipment, Integer> equipmentDao;

    /**
     * Takes the location DAO first and the session DAO second, unlike the field order, so
     * arguments must follow this parameter list.
     */
    public SessionHistoryRepository(Dao<Location, Integer> locationDao,
                                    Dao<SessionHistoryDetail, Integer> sessionHistoryDao,
                                    Dao<Equipment, Integer> equipmentDao) {
        this.sessionHistoryDao = sessionHistoryDao;
        this.locationDao = locationDao;
        this.equipmentDao = equipmentDao;
    }


    public List<SessionHistoryDetail> findAll() {
        List<SessionHistoryDetail> sessionHistoryDetails = new ArrayList<>();
        try {
            // Copies the query result into a fresh list that the caller may change.
            sessionHistoryDetails.addAll(sessionHistoryDao.queryForAll());
        } catch (SQLException e) {
            onSqlException(e);
        }

        return sessionHistoryDetails;
    }

    /**
     * Stores the equipment before the session, so the session's equipment_id refers to a row that
     * is already written.
     */
    public void save(SessionHistoryDetail s) {
        try {
            equipmentDao.createOrUpdate(s.getEquipment());
            sessionHistoryDao.createOrUpdate(s);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    /**
     * Removes only the session row; its equipment and location rows stay.
     */
    public void delete(SessionHistoryDetail sh) {
        try {
            sessionHistoryDao.delete(sh);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    public List<SessionHistoryDetail> findSessionHistoryByLocationId(int locationId) {
        List<SessionHistoryDetail> sessionHistoryDetails = new ArrayList<>();
        try {

            QueryBuilder<SessionHistoryDetail, Integer> sessionHistoryQueryBuilder = sessionHistoryDao.queryBuilder();
            QueryBuilder<Location, Integer> locationQueryBuilder = locationDao.queryBuilder();

            // a location id of -1 selects sessions stored without a location
            if (locationId == -1) {
                // A left join keeps sessions that have no matching location, so the null filter
                // can find them.
                sessionHistoryDetails = sessionHistoryQueryBuilder.leftJoin(locationQueryBuilder)
                        .where().isNull("location_id").query();
            } else {
                // The inner join returns only sessions whose location_id equals the given id and
                // matches a stored location. For example, 5 returns the sessions stored at
                // location 5.
                sessionHistoryDetails = sessionHistoryQueryBuilder.join(locationQueryBuilder)
                        .where().eq("location_id", locationId).query();
            }
        } catch (SQLException e) {
            onSqlException(e);
        }

        return sessionHistoryDetails;
    }

    /**
     * Left-joins equipment and keeps sessions at the given location whose equipment_id is null.
     */
    public List<SessionHistoryDetail> findSessionHistoriesWithUnspecifiedEquipmentByLocationId(int locationId) {
        List<SessionHistoryDetail> sessionHistoryDetails = new ArrayList<>();
        try {
            sessionHistoryDetails = sessionHistoryDao.queryBuilder().leftJoin(equipmentDao.queryBuilder())
                    .where().isNull("equipment_id").and().eq("location_id", locationId).query();
        } catch (SQLException e) {
            onSqlException(e);
        }
        return sessionHistoryDetails;
    }


    /**
     * The inner join returns sessions whose equipment_id equals the given id and matches a stored
     * equipment row.
     */
    public List<SessionHistoryDetail> findSessionHistoryByEquipmentId(int equipmentId) {
        List<SessionHistoryDetail> sessionHistoryDetails = new ArrayList<>();
        try {
            sessionHistoryDetails = sessionHistoryDao.queryBuilder().join(equipmentDao.queryBuilder())
                    .where().eq("equipment_id", equipmentId).query();
        } catch (SQLException e) {
            onSqlException(e);
        }
        return sessionHistoryDetails;
    }

    /**
     * Fetches the matching sessions and deletes them as one batch; an empty match deletes nothing.
     */
    public void deleteSessionHistoriesForEquipmentId(int equipmentId) {
        try {
            List<SessionHistoryDetail> sessionHistoriesToDelete = findSessionHistoryByEquipmentId(equipmentId);
            sessionHistoryDao.delete(sessionHistoriesToDelete);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    /**
     * Uses the same selection as findSessionHistoryByLocationId, so -1 deletes the sessions that
     * have no location.
     */
    public void deleteSessionHistoriesForLocationId(int locationId) {
        try {
            List<SessionHistoryDetail> sessionHistoriesToDelete = findSessionHistoryByLocationId(locationId);
            sessionHistoryDao.delete(sessionHistoriesToDelete);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    /**
     * Null when no row has this id.
     */
    public SessionHistoryDetail find(int id) {
        SessionHistoryDetail sessionHistoryDetail = new SessionHistoryDetail();
        try {
            sessionHistoryDetail = sessionHistoryDao.queryForId(id);
        } catch (SQLException e) {
            onSqlException(e);
        }
        return sessionHistoryDetail;
    }

    /**
     * Loads the location and equipment stored under id 1 and every session whose equipment_id is
     * null. Each of those sessions gets both records, replacing any location it already had, since
     * only equipment_id decides which sessions are picked.
     */
    public void repairNullSessionHistories() {
        List<SessionHistoryDetail> sessionHistoryDetails = new ArrayList<>();
        Equipment unspecifiedEquipment = null;
        Location unspecifiedLocation = null;
        try {
            unspecifiedLocation = locationDao.queryForId(1);
            unspecifiedEquipment = equipmentDao.queryForId(1);
            sessionHistoryDetails = sessionHistoryDao.queryBuilder().where().isNull("equipment_id").query();
        } catch (SQLException e) {
            onSqlException(e);
        }

        for (SessionHistoryDetail ss : sessionHistoryDetails) {
            ss.setLocation(unspecifiedLocation);
            ss.setEquipment(unspecifiedEquipment);
            // Goes through save, so the id-1 equipment is written with createOrUpdate again before
            // each session row.
            save(ss);
        }
    }
}
