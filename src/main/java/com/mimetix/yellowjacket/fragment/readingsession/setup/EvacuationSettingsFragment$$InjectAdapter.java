/*
 * Dagger binding that builds EvacuationSettingsFragment through its no-argument constructor and
 * injects its two repository fields plus the fields its parent class declares. The linker calls
 * attach to resolve the three bindings by key, and getDependencies reports them. Only after that
 * may get or injectMembers run, since both read the bindings that attach assigned.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides EvacuationSettingsFragment and injects its members.
 */
public final class EvacuationSettingsFragment$$InjectAdapter extends Binding<EvacuationSettingsFragment>
implements Provider<EvacuationSettingsFragment>, MembersInjector<EvacuationSettingsFragment> {
  /**
   * Bindings resolved in attach; they stay null until then.
   */
  private Binding<LocationRepository> locationRepository;
  private Binding<EquipmentRepository> equipmentRepository;
  /**
   * Parent-class binding requested under its members key, so it only injects the parent's fields
   * into an existing object and never constructs one.
   */
  private Binding<VacuumTestSettingsFragment> supertype;

  public EvacuationSettingsFragment$$InjectAdapter() {
    // Registers under both the provide key and the members key; the false flag marks it as not a
    // singleton, so each get returns a fresh fragment.
    super("com.mimetix.yellowjacket.fragment.readingsession.setup.EvacuationSettingsFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.setup.EvacuationSettingsFragment", false, EvacuationSettingsFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  public void attach(Linker linker) {
    this.locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", EvacuationSettingsFragment.class, getClass().getClassLoader());
    this.equipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", EvacuationSettingsFragment.class, getClass().getClassLoader());
    this.supertype = (Binding<VacuumTestSettingsFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.readingsession.setup.VacuumTestSettingsFragment", EvacuationSettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member-injection dependencies; nothing goes into getBindings because
    // construction needs no arguments.
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(equipmentRepository);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public EvacuationSettingsFragment get() {
    EvacuationSettingsFragment result = new EvacuationSettingsFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(EvacuationSettingsFragment object) {
    // Assigns this class's own fields, then delegates to the parent binding for the fields
    // declared there.
    object.locationRepository = locationRepository.get();
    object.equipmentRepository = equipmentRepository.get();
    supertype.injectMembers(object);
  }

}
