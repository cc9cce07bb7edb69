/*
 * Dagger binding that builds a VacuumSessionFragment and fills its injected fields. The linker
 * must call attach first, which resolves one binding for each injected field plus a members-only
 * binding for BaseFragment; the fields stay null until then. getDependencies reports all of them
 * for graph checking. get creates the fragment with its no-argument constructor and hands it to
 * injectMembers. injectMembers copies each binding's value into the fragment's package-visible
 * fields, then lets the supertype binding fill the fields declared on BaseFragment.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VacuumSessionFragment$$InjectAdapter extends Binding<VacuumSessionFragment> implements Provider<VacuumSessionFragment>, MembersInjector<VacuumSessionFragment> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<DeviceSensorAssignmentRepository> deviceSensorAssignmentRepository;
  private Binding<SessionManager> sessionManager;
  private Binding<MantoothBluetoothManager> mantoothBluetoothManager;
  private Binding<LocationRepository> locationRepository;
  private Binding<UnitConversionFilter> unitConversionFilter;
  private Binding<MantoothSessionLogger> logger;
  private Binding<QuickStartSettingsRepository> quickStartSettingsRepository;
  /**
   * Members-only binding for BaseFragment, so fields declared on the superclass are injected as
   * well as the ones below it.
   */
  private Binding<BaseFragment> supertype;

  public VacuumSessionFragment$$InjectAdapter() {
    // The first key is the one get is looked up by; the second, with the "members/" prefix, is the
    // one injectMembers is looked up by. False marks the binding as not a singleton, so every get
    // call builds a new fragment.
    super("com.mimetix.yellowjacket.fragment.readingsession.pressure.VacuumSessionFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.VacuumSessionFragment", false, VacuumSessionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", VacuumSessionFragment.class, getClass().getClassLoader());
    deviceSensorAssignmentRepository = (Binding<DeviceSensorAssignmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository", VacuumSessionFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", VacuumSessionFragment.class, getClass().getClassLoader());
    mantoothBluetoothManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", VacuumSessionFragment.class, getClass().getClassLoader());
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", VacuumSessionFragment.class, getClass().getClassLoader());
    unitConversionFilter = (Binding<UnitConversionFilter>) linker.requestBinding("com.mimetix.yellowjacket.common.UnitConversionFilter", VacuumSessionFragment.class, getClass().getClassLoader());
    logger = (Binding<MantoothSessionLogger>) linker.requestBinding("com.mimetix.yellowjacket.logging.session.MantoothSessionLogger", VacuumSessionFragment.class, getClass().getClassLoader());
    quickStartSettingsRepository = (Binding<QuickStartSettingsRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository", VacuumSessionFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the injector of BaseFragment's fields, not for a provider of a
    // BaseFragment instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", VacuumSessionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings go into the members set and none into the get set, because the fragment's
    // constructor takes no arguments and every dependency arrives by field injection.
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(deviceSensorAssignmentRepository);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(mantoothBluetoothManager);
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(unitConversionFilter);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(quickStartSettingsRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VacuumSessionFragment get() {
    VacuumSessionFragment result = new VacuumSessionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VacuumSessionFragment object) {
    // Needs attach to have run; an unresolved binding field here is null and throws a
    // NullPointerException. The BaseFragment fields are filled last, after all eight fields of
    // this class.
    object.sharedPreferences = sharedPreferences.get();
    object.deviceSensorAssignmentRepository = deviceSensorAssignmentRepository.get();
    object.sessionManager = sessionManager.get();
    object.mantoothBluetoothManager = mantoothBluetoothManager.get();
    object.locationRepository = locationRepository.get();
    object.unitConversionFilter = unitConversionFilter.get();
    object.logger = logger.get();
    object.quickStartSettingsRepository = quickStartSettingsRepository.get();
    supertype.injectMembers(object);
  }

}
