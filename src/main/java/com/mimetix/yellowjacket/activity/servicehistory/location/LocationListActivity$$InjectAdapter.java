/*
 * Lets the Dagger object graph create and fill LocationListActivity instances. attach must run
 * first to obtain the LocationRepository binding and BaseActivity's members-only binding, which
 * getDependencies reports as members-injection dependencies. get constructs the activity and runs
 * injectMembers on it.
 */
package com.mimetix.yellowjacket.activity.servicehistory.location;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocationListActivity$$InjectAdapter extends Binding<LocationListActivity> implements Provider<LocationListActivity>, MembersInjector<LocationListActivity> {
  private Binding<LocationRepository> locationRepo;
  private Binding<BaseActivity> supertype;

  public LocationListActivity$$InjectAdapter() {
    super("com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity", "members/com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity", false, LocationListActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationRepo = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", LocationListActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.BaseActivity", LocationListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationRepo);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocationListActivity get() {
    LocationListActivity result = new LocationListActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationListActivity object) {
    // The repository is assigned before the supertype runs, so by the time injection returns, both
    // this field and BaseActivity's injected fields are set.
    object.locationRepo = locationRepo.get();
    supertype.injectMembers(object);
  }
}
