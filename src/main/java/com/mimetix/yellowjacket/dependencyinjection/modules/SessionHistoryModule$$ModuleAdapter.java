/*
 * Registers SessionHistoryModule's single provider with Dagger's runtime graph: a List of
 * SessionHistoryDetail under the name session-list. The binding resolves SessionHistoryRepository
 * through the Linker in attach and calls providesSessionList with it on each get. Unlike the
 * repository bindings, this one is not a singleton, so each request runs findAll and sorts anew.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of compile-time dependency injection
 * Module for com.mimetix.yellowjacket.dependencyinjection.modules.SessionHistoryModule
 */
public final class SessionHistoryModule$$ModuleAdapter extends ModuleAdapter<SessionHistoryModule> {
  private static final String[] INJECTS = new String[] {

  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  /**
   * No includes and not complete, because SessionHistoryRepository is bound by RepositoryModule,
   * which must be in the same graph.
   */
  public SessionHistoryModule$$ModuleAdapter() {
    super(SessionHistoryModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public SessionHistoryModule newModule() {
    return new SessionHistoryModule();
  }

  @Override
  public void getBindings(BindingsGroup map, SessionHistoryModule module) {
    // The key joins the Named qualifier and the full generic type, so injection points must ask
    // for List<SessionHistoryDetail> with Named("session-list") exactly.
    map.contributeProvidesBinding("@javax.inject.Named(value=session-list)/java.util.List<com.mimetix.yellowjacket.storage.model.SessionHistoryDetail>", new ProvidesSessionListProvidesAdapter(module));
  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesSessionListProvidesAdapter extends ProvidesBinding<List<SessionHistoryDetail>>
      implements Provider<List<SessionHistoryDetail>> {
    private final SessionHistoryModule module;
    /**
     * Set in attach; get dereferences it, so linking must come first.
     */
    private Binding<SessionHistoryRepository> repository;

    public ProvidesSessionListProvidesAdapter(SessionHistoryModule module) {
      // Singleton flag false: the graph calls get for each request rather than caching one list.
      super("@javax.inject.Named(value=session-list)/java.util.List<com.mimetix.yellowjacket.storage.model.SessionHistoryDetail>", false, "com.mimetix.yellowjacket.dependencyinjection.modules.SessionHistoryModule", "providesSessionList");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Plain type key, the same string RepositoryModule's adapter contributes for
      // SessionHistoryRepository.
      repository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", SessionHistoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the repository binding lets the graph check that it is satisfied.
      getBindings.add(repository);
    }

    @Override
    public List<SessionHistoryDetail> get() {
      return module.providesSessionList(repository.get());
    }

  }
}
