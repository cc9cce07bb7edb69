/*
 * Registers one SessionLogger provider with the graph. getBindings adds a single adapter keyed by
 * the SessionLogger type, and its get() calls provideSessionLogger on the module instance that
 * newModule creates with no arguments. The module is marked incomplete and a library, so the graph
 * neither requires its dependencies to resolve locally nor reports its binding when nothing uses
 * it.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import com.mimetix.yellowjacket.logging.session.SessionLogger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@link Provides} methods for {@link LoggingModule}.
 */
public final class LoggingModule$$ModuleAdapter extends ModuleAdapter<LoggingModule> {
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  private static final String[] INJECTS = new String[] {
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  public LoggingModule$$ModuleAdapter() {
    super(LoggingModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, final LoggingModule module) {
    map.contributeProvidesBinding("com.mimetix.yellowjacket.logging.session.SessionLogger", new ProvideSessionLoggerProvidesAdapter(module));
  }

  @Override public LoggingModule newModule() {
    return new LoggingModule();
  }

  /**
   * Provides a {@link com.mimetix.yellowjacket.logging.session.SessionLogger}.
   */
  public static final class ProvideSessionLoggerProvidesAdapter extends ProvidesBinding<SessionLogger> implements Provider<SessionLogger> {
    private final LoggingModule module;

    public ProvideSessionLoggerProvidesAdapter(LoggingModule module) {
      // The singleton flag is true, so the graph keeps the first MantoothSessionLogger the module
      // builds and hands that same one to every SessionLogger request.
      super("com.mimetix.yellowjacket.logging.session.SessionLogger", true, "com.mimetix.yellowjacket.dependencyinjection.modules.LoggingModule", "provideSessionLogger");
      this.module = module;
      setLibrary(true);
    }

    @Override public SessionLogger get() {
      return module.provideSessionLogger();
    }
  }
}
