/*
 * Creates and fills SessionSettingsFragment for the Dagger object graph. attach() must run first:
 * it looks up one binding for each injected field, plus the members binding of BaseFragment.
 * getDependencies() reports those bindings so the linker can resolve them. get() and
 * injectMembers() then pull a value from each binding into the matching field on the fragment.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Dagger binding that provides and injects com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment. */
public final class SessionSettingsFragment$$InjectAdapter extends Binding<com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment> implements Provider<com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment>, MembersInjector<com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment> {
  /**
   * Each field holds the binding for one injected field of the fragment and stays null until
   * attach() runs.
   */
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<YellowJacketDataRepository> yellowJacketDataRepo;
  private Binding<LocationRepository> locationRepository;
  private Binding<EquipmentRepository> equipmentRepository;
  /**
   * Members-injection binding for BaseFragment, so fields declared on the superclass are filled as
   * well.
   */
  private Binding<BaseFragment> supertype;

  /**
   * Registers under both the plain type key and the "members/" key, with the singleton flag false,
   * so each get() builds a new fragment.
   */
  public SessionSettingsFragment$$InjectAdapter() {
    super("com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment", false, com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment.class);
  }

  /**
   * Resolves each dependency by its fully qualified key, using SessionSettingsFragment as the
   * requiring class and this adapter's class loader.
   */
  @Override public void attach(Linker linker) {
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment.class, getClass().getClassLoader());
    yellowJacketDataRepo = (Binding<YellowJacketDataRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment.class, getClass().getClassLoader());
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment.class, getClass().getClassLoader());
    equipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass injector rather than a provider of BaseFragment
    // instances.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into injectMembersBindings and none into getBindings, because the
   * fragment is built with its no-argument constructor and gets its values only through its
   * fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(yellowJacketDataRepo);
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(equipmentRepository);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds the fragment with its no-argument constructor and then fills its fields, so a returned
   * instance never has unset injected fields.
   */
  @Override public com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment get() {
    com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment result = new com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Copies the subclass fields first and then delegates to the BaseFragment injector, which fills
   * the superclass fields on the same object.
   */
  @Override public void injectMembers(com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment object) {
    object.mSharedPreferences = mSharedPreferences.get();
    object.yellowJacketDataRepo = yellowJacketDataRepo.get();
    object.locationRepository = locationRepository.get();
    object.equipmentRepository = equipmentRepository.get();
    supertype.injectMembers(object);
  }

}
