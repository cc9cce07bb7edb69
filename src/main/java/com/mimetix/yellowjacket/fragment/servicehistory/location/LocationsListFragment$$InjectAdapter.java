/*
 * Dagger 1 binding that creates a LocationsListFragment and injects its list adapter, two
 * repositories and SharedPreferences. attach resolves each dependency from the linker by string
 * key, and getDependencies reports the same bindings to the graph. get and injectMembers read the
 * resolved bindings, so they depend on attach having run. The BaseFragment members are injected
 * last through the supertype binding.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.adapter.LocationListAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code LocationsListFragment}'s fields and methods.
 */
public final class LocationsListFragment$$InjectAdapter extends Binding<LocationsListFragment>
    implements Provider<LocationsListFragment>, MembersInjector<LocationsListFragment> {
  private Binding<LocationListAdapter> adapter;
  private Binding<LocationRepository> mLocationRepository;
  private Binding<EquipmentRepository> mEquipmentRepository;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<BaseFragment> supertype;

  /**
   * The binding is not a singleton, so each get() returns a new fragment.
   */
  public LocationsListFragment$$InjectAdapter() {
    super("com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment",
        "members/com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment",
            false, LocationsListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    adapter = (Binding<LocationListAdapter>) linker.requestBinding("com.mimetix.yellowjacket.adapter.LocationListAdapter", LocationsListFragment.class, getClass().getClassLoader());
    mLocationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", LocationsListFragment.class, getClass().getClassLoader());
    mEquipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", LocationsListFragment.class, getClass().getClassLoader());
    // SharedPreferences is requested by its plain class-name key, so the graph has to contain a
    // binding for that exact key.
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LocationsListFragment.class, getClass().getClassLoader());
    // The "members/" key requests members injection of the superclass on the same object instead
    // of a new instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", LocationsListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to acquire dependencies again at the next graph
   * traversal.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, so all go in the members set and getBindings stays empty.
    injectMembersBindings.add(adapter);
    injectMembersBindings.add(mLocationRepository);
    injectMembersBindings.add(mEquipmentRepository);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocationsListFragment get() {
    LocationsListFragment result = new LocationsListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationsListFragment object) {
    // The fields are package-private, which lets this same-package class assign them directly.
    object.adapter = adapter.get();
    object.mLocationRepository = mLocationRepository.get();
    object.mEquipmentRepository = mEquipmentRepository.get();
    object.sharedPreferences = sharedPreferences.get();
    supertype.injectMembers(object);
  }

}
