/*
 * Exposes the stored location list to the graph under a named key. getBindings registers one
 * adapter: its attach resolves the LocationRepository binding by key, and its get() passes that
 * repository to providesLocationList. The module is marked incomplete and a library, so the
 * repository may come from another module in the same graph. newModule builds the module with no
 * arguments.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link Provides} methods for {@link LocationModule}.
 */
public final class LocationModule$$ModuleAdapter extends ModuleAdapter<LocationModule> {
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  private static final String[] INJECTS = new String[] {
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  public LocationModule$$ModuleAdapter() {
    super(LocationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, final LocationModule module) {
    // The Named qualifier value location-list is part of the key, so consumers must request that
    // exact name together with the List of Location type.
    map.contributeProvidesBinding("@javax.inject.Named(value=location-list)/java.util.List<com.mimetix.yellowjacket.storage.model.Location>", new ProvidesLocationListProvidesAdapter(module));
  }

  @Override public LocationModule newModule() {
    return new LocationModule();
  }

  /**
   * Provides the list of locations from the {@link com.mimetix.yellowjacket.storage.model.Location} table.
   */
  public static final class ProvidesLocationListProvidesAdapter extends ProvidesBinding<List<Location>> implements Provider<List<Location>> {
    private final LocationModule module;

    private Binding<LocationRepository> repository;

    public ProvidesLocationListProvidesAdapter(LocationModule module) {
      // The singleton flag is false, so the graph does not keep the result. Each injection calls
      // get() again, which runs the repository's findAll once more.
      super("@javax.inject.Named(value=location-list)/java.util.List<com.mimetix.yellowjacket.storage.model.Location>", false, "com.mimetix.yellowjacket.dependencyinjection.modules.LocationModule", "providesLocationList");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // repository is null until this runs, and get() depends on it being set.
      repository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", LocationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the repository here lets the graph link and check it before get() is called.
      getBindings.add(repository);
    }

    @Override public List<Location> get() {
      return module.providesLocationList(repository.get());
    }
  }
}
