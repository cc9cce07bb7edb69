/*
 * Lets the injection linker create EditLocationFragment and fill its single repository field, then
 * passes the same object to BaseFragment's members binding. attach must run first, because the
 * other methods read the bindings it stores.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link EditLocationFragment}'s injectable dependencies.
 */
public final class EditLocationFragment$$InjectAdapter extends Binding<EditLocationFragment> implements Provider<EditLocationFragment>, MembersInjector<EditLocationFragment> {
  private Binding<LocationRepository> locations;
  private Binding<BaseFragment> supertype;

  public EditLocationFragment$$InjectAdapter() {
    // Provide key is the class name, members key the "members/"-prefixed name, and the singleton
    // flag is false, so each get returns a new fragment.
    super("com.mimetix.yellowjacket.fragment.servicehistory.location.EditLocationFragment", "members/com.mimetix.yellowjacket.fragment.servicehistory.location.EditLocationFragment", false, EditLocationFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    locations = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", EditLocationFragment.class, getClass().getClassLoader());
    // mustHaveInjections false and library true let the linker accept a BaseFragment binding that
    // has no injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", EditLocationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members dependencies; nothing is needed for construction itself.
    injectMembersBindings.add(locations);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditLocationFragment get() {
    EditLocationFragment result = new EditLocationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditLocationFragment object) {
    object.locations = locations.get();
    // Superclass fields are filled after the fragment's own repository field.
    supertype.injectMembers(object);
  }
}
