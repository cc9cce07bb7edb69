/*
 * Gives the app one object for reading and writing the refrigerant tables through four ORMLite
 * DAOs: refrigerants, saturation pressures, per-refrigerant saturation rows and the data version.
 * Reads copy query results into new lists and sort them. Refrigerants are sorted by the shared
 * comparator and pressures in ascending numeric order. Writes use createOrUpdate, either row by
 * row or for a whole list inside callBatchTasks. Each delete method empties one table. After a
 * failed query, a method returns its starting value (empty list, 0, null or a fresh object) if
 * onSqlException returns.
 */
package com.mimetix.yellowjacket.storage.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mimetix.yellowjacket.common.RefrigerantComparator;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.model.RefrigerantDBVersion;
import com.mimetix.yellowjacket.storage.model.RefrigerantSat;
import com.mimetix.yellowjacket.storage.model.SatPressure;
import com.mimetix.yellowjacket.storage.utils.RefrigerantUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the ORMLite DAOs for refrigerants, saturation pressures, refrigerant/saturation links and
 * the data version. SQLExceptions go to onSqlException, which rethrows them unchecked. The batch
 * saves print theirs first.
 */
public class YellowJacketDataRepository extends ObjectRepository{

   /**
    * findAllRefrigerants sorts with this comparator, and findAllAutoRefrigerants keeps that order
    * because it filters the sorted list.
    */
   private RefrigerantComparator comparator = new RefrigerantComparator();

   private Dao<Refrigerant, Integer> refrigerantDao;
   private Dao<SatPressure, Integer> satPressureDao;
   private Dao<RefrigerantSat, Integer> refrigerantSatDao;
   private Dao<RefrigerantDBVersion, Integer> refrigerantVersionDao;

   public YellowJacketDataRepository(Dao<Refrigerant, Integer> refrigerantDao,
                                     Dao<SatPressure, Integer> satPressureDao,
                                     Dao<RefrigerantSat, Integer> refrigerantSatDao,
                                     Dao<RefrigerantDBVersion, Integer> refrigerantVersionDao) {
      this.refrigerantDao = refrigerantDao;
      this.satPressureDao = satPressureDao;
      this.refrigerantSatDao = refrigerantSatDao;
      this.refrigerantVersionDao = refrigerantVersionDao;
   }

   /**
    * Reads every version row and returns the first one. With more than one row, clearVersions
    * deletes all of them, but the first row already read is still returned. An empty table gives
    * null, and so does a failed query if onSqlException returns, because the list starts empty.
    */
   public RefrigerantDBVersion getVersion() {
      List<RefrigerantDBVersion> versions = new ArrayList<>(1);

      try {
         versions = refrigerantVersionDao.queryForAll();
      } catch (SQLException e) {
         onSqlException(e);
      }
      if (versions.size() > 0) {
         if (versions.size() > 1) clearVersions();
         return versions.get(0);
      }
      return null;
   }

   /**
    * A delete builder with no where clause removes every row of the version table.
    */
   public void clearVersions() {
      try {
         DeleteBuilder<RefrigerantDBVersion, Integer> deleteBuilder = refrigerantVersionDao.deleteBuilder();
         deleteBuilder.delete();
      } catch (SQLException e) {
         onSqlException(e);
      }
   }

   /**
    * Runs a count query instead of loading rows. The result stays 0 if the query fails and
    * onSqlException returns.
    */
   public long getRefrigerantCount() {
      long count = 0;

      try {
         count = refrigerantDao.queryBuilder().countOf();
      } catch (SQLException e) {
         onSqlException(e);
      }

      return count;
   }

   /**
    * Rows are copied into a new list before sorting, so the caller gets a list it may modify,
    * ordered by the comparator field.
    */
   public List<Refrigerant> findAllRefrigerants() {
      List<Refrigerant> refrigerants = new ArrayList<>();
      try {
         refrigerants.addAll(refrigerantDao.queryForAll());
      } catch (SQLException e) {
         onSqlException(e);
      }

      Collections.sort(refrigerants, comparator);

      return refrigerants;
   }

   /**
    * Keeps refrigerants whose name passes RefrigerantUtil.isRefrigerantAutomotive, in comparator
    * order. The array length only sets the list's starting capacity; the result may hold more or
    * fewer entries.
    */
   public List<Refrigerant> findAllAutoRefrigerants() {
      List<Refrigerant> allRefrigerants = findAllRefrigerants();
      List<Refrigerant> autoRefrigerants = new ArrayList<>(RefrigerantUtil.AUTOMOTIVE_REFRIGERANTS.length);

      for (Refrigerant refrigerant : allRefrigerants ) {
         if (RefrigerantUtil.isRefrigerantAutomotive(refrigerant.getName())) {
            autoRefrigerants.add(refrigerant);
         }
      }
      return autoRefrigerants;
   }

   /**
    * Selects rows whose type column equals SatPressure.VAPOR and keeps only each pressure value.
    * The values are sorted ascending, so rows 3.5, 1.0 and 2.0 give [1.0, 2.0, 3.5]. Duplicate
    * values are kept.
    */
   public List<Float> findAllVapSatPressures() {
      List<Float> vapSatPressures = new ArrayList<>();
      QueryBuilder<SatPressure, Integer> queryBuilder;
      try {
         queryBuilder = satPressureDao.queryBuilder();
         // 485 is the vapor saturation pressure type
         queryBuilder.where().eq("type", SatPressure.VAPOR);
         List<SatPressure> pressures = queryBuilder.query();

         for (SatPressure pressure : pressures) {
            vapSatPressures.add(pressure.getPressure());
         }
         Collections.sort(vapSatPressures);
      } catch (SQLException e) {
         onSqlException(e);
      }

      return vapSatPressures;
   }

