/*
 * Opens the yellowjacket.db SQLite file through OrmLite and makes sure a table exists for each of
 * nine model classes. First creation and every version upgrade run the same initSchema step, which
 * only creates missing tables. Existing tables, with their columns and rows, are left as they are.
 */
package com.mimetix.yellowjacket.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mimetix.yellowjacket.storage.model.DeviceSensorAssignment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.model.RefrigerantDBVersion;
import com.mimetix.yellowjacket.storage.model.RefrigerantSat;
import com.mimetix.yellowjacket.storage.model.SatPressure;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "yellowjacket.db";
    /**
     * Raising this number makes existing installs run onUpgrade on their next open, which here
     * only adds tables that do not exist yet.
     */
    private static final int DATABASE_VERSION = 18;

    Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        initSchema(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        initSchema(connectionSource);
    }

    /**
     * Each createTableIfNotExists call skips a table that is already present, so running this
     * again on an up-to-date database changes nothing.
     */
    private void initSchema(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Location.class);
            TableUtils.createTableIfNotExists(connectionSource, SessionHistoryDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceSensorAssignment.class);
            TableUtils.createTableIfNotExists(connectionSource, Equipment.class);
            TableUtils.createTableIfNotExists(connectionSource, QuickStartSettings.class);
            TableUtils.createTableIfNotExists(connectionSource, Refrigerant.class);
            TableUtils.createTableIfNotExists(connectionSource, RefrigerantSat.class);
            TableUtils.createTableIfNotExists(connectionSource, SatPressure.class);
            TableUtils.createTableIfNotExists(connectionSource, RefrigerantDBVersion.class);
        } catch (SQLException e) {
            // onCreate and onUpgrade cannot throw the checked SQLException, so a failure is
            // rethrown unchecked and propagates out of the open call.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
