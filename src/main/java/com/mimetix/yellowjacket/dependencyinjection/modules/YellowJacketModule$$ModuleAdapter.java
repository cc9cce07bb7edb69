/*
 * Describes YellowJacketModule to Dagger's runtime: it contributes no bindings of its own and only
 * includes AndroidModule and ActivityModule.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import dagger.internal.ModuleAdapter;

/**
 * A manager of compile-time dependency injection
 * Module for com.mimetix.yellowjacket.dependencyinjection.modules.YellowJacketModule
 */
public final class YellowJacketModule$$ModuleAdapter extends ModuleAdapter<YellowJacketModule> {
  private static final String[] INJECTS = new String[] {

  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
    com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule.class,
    com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule.class,
  };

  public YellowJacketModule$$ModuleAdapter() {
    // Complete and not a library: every dependency of the graph built from this module must be
    // satisfied, and its bindings are not exempt from unused-binding checks.
    super(YellowJacketModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        false /*library*/);
  }

  @Override
  public YellowJacketModule newModule() {
    return new YellowJacketModule();
  }
}
