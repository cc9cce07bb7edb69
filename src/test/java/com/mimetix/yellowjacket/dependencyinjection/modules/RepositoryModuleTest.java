/*
 * Builds the database helper and both repositories from RepositoryModule's provider methods, as
 * the dependency graph would. It then saves a location with one piece of equipment and a log-type
 * history entry for them. It reads all of them back by location id and by equipment id. Both
 * repositories are given the same helper, so the history entry refers to rows saved through the
 * location repository.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import static org.junit.Assert.assertEquals;

import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepositoryModuleTest {

    @Test
    public void repositoriesSaveAndFindALocationItsEquipmentAndItsHistory() {
        RepositoryModule module = new RepositoryModule();
        // One helper is handed to both repositories so that they read and write the same database.
        DatabaseHelper helper = module.providesDatabaseHelper(RuntimeEnvironment.getApplication());
        LocationRepository locations = module.providesLocationRepository(helper);
        SessionHistoryRepository history = module.providesSessionHistoryRepository(helper);

        Location location = new Location();
        location.setCompany("Acme Cooling");
        location.setLastName("Smith");
        Equipment equipment = new Equipment("RTU-4", location);
        // The location and equipment are saved before the history entry, and their ids are read
        // afterwards, so this save must assign the ids that the lookups below use.
        locations.saveNewLocation(location, equipment);

        SessionHistoryDetail detail = new SessionHistoryDetail();
        detail.setLocation(location);
        detail.setEquipment(equipment);
        detail.setNotes("charged 2 lb");
        detail.setLogStartTime(new Date());
        detail.setDetailType(SessionHistoryDetail.DETAIL_TYPE_LOG);
        history.save(detail);

        Location found = locations.find(location.getId());
        assertEquals("Acme Cooling", found.getCompany());
        assertEquals("RTU-4", found.getEquipmentAsList().get(0).getEquipmentId());
        List<SessionHistoryDetail> byLocation = history.findSessionHistoryByLocationId(location.getId());
        // Exactly one entry is expected, so a save that wrote the entry twice would fail here.
        assertEquals(1, byLocation.size());
        assertEquals("charged 2 lb", byLocation.get(0).getNotes());
        List<SessionHistoryDetail> byEquipment = history.findSessionHistoryByEquipmentId(equipment.getId());
        // The entry found by equipment id must come back with its equipment loaded, not just its
        // id.
        assertEquals("RTU-4", byEquipment.get(0).getEquipment().getEquipmentId());
    }
}
