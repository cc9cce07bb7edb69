/*
 * Dagger 1 binding that creates a LocationDetailsFragment and fills its three injected fields. The
 * linker first calls attach to resolve each dependency by its string key, and getDependencies then
 * reports those bindings for graph checks. After that, get or injectMembers can read each binding,
 * so these calls need attach to have run first. The BaseFragment part of the object is filled
 * through the separate supertype binding.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import com.mimetix.yellowjacket.adapter.EquipmentListAdapter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code LocationDetailsFragment}'s fields and methods.
 */
public final class LocationDetailsFragment$$InjectAdapter extends Binding<LocationDetailsFragment>
    implements Provider<LocationDetailsFragment>, MembersInjector<LocationDetailsFragment> {
  private Binding<EquipmentListAdapter> mEquipmentAdapter;
  private Binding<SessionHistoryRepository> mSessionHistoryRepository;
  private Binding<LocationRepository> mLocationRepository;
  private Binding<BaseFragment> supertype;

  public LocationDetailsFragment$$InjectAdapter() {
    // The first key serves requests for the fragment itself and the "members/" key serves
    // members-only injection. The false argument marks the binding as not a singleton, so each
    // get() builds a new fragment.
    super("com.mimetix.yellowjacket.fragment.servicehistory.location.LocationDetailsFragment",
        "members/com.mimetix.yellowjacket.fragment.servicehistory.location.LocationDetailsFragment",
            false, LocationDetailsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mEquipmentAdapter = (Binding<EquipmentListAdapter>) linker.requestBinding("com.mimetix.yellowjacket.adapter.EquipmentListAdapter", LocationDetailsFragment.class, getClass().getClassLoader());
    mSessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", LocationDetailsFragment.class, getClass().getClassLoader());
    mLocationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", LocationDetailsFragment.class, getClass().getClassLoader());
    // The "members/" prefix requests BaseFragment's members injector rather than a provider, so
    // the superclass fields are injected on the same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", LocationDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to acquire dependencies again at the next graph
   * traversal.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go in the members set because the fragment is built with its no-argument
    // constructor and takes no constructor arguments, so getBindings stays empty.
    injectMembersBindings.add(mEquipmentAdapter);
    injectMembersBindings.add(mSessionHistoryRepository);
    injectMembersBindings.add(mLocationRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocationDetailsFragment get() {
    LocationDetailsFragment result = new LocationDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationDetailsFragment object) {
    // These field writes need the fields to be package-private, which is why this class sits in
    // the fragment's package. Subclass fields are set first, then the BaseFragment fields through
    // the supertype.
    object.mEquipmentAdapter = mEquipmentAdapter.get();
    object.mSessionHistoryRepository = mSessionHistoryRepository.get();
    object.mLocationRepository = mLocationRepository.get();
    supertype.injectMembers(object);
  }

}
