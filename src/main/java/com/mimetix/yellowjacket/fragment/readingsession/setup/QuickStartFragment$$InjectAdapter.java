/*
 * Supplies a QuickStartFragment to Dagger's object graph. attach resolves the bindings for the
 * repository, the session manager and BaseFragment's members. get builds a fragment and injects
 * it. injectMembers fills the two fields before handing off to the BaseFragment binding. attach
 * must run before get or injectMembers, which dereference the bindings it sets.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * An Injector Adapter for {@link QuickStartFragment}.
 */
@SuppressWarnings("StaticInitializerReferencesSubClass")
public final class QuickStartFragment$$InjectAdapter extends Binding<QuickStartFragment>
    implements Provider<QuickStartFragment>, MembersInjector<QuickStartFragment> {

  private Binding<QuickStartSettingsRepository> quickStartSettingsRepository;

  private Binding<SessionManager> sessionManager;

  private Binding<BaseFragment> supertype;

  public QuickStartFragment$$InjectAdapter() {
    // The second key carries the "members/" prefix used for member-injection lookups, and false
    // marks the binding as not a singleton.
    super("com.mimetix.yellowjacket.fragment.readingsession.setup.QuickStartFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.setup.QuickStartFragment", false, QuickStartFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    quickStartSettingsRepository = (Binding<QuickStartSettingsRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository", QuickStartFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", QuickStartFragment.class, getClass().getClassLoader());
    // BaseFragment is requested by its members key, so only its field injection is used, never a
    // constructor.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", QuickStartFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as member-injection dependencies, none as get dependencies, since the
    // fragment is built with its no-argument constructor.
    injectMembersBindings.add(quickStartSettingsRepository);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public QuickStartFragment get() {
    QuickStartFragment result = new QuickStartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(QuickStartFragment object) {
    object.quickStartSettingsRepository = quickStartSettingsRepository.get();
    object.sessionManager = sessionManager.get();
    supertype.injectMembers(object);
  }

}
