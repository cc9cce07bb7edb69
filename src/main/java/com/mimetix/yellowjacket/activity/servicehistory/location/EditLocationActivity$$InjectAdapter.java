/*
 * Lets the Dagger object graph create and fill EditLocationActivity instances. attach must run
 * before anything else: it asks the linker for the LocationRepository binding and for
 * BaseActivity's members-only binding, and getDependencies then reports both as members-injection
 * dependencies. get builds the activity with its no-argument constructor and passes it to
 * injectMembers. injectMembers sets locationRepository and then delegates to the supertype binding
 * so that BaseActivity's own injected fields are filled as well.
 */
package com.mimetix.yellowjacket.activity.servicehistory.location;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditLocationActivity$$InjectAdapter extends Binding<EditLocationActivity> implements Provider<EditLocationActivity>, MembersInjector<EditLocationActivity> {
  private Binding<LocationRepository> locationRepository;
  private Binding<BaseActivity> supertype;

  public EditLocationActivity$$InjectAdapter() {
    super("com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity", "members/com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity", false, EditLocationActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", EditLocationActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a way to
    // construct a BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.BaseActivity", EditLocationActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditLocationActivity get() {
    EditLocationActivity result = new EditLocationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditLocationActivity object) {
    object.locationRepository = locationRepository.get();
    supertype.injectMembers(object);
  }
}
