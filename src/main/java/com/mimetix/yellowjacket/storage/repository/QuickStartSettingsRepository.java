/*
 * Stores quick-start settings rows through one ORMLite DAO. It supports lookup by id, lookup of
 * the latest settings for a session type, save and delete. Each SQLException is rethrown unchecked
 * by onSqlException.
 */
package com.mimetix.yellowjacket.storage.repository;

import android.support.annotation.Nullable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;

import java.sql.SQLException;

public class QuickStartSettingsRepository extends ObjectRepository {

    private Dao<QuickStartSettings, Integer> quickStartSettingsDao;

    public QuickStartSettingsRepository(Dao<QuickStartSettings, Integer> quickStartSettingsDao) {
        this.quickStartSettingsDao = quickStartSettingsDao;
    }

    /**
     * Null when no row has this id.
     */
    public QuickStartSettings find(int id) {
        QuickStartSettings qss = new QuickStartSettings();
        try {
            qss = quickStartSettingsDao.queryForId(id);
        } catch (SQLException e) {
            onSqlException(e);
        }
        return qss;
    }
    /**
     * Sorts by createdDateTime descending, filters on sessionType and takes the first row. The
     * result is the most recently created settings for that type, or null when the type has none.
     */
    @Nullable
    public QuickStartSettings findLastSettingsForSessionType(@QuickStartSettings.QuickStartSettingsType int sessionType) {
        QuickStartSettings qss = new QuickStartSettings();
        QueryBuilder<QuickStartSettings, Integer> qb = quickStartSettingsDao.queryBuilder();
        try {
            qss = qb.orderBy("createdDateTime", false).where().eq("sessionType", sessionType).queryForFirst();
        } catch (SQLException e) {
            onSqlException(e);
        }
        return qss;
    }

    /**
     * Inserts a new row, or updates the one with the same id.
     */
    public void save(QuickStartSettings s) {
        try {
            quickStartSettingsDao.createOrUpdate(s);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

    public void delete(QuickStartSettings qss) {
        try {
            quickStartSettingsDao.delete(qss);
        } catch (SQLException e) {
            onSqlException(e);
        }
    }

}