   /**
    * Works like findAllVapSatPressures, but for rows typed SatPressure.LIQUID.
    */
   public List<Float> findAllLiqSatPressures() {
      List<Float> liqSatPressures = new ArrayList<>();
      QueryBuilder<SatPressure, Integer> queryBuilder;
      try {
         queryBuilder = satPressureDao.queryBuilder();
         // 139 is the liquid saturation pressure type
         queryBuilder.where().eq("type", SatPressure.LIQUID);
         List<SatPressure> pressures = queryBuilder.query();

         for (SatPressure pressure : pressures) {
            liqSatPressures.add(pressure.getPressure());
         }
         Collections.sort(liqSatPressures);
      } catch (SQLException e) {
         onSqlException(e);
      }
      return liqSatPressures;
   }

   /**
    * createOrUpdate inserts the object when its id is unset or not yet in the table, and otherwise
    * overwrites that row.
    */
   public void saveRefrigerant(Refrigerant refrigerant) {
      try {
         refrigerantDao.createOrUpdate(refrigerant);
      } catch (SQLException e) {
         onSqlException(e);
      }
   }

   /**
    * An empty list runs an empty batch and writes nothing.
    */
   public void saveRefrigerantList(final List<Refrigerant> refrigerantList) {
      try {
         // All rows are written inside one callBatchTasks call. callBatchTasks declares Exception,
         // so the catch is broader than in the single saves and wraps it for onSqlException.
         refrigerantDao.callBatchTasks(() -> {
            for (Refrigerant refrigerant : refrigerantList) {
               refrigerantDao.createOrUpdate(refrigerant);
            }
            return null;
         });
      } catch (Exception e) {
         e.printStackTrace();
         // The original exception becomes the cause of the new SQLException.
         onSqlException(new SQLException(e));
      }
   }

   /**
    * Removes every refrigerant row. YellowJacketDataLoader deletes the saturation rows that point
    * to refrigerants before calling this.
    */
   public void deleteRefrigerantList() {
      try {
         DeleteBuilder<Refrigerant, Integer> deleteBuilder =  refrigerantDao.deleteBuilder();
         deleteBuilder.delete();
      } catch (SQLException e) {
         onSqlException(e);
      }
   }

   /**
    * Returns the first row whose name column equals the argument, or null when none matches. The
    * fresh Refrigerant is returned only if the query throws and onSqlException returns.
    */
   public Refrigerant findRefrigerantByName(String name) {
      Refrigerant refrigerant = new Refrigerant();
      try {
         refrigerant = refrigerantDao.queryBuilder().where().eq("name", name).queryForFirst();
      } catch (SQLException e) {
         onSqlException(e);
      }
      return refrigerant;
   }

   /**
    * queryForId gives null when no row has this id. The fresh Refrigerant is returned only after a
    * failure that onSqlException lets through.
    */
   public Refrigerant findRefrigerantById(int id) {
      Refrigerant refrigerant = new Refrigerant();
      try {
         refrigerant = refrigerantDao.queryForId(id);
      } catch (SQLException e) {
         onSqlException(e);
      }
      return refrigerant;
   }

   /**
    * Empties the table of per-refrigerant saturation rows.
    */
   public void deleteRefrigerantSats() {
      try {
         DeleteBuilder<RefrigerantSat, Integer> deleteBuilder =  refrigerantSatDao.deleteBuilder();
         deleteBuilder.delete();
      } catch (SQLException e) {
         onSqlException(e);
      }
   }

   /**
    * Writes all given rows in one callBatchTasks call. Any exception from the batch is printed,
    * then wrapped in a SQLException.
    */
   public void saveRefrigerantSats(final List<RefrigerantSat> refrigerantSats) {
      try {
         refrigerantSatDao.callBatchTasks(() -> {
            for (RefrigerantSat sat : refrigerantSats) {
               refrigerantSatDao.createOrUpdate(sat);
            }
            return null;
         });
      } catch (Exception e) {
         e.printStackTrace();
         onSqlException(new SQLException(e));
      }
   }

   public void saveSatPressureList(final List<SatPressure> satPressureList) {
      try {
         // One batch for the whole list. Failures are printed, then passed to onSqlException.
         satPressureDao.callBatchTasks(() -> {
            for (SatPressure pressure : satPressureList) {
               satPressureDao.createOrUpdate(pressure);
            }
            return null;
         });
      } catch (Exception e) {
         e.printStackTrace();
         onSqlException(new SQLException(e));
      }
   }

   /**
    * Removes every saturation pressure row, of both types.
    */
   public void deleteSatPressureList() {
      try {
         DeleteBuilder<SatPressure, Integer> deleteBuilder = satPressureDao.deleteBuilder();
         deleteBuilder.delete();
      } catch (SQLException e) {
         onSqlException(e);
      }
   }

   public void saveSatPressure(SatPressure pressure) {
      try {
         satPressureDao.createOrUpdate(pressure);
      }
      catch (SQLException e) {
         onSqlException(e);
      }
   }

   public void saveRefrigerantSat(RefrigerantSat refrigerantSat) {
      try {
         refrigerantSatDao.createOrUpdate(refrigerantSat);
      }
      catch (SQLException e) {
         onSqlException(e);
      }
   }

   /**
    * Saving a version whose id already exists overwrites that row instead of adding one, which is
    * how the loader keeps a single version row.
    */
   public void saveDBVersion(RefrigerantDBVersion version) {
      try {
         refrigerantVersionDao.createOrUpdate(version);
      }
      catch (SQLException e) {
         onSqlException(e);
      }
   }
}
