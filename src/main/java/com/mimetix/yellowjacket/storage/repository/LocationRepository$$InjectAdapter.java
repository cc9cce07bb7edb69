package com.mimetix.yellowjacket.storage.repository;

import com.j256.ormlite.dao.Dao;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * The generated injection adapter that is used by dagger to perform the
 * injection.
 */
public final class LocationRepository$$InjectAdapter
        extends Binding<LocationRepository> implements Provider<LocationRepository>, MembersInjector<LocationRepository> {
    private Binding<Dao<Location, Integer>> locationDao;
    private Binding<Dao<Equipment, Integer>> equipmentDao;
    private Binding<ObjectRepository> supertype;

    /**
     * The false argument marks the binding as not singleton, so each get() builds a new
     * repository.
     */
    public LocationRepository$$InjectAdapter() {
        super("com.mimetix.yellowjacket.storage.repository.LocationRepository", "members/com.mimetix.yellowjacket.storage.repository.LocationRepository", false, LocationRepository.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The keys must match the provided Dao bindings exactly, generic arguments included, or
        // linking fails.
        locationDao = (Binding<Dao<Location, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.mimetix.yellowjacket.storage.model.Location, java.lang.Integer>", LocationRepository.class, getClass().getClassLoader());
        equipmentDao = (Binding<Dao<Equipment, Integer>>) linker.requestBinding("com.j256.ormlite.dao.Dao<com.mimetix.yellowjacket.storage.model.Equipment, java.lang.Integer>", LocationRepository.class, getClass().getClassLoader());
        // The trailing false and true mark the supertype binding as allowed to have no injectable
        // members and as library-owned. ObjectRepository then needs no @Inject members.
        supertype = (Binding<ObjectRepository>) linker.requestBinding("members/com.mimetix.yellowjacket.storage.repository.ObjectRepository", LocationRepository.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect the bindings this adapter depends on.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor dependencies go in the first set. The supertype goes in the members set,
        // since it is only used by injectMembers.
        getBindings.add(locationDao);
        getBindings.add(equipmentDao);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully injected instance.
     */
    @Override
    public LocationRepository get() {
        // The argument order must follow LocationRepository's constructor: the location DAO, then
        // the equipment DAO.
        LocationRepository object = new LocationRepository(locationDao.get(), equipmentDao.get());
        injectMembers(object);
        return object;
    }

    /**
     * Used to inject any members declared in supertypes.
     */
    @Override
    public void injectMembers(LocationRepository object) {
        // Runs supertype member injection after construction, so ObjectRepository fields are set
        // before the object is handed out.
        supertype.injectMembers(object);
    }

}
