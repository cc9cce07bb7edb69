package com.mimetix.yellowjacket.dependencyinjection.modules;

import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import javax.inject.Named;

/**
 * Provides the stored locations for injection.
 */
@Module (
        complete = false,
        library = true
)

public class LocationModule {

    /**
     * Provides the list of locations from the {@link com.mimetix.yellowjacket.storage.model.Location} table.
     *
     * @param   locationRepository  A {@link com.mimetix.yellowjacket.storage.repository.LocationRepository} instance, injected by
     *                              Dagger.
     * @return  A List of all {@link com.mimetix.yellowjacket.storage.model.Location} instances.
     */
    @Provides @Named("location-list")
    List<Location> providesLocationList (LocationRepository locationRepository) {

        // This provider is not @Singleton, so every injection of the "location-list" list runs
        // findAll again. Each consumer therefore gets the table's current contents, not a cached
        // list.
        return locationRepository.findAll();
    }
}
