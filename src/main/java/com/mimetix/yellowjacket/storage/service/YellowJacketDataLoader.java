/*
 * Fills the local database from refrigerant data bundled as raw resources and reports progress as
 * a percentage. databaseNeedsUpgrade compares a version read from a raw resource with the stored
 * version row and keeps the bundled number in bundledVersion. reLoadYellowJacketData later writes
 * bundledVersion, so the check must come before the reload for the right number to be stored. The
 * reload runs on an IO thread: it wipes the refrigerant tables, parses the bundled JSON with Gson,
 * saves refrigerants, their saturation rows and the pressure lists, restores the placeholder
 * location and equipment, adjusts two preferences and records the version. All database work goes
 * through the injected repositories.
 */
package com.mimetix.yellowjacket.storage.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.RawRes;
import android.util.Log;

import com.google.gson.Gson;
import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.model.RefrigerantDBVersion;
import com.mimetix.yellowjacket.storage.model.RefrigerantJSON;
import com.mimetix.yellowjacket.storage.model.RefrigerantSat;
import com.mimetix.yellowjacket.storage.model.SatPressure;
import com.mimetix.yellowjacket.storage.model.YellowJacketData;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class YellowJacketDataLoader {

   private static final String TAG = YellowJacketDataLoader.class.getSimpleName();

   private Context context;

   @Inject
   YellowJacketDataRepository yellowJacketDataRepo;
   @Inject
   LocationRepository locationRepository;
   @Inject
   EquipmentRepository equipmentRepository;
   @Inject
   SharedPreferences preferences;
   @Inject
   Gson gson;

   /** The bundled version, stored once the reload has finished. */
   private int bundledVersion;

   public YellowJacketDataLoader(Context ctx) {
      context = ctx;

      if (ctx instanceof BaseActivity)
         ((BaseActivity) ctx).inject(this);
   }

   /**
    * The id is fixed at 1, so createOrUpdate in saveDBVersion replaces the same row each time
    * instead of adding version rows.
    */
   public void updateDatabaseVersion(int version) {
      RefrigerantDBVersion dbVersion;
      dbVersion = new RefrigerantDBVersion();
      dbVersion.setId(new Integer(1));
      dbVersion.setVersion(version);

      yellowJacketDataRepo.saveDBVersion(dbVersion);
   }

   /**
    * Returns true if the database is empty or older than the bundled refrigerant data. The
    * bundled version is stored only when reLoadYellowJacketData has finished
    */
   public boolean databaseNeedsUpgrade(@RawRes int id) {
      // An empty refrigerant table needs loading, whatever the versions say.
      boolean isEmpty = yellowJacketDataRepo.getRefrigerantCount() == 0;

      // The resource must contain only an integer. Surrounding whitespace, such as a trailing
      // newline, makes parseInt throw NumberFormatException, which is not caught here.
      int version =  Integer.parseInt(getStringFromRawResource(id));
      if (!isEmpty) {
         try {
            RefrigerantDBVersion dbVersion = yellowJacketDataRepo.getVersion();
            // Example: a stored version of 3 with a bundled 4 gives true, a stored 4 with a
            // bundled 4 gives false, and a missing version row also gives true.
            if (dbVersion == null || version > dbVersion.getVersion()) {
               isEmpty = true;
            }
         } catch (Exception e) {
            // A failure reading the version is only logged, so a non-empty table then reports no
            // upgrade.
            Log.e(TAG, "Exception checking DB version: " + e.getLocalizedMessage());
         }
      }
      // Without this assignment, bundledVersion keeps its previous value (0 for a new loader), and
      // the reload would store that value.
      if (isEmpty) {
         // Stored at the end of the reload, so a reload cut short runs again at the next start.
         bundledVersion = version;
      }
      return isEmpty;
   }

   /**
    * Gets the content of the file with a specific resource id (or fileId)
    */
   private String getStringFromRawResource(@RawRes int fileId) {
      // openRawResource throws Resources.NotFoundException for an unknown id, before the try block
      // is entered.
      InputStream is = context.getResources().openRawResource(fileId);
      Writer writer = new StringWriter();

      char[] buffer = new char[1024];
      try {
         // Reads as UTF-8 in chunks of up to 1024 chars. An IOException partway through is logged,
         // and only the text read before it is returned.
         Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
         int n;
         while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
         }
      } catch (IOException e) {
         e.printStackTrace();
         Log.e("ManTooth", "Error encoding refrigerant data: " + e.getMessage());
      } finally {
         try {
            is.close();
         } catch (IOException e) {
            e.printStackTrace();
            Log.e("ManTooth", "Error closing stream: " + e.getMessage());
         }
      }

      return writer.toString();
   }

   /**
    * Replaces the preloaded data that ships with this application.
    */
   public Observable<Integer> reLoadYellowJacketData() {
      // Nothing runs until something subscribes, and each subscription repeats the whole wipe and
      // reload. subscribeOn moves the work onto the IO scheduler, so progress values and
      // completion arrive on that thread unless the subscriber adds observeOn.
      return Observable.create(new Observable.OnSubscribe<Integer>() {
         @Override
         public void call(Subscriber<? super Integer> subscriber) {
            // delete existing data
            clearYellowJacketRefrigerantData();

            //create yellow jacket json data representation from the file
            String yellowJsonString = getStringFromRawResource(R.raw.refrigerant_data);

            // create yellow jacket object
            YellowJacketData yjData = gson.fromJson(yellowJsonString, YellowJacketData.class);

            saveYellowJacketData(yjData, subscriber);
            // The version write follows every data write. onCompleted comes after the final 100
            // percent value.
            updateDatabaseVersion(bundledVersion);

            subscriber.onCompleted();
         }
      })
              .subscribeOn(Schedulers.io());
   }

   /**
    * Saturation pressures are removed first, then the per-refrigerant saturation rows, then the
    * refrigerants those rows point to.
    */
   private void clearYellowJacketRefrigerantData() {
      yellowJacketDataRepo.deleteSatPressureList();
      yellowJacketDataRepo.deleteRefrigerantSats();
      yellowJacketDataRepo.deleteRefrigerantList();
   }

   /**
    * Refrigerants are saved in one batch before their saturation rows, so each row refers to a
    * refrigerant that has already been written.
    */
   private void saveYellowJacketData(YellowJacketData yjData, Subscriber<? super Integer> subscriber) {
      List<Refrigerant> refrigerantList = new ArrayList<>();
      // There is one progress step per refrigerant, per vapor pressure and per liquid pressure,
      // plus one final step. Example: 2 refrigerants, 3 vapor and 4 liquid pressures give a
      // totalCount of 10 and emissions of 10, 20, up to 90, then 100.
      int totalCount = yjData.getRefrigerants().size() + yjData.getVapSatPressures().size()
              + yjData.getLiqSatPressures().size() + 1;
      int currentCount = 0;

      // save all refrigerants to the repository
      for (RefrigerantJSON rJson : yjData.getRefrigerants()) {
         Refrigerant refrigerant = new Refrigerant();
         refrigerant.setFavorite(false);
         refrigerant.setFlammable(rJson.isFlammable());
         refrigerant.setName(rJson.getName());
         refrigerantList.add(refrigerant);
      }

      yellowJacketDataRepo.saveRefrigerantList(refrigerantList);

      //add RefrigerantSat's relationship with each refrigerant
      for (int i = 0; i < refrigerantList.size(); i++) {
         Refrigerant refrigerant = refrigerantList.get(i);
         RefrigerantJSON rJson = yjData.getRefrigerants().get(i);

         List<RefrigerantSat> refrigerantSats = new ArrayList<>();

         // Each refrigerant gets one RefrigerantSat per liquid value, then one per vapor value,
         // and they are saved together in one batch.
         for (Integer liqSat : rJson.getLiqSat()) {
            RefrigerantSat liqSatModel = new RefrigerantSat();
            liqSatModel.setType(RefrigerantSat.LIQUID);
            liqSatModel.setPressure(liqSat);
            liqSatModel.setRefrigerant(refrigerant);
            refrigerantSats.add(liqSatModel);
         }

         for (Integer vapSat : rJson.getVapSat()) {
            RefrigerantSat vapSatModel = new RefrigerantSat();
            vapSatModel.setType(RefrigerantSat.VAPOR);
            vapSatModel.setPressure(vapSat);
            vapSatModel.setRefrigerant(refrigerant);
            refrigerantSats.add(vapSatModel);
         }

         yellowJacketDataRepo.saveRefrigerantSats(refrigerantSats);
         subscriber.onNext(getPercent(++currentCount, totalCount));
      }

      List<SatPressure> allPressures = new ArrayList<>();
      // save all vapor pressures
      for (Float vapSat : yjData.getVapSatPressures()) {
         SatPressure vapPressure  = new SatPressure(vapSat);
         vapPressure.setType(SatPressure.VAPOR);
         allPressures.add(vapPressure);
         // These steps are emitted while pressures are collected, before any of them is saved by
         // the single batch further down.
         subscriber.onNext(getPercent(++currentCount, totalCount));
      }

      // save all liquid pressures
      for (Float liqSat : yjData.getLiqSatPressures()) {
         SatPressure liqSatPressure = new SatPressure(liqSat);
         liqSatPressure.setType(SatPressure.LIQUID);
         allPressures.add(liqSatPressure);


         subscriber.onNext(getPercent(++currentCount, totalCount));
      }

      // Both pressure types go into one batch.
      yellowJacketDataRepo.saveSatPressureList(allPressures);

      // Runs only after the refrigerant and pressure data are written.
      createNullLocationAndEquipment();
      repairSharedPreferences();

      // This is the final step; with the +1 in totalCount it yields 100.
      subscriber.onNext(getPercent(++currentCount, totalCount));
   }

   /**
    * Repair the shared preferences that may be off since the database edits
    * locations and equipment
    */
   private void repairSharedPreferences() {
      fixRefrigerantId();
      initBufferIsFilledPreference();
   }

   private void initBufferIsFilledPreference() {
      // Sets false only when the key is absent, so a stored true survives a reload.
      if (!preferences.contains("bufffer_is_filled")) {
         preferences.edit().putBoolean("bufffer_is_filled", false).apply();
      }
   }

   /**
    * Replaces the refrigerant name stored under the key with the id of the matching reloaded row,
    * or -1 when no row has that name, writing the int over the same key. Once the value is an int,
    * getString throws ClassCastException, which is caught and logged. Later reloads therefore
    * leave the value unchanged.
    */
   private void fixRefrigerantId() {
      String prefKey = "session-settings-refrigerant";

      // get the saved session refrigerant
      if (!preferences.contains(prefKey)) {
         return;
      }
      try {
         String refString = preferences.getString(prefKey, "");
         Refrigerant ref = yellowJacketDataRepo.findRefrigerantByName(refString);
         int id = (ref == null ? -1 : ref.getId());
         preferences.edit().putInt(prefKey, id).apply();
      }
      catch (ClassCastException e) {
         Log.e("Repair Shared Pref",e.getMessage());
      }
   }

   /**
    * Loads the null location and equipment into the database. This is inserted
    * here because the database is flushed in the yellow jacket refrigerant data
    */
   private void createNullLocationAndEquipment() {
      // Skipped when a null location already exists, so repeated reloads add no duplicates. The
      // location is saved before the equipment that refers to it.
      if (!locationRepository.nullLocationExists()) {
         Location nullLoc = new Location();
         nullLoc.setCompany(context.getString(R.string.add_location_unspecified));
         nullLoc.setIsNullLocation(true);
         locationRepository.save(nullLoc);
         Equipment equipment = new Equipment();
         equipment.setEquipmentId(context.getString(R.string.add_equipment_unspecified));
         equipment.setLocation(nullLoc);
         equipment.setNullEquipment(true);
         equipmentRepository.save(equipment);
      }
   }

   /**
    * Returns a whole percentage, truncated toward zero: 1 of 3 gives 33 and 2 of 3 gives 66. In
    * this class total is always at least 1, so there is no division by zero.
    */
   private int getPercent(int i, int total) {
      double percent = (double) i / (double) total;
      return (int) (percent * 100);
   }
}
