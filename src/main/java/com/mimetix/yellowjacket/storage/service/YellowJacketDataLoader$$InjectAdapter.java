/*
 * Lets Dagger fill the five @Inject fields of YellowJacketDataLoader, which builds itself from a
 * Context and asks for injection instead of being built by the graph. The linker calls attach to
 * look up one binding per field type. getDependencies reports them all as members-injection
 * dependencies. injectMembers copies each binding's current value into the matching field. attach
 * must run before injectMembers, because injectMembers reads the bindings that attach stores.
 */
package com.mimetix.yellowjacket.storage.service;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class YellowJacketDataLoader$$InjectAdapter extends Binding<YellowJacketDataLoader> implements MembersInjector<YellowJacketDataLoader> {
  private Binding<YellowJacketDataRepository> yellowJacketDataRepo;
  private Binding<LocationRepository> locationRepository;
  private Binding<EquipmentRepository> equipmentRepository;
  private Binding<SharedPreferences> preferences;
  private Binding<Gson> gson;

  public YellowJacketDataLoader$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing loader and
    // cannot construct one. The false argument marks it as not a singleton.
    super(null, "members/com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader", false, com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name. The loader class is passed as the requester, so a
    // missing binding can be traced back to it.
    yellowJacketDataRepo = (Binding<YellowJacketDataRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader.class, getClass().getClassLoader());
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader.class, getClass().getClassLoader());
    equipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader.class, getClass().getClassLoader());
    preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings, because the loader needs no constructor arguments from the
    // graph.
    injectMembersBindings.add(yellowJacketDataRepo);
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(equipmentRepository);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(gson);
  }

  @Override
  public void injectMembers(YellowJacketDataLoader object) {
    // The loader's fields are package-private, so this class in the same package can assign them
    // directly.
    object.yellowJacketDataRepo = yellowJacketDataRepo.get();
    object.locationRepository = locationRepository.get();
    object.equipmentRepository = equipmentRepository.get();
    object.preferences = preferences.get();
    object.gson = gson.get();
  }
}
