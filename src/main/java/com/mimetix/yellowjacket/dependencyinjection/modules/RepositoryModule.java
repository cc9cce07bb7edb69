/*
 * Declares how the storage layer is built for injection: one DatabaseHelper from the application
 * Context, and six repositories, each given ORMLite DAOs created over that helper. Each repository
 * method wraps the helper in a new AndroidConnectionSource, asks DaoManager for a DAO per model
 * class, and passes the DAOs to the repository's constructor. Every method is a singleton, so
 * within one graph each runs at most once. A SQLException while creating a DAO is rethrown
 * unchecked and surfaces when the repository is first injected.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import android.content.Context;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForApplication;
import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.DeviceSensorAssignment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.model.RefrigerantDBVersion;
import com.mimetix.yellowjacket.storage.model.RefrigerantSat;
import com.mimetix.yellowjacket.storage.model.SatPressure;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.Module;
import dagger.Provides;

import java.sql.SQLException;

import javax.inject.Singleton;

/**
 * Not complete, because the ForApplication Context comes from another module; library, so
 * providers that nothing injects are allowed.
 */
@Module(complete = false, library = true)
public class RepositoryModule {
    /**
     * Singleton, so all repositories receive the same helper and therefore the same underlying
     * database.
     */
    @Provides
    @Singleton
    DatabaseHelper providesDatabaseHelper(@ForApplication Context context) {
        return new DatabaseHelper(context);
    }

    @Provides
    @Singleton
    LocationRepository providesLocationRepository(DatabaseHelper databaseHelper) {
        try {
            // The connection source is local to this method; each provider below wraps the same
            // helper in its own source.
            ConnectionSource connectionSource =
                    new AndroidConnectionSource(databaseHelper);
            Dao<Location, Integer> locationDao =
                    DaoManager.createDao(connectionSource, Location.class);
            // LocationRepository receives the Equipment DAO alongside the Location DAO.
            Dao<Equipment, Integer> equipmentDao =
                    DaoManager.createDao(connectionSource, Equipment.class);
            return new LocationRepository(locationDao, equipmentDao);
        }
        catch (SQLException e) {
            // Provides methods cannot throw checked exceptions, so the SQLException is wrapped
            // with its cause kept.
            throw new RuntimeException(e);
        }
    }
    
    @Provides
    @Singleton
    SessionHistoryRepository providesSessionHistoryRepository(DatabaseHelper databaseHelper) {
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(databaseHelper);
            Dao<SessionHistoryDetail, Integer> sessionHistoryDtlDao =
                    DaoManager.createDao(connectionSource, SessionHistoryDetail.class);

            Dao<Location, Integer> locationDao =
                    DaoManager.createDao(connectionSource, Location.class);
            Dao<Equipment, Integer> equipmentDao =
                    DaoManager.createDao(connectionSource, Equipment.class);

            // Constructor order is location, session detail, then equipment DAO, which differs
            // from the order the DAOs are created in.
            return new SessionHistoryRepository(locationDao, sessionHistoryDtlDao, equipmentDao);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    @Provides
    @Singleton
    EquipmentRepository providesEquipmentRepository(DatabaseHelper helper)
    {
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            // EquipmentRepository needs only this one DAO.
            Dao<Equipment, Integer> equipmentDao = DaoManager.createDao(connectionSource, Equipment.class);
            return new EquipmentRepository(equipmentDao);
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Provides
    @Singleton
    DeviceSensorAssignmentRepository providesDeviceSensorAssignment(DatabaseHelper helper)
    {
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            // This DAO's id type is Long, unlike the Integer-keyed DAOs elsewhere in this module.
            Dao<DeviceSensorAssignment, Long> deviceSensorAssignmentDao = DaoManager.createDao(connectionSource, DeviceSensorAssignment.class);
            return new DeviceSensorAssignmentRepository(deviceSensorAssignmentDao);
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Provides
    @Singleton
    QuickStartSettingsRepository providesQuickStartSettingsRepository(DatabaseHelper helper)
    {
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            // QuickStartSettingsRepository is built from this single Integer-keyed DAO.
            Dao<QuickStartSettings, Integer> quickStartSettingsDao = DaoManager.createDao(connectionSource, QuickStartSettings.class);
            return new QuickStartSettingsRepository(quickStartSettingsDao);
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Provides
    @Singleton
    YellowJacketDataRepository providesYellowJacketDataRepository(DatabaseHelper helper)
    {
        try {
            ConnectionSource connectionSource = new AndroidConnectionSource(helper);
            Dao<Refrigerant, Integer> refDao = DaoManager.createDao(connectionSource, Refrigerant.class);
            Dao<SatPressure, Integer> satDao = DaoManager.createDao(connectionSource, SatPressure.class);
            // RefrigerantSat and RefrigerantDBVersion are keyed by Integer, like the other DAOs here.
            Dao<RefrigerantSat, Integer> refSatDao = DaoManager.createDao(connectionSource, RefrigerantSat.class);
            Dao<RefrigerantDBVersion, Integer> refDBVersionDao = DaoManager.createDao(connectionSource, RefrigerantDBVersion.class);
            // DAOs are passed in the order Refrigerant, SatPressure, RefrigerantSat,
            // RefrigerantDBVersion.
            return new YellowJacketDataRepository(refDao, satDao, refSatDao, refDBVersionDao);
        }
        catch (SQLException e) {
            // Any of the four DAO creations failing aborts the whole repository; none is built
            // partially.
            throw new RuntimeException(e);
        }
    }

}
