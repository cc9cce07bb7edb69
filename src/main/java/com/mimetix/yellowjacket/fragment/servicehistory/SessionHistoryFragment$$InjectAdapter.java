/*
 * Lets the Dagger object graph create a SessionHistoryFragment and inject its single repository
 * field plus the fields it inherits from BaseFragment. attach must run before get or
 * injectMembers, since both read the bindings it stores. get builds a new fragment on each call.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionHistoryFragment$$InjectAdapter extends Binding<SessionHistoryFragment> implements Provider<SessionHistoryFragment>, MembersInjector<SessionHistoryFragment> {
  private Binding<SessionHistoryRepository> sessionHistoryRepository;
  private Binding<BaseFragment> baseFragmentBinding;

  public SessionHistoryFragment$$InjectAdapter() {
    super("com.mimetix.yellowjacket.fragment.servicehistory.SessionHistoryFragment", "members/com.mimetix.yellowjacket.fragment.servicehistory.SessionHistoryFragment", false, SessionHistoryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", SessionHistoryFragment.class, getClass().getClassLoader());
    // Requests the BaseFragment members injector, not an instance. The false flag lets that
    // binding link even if BaseFragment has no injected fields.
    baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", SessionHistoryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> injectableMembers) {
    // Both bindings are member dependencies. The constructor takes no arguments, so the
    // constructor set stays empty.
    injectableMembers.add(sessionHistoryRepository);
    injectableMembers.add(baseFragmentBinding);
  }

  @Override
  public SessionHistoryFragment get() {
    SessionHistoryFragment result = new SessionHistoryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SessionHistoryFragment object) {
    object.sessionHistoryRepository = sessionHistoryRepository.get();
    // Inherited fields are filled after this class's own repository field.
    baseFragmentBinding.injectMembers(object);
  }
}
