/*
 * Supplies SaveSessionFragment instances and fills their injected fields for the dependency graph.
 * attach must run first: it asks the Linker for one binding per injected field, plus a
 * members-only binding for BaseFragment, and stores them in the fields. getDependencies reports
 * those same six bindings as member-injection dependencies. get builds a fragment with the
 * no-argument constructor and passes it to injectMembers, which sets the five fields and then lets
 * the superclass binding inject its own members.
 */
package com.mimetix.yellowjacket.fragment.readingsession;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SaveSessionFragment$$InjectAdapter extends Binding<SaveSessionFragment> implements Provider<SaveSessionFragment>, MembersInjector<SaveSessionFragment> {
  private Binding<SessionManager> sessionManager;
  private Binding<LocationRepository> locationRepository;
  private Binding<EquipmentRepository> equipmentRepository;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SharingManager> sharingManager;
  private Binding<BaseFragment> supertype;

  public SaveSessionFragment$$InjectAdapter() {
    // Two keys are passed: the plain class name, under which the fragment can be provided, and a
    // members/ key used only for field injection; false asks for no single shared instance.
    super("com.mimetix.yellowjacket.fragment.readingsession.SaveSessionFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.SaveSessionFragment", false, SaveSessionFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", SaveSessionFragment.class, getClass().getClassLoader());
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", SaveSessionFragment.class, getClass().getClassLoader());
    equipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", SaveSessionFragment.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SaveSessionFragment.class, getClass().getClassLoader());
    sharingManager = (Binding<SharingManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SharingManager", SaveSessionFragment.class, getClass().getClassLoader());
    // The members/ key with the two extra flags requests only BaseFragment's field injection, not
    // a way to build a BaseFragment; without it the superclass fields would stay unset.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", SaveSessionFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather dependencies for the current binding
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into the get set, because the constructor takes no
    // arguments and these bindings are only used to fill fields.
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(equipmentRepository);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(sharingManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SaveSessionFragment get() {
    SaveSessionFragment result = new SaveSessionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SaveSessionFragment object) {
    // Each binding here is one stored by attach, so calling this before attach fails with a
    // NullPointerException on the first field.
    object.sessionManager = sessionManager.get();
    object.locationRepository = locationRepository.get();
    object.equipmentRepository = equipmentRepository.get();
    object.sharedPreferences = sharedPreferences.get();
    object.sharingManager = sharingManager.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
