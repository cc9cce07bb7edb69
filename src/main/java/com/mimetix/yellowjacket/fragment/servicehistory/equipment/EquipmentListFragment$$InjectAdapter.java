/*
 * Lets the injection linker create and fill an EquipmentListFragment. attach looks up one binding
 * per injected field by the field type's key. getDependencies reports those bindings as
 * members-injection dependencies. injectMembers copies each binding's value into the matching
 * fragment field. attach must run before the other methods, because they read the binding fields
 * it sets, and get simply constructs the fragment and then injects it.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.adapter.EquipmentListAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EquipmentListFragment}'s injectable dependencies.
 */
public final class EquipmentListFragment$$InjectAdapter extends Binding<EquipmentListFragment> implements Provider<EquipmentListFragment>, MembersInjector<EquipmentListFragment> {
  /**
   * Each field holds the linker's binding for the fragment field of the same name, and stays null
   * until attach runs.
   */
  private Binding<EquipmentListAdapter> mEquipmentAdapter;
  private Binding<LocationRepository> mLocationRepository;
  private Binding<SessionHistoryRepository> mSessionHistoryRepo;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SessionManager> sessionManager;
  private Binding<EquipmentRepository> equipmentRepository;
  private Binding<LocationRepository> locationRepository;
  /**
   * Members binding for BaseFragment, so the superclass's injected fields are filled as part of
   * the same call.
   */
  private Binding<BaseFragment> supertype;

  public EquipmentListFragment$$InjectAdapter() {
    // Registers under the plain class name as the provide key and the "members/"-prefixed name as
    // the members key, with the singleton flag false, so each get call returns a new fragment.
    super("com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentListFragment", "members/com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentListFragment", false, EquipmentListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mEquipmentAdapter = (Binding<EquipmentListAdapter>) linker.requestBinding("com.mimetix.yellowjacket.adapter.EquipmentListAdapter", EquipmentListFragment.class, getClass().getClassLoader());
    mLocationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", EquipmentListFragment.class, getClass().getClassLoader());
    mSessionHistoryRepo = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", EquipmentListFragment.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", EquipmentListFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", EquipmentListFragment.class, getClass().getClassLoader());
    equipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", EquipmentListFragment.class, getClass().getClassLoader());
    // Requests the same key as mLocationRepository, so both fragment fields are filled from
    // bindings for LocationRepository.
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", EquipmentListFragment.class, getClass().getClassLoader());
    // The two trailing flags are mustHaveInjections false and library true, so the linker accepts
    // a supertype binding even when BaseFragment declares no injected fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", EquipmentListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go into the members set and none into the get set, because the fragment is
    // built with its no-argument constructor and only its fields need these values.
    injectMembersBindings.add(mEquipmentAdapter);
    injectMembersBindings.add(mLocationRepository);
    injectMembersBindings.add(mSessionHistoryRepo);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(equipmentRepository);
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EquipmentListFragment get() {
    // Construction takes no arguments, so all dependencies arrive through injectMembers right
    // after.
    EquipmentListFragment result = new EquipmentListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EquipmentListFragment object) {
    // Each get call on a field binding yields the value assigned to the field of the same name,
    // and requires attach to have linked the binding first.
    object.mEquipmentAdapter = mEquipmentAdapter.get();
    object.mLocationRepository = mLocationRepository.get();
    object.mSessionHistoryRepo = mSessionHistoryRepo.get();
    object.sharedPreferences = sharedPreferences.get();
    object.sessionManager = sessionManager.get();
    object.equipmentRepository = equipmentRepository.get();
    object.locationRepository = locationRepository.get();
    // Superclass fields are filled after this class's own fields.
    supertype.injectMembers(object);
  }
}
