package com.mimetix.yellowjacket.session;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@code com.mimetix.yellowjacket.session.SharingManager}.
 */
public final class SharingManager$$InjectAdapter extends Binding<SharingManager> implements Provider<SharingManager> {
  private Binding<Context> context;
  private Binding<SharedPreferences> sharedPreferences;

  /**
   * Creates a new binding to {@code com.mimetix.yellowjacket.session.SharingManager}.
   */
  public SharingManager$$InjectAdapter() {
    // The true argument marks the binding as a singleton, in line with @Singleton on
    // SharingManager.
    super("com.mimetix.yellowjacket.session.SharingManager", "members/com.mimetix.yellowjacket.session.SharingManager", true, SharingManager.class);
  }

  /**
   * Links this binding to its dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the ForActivity qualifier, so only a Context provided with that qualifier
    // satisfies it.
    context = (Binding<Context>) linker.requestBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context", SharingManager.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SharingManager.class, getClass().getClassLoader());
  }

  /**
   * Adds the dependencies of this binding to {@code dependencies}.
   */
  @Override public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> injectedMembers) {
    dependencies.add(context);
    dependencies.add(sharedPreferences);
  }

  /**
   * Injects any {@code javax.inject.Inject} fields and constructors,
   * and returns a new instance of {@code com.mimetix.yellowjacket.session.SharingManager}.
   */
  @Override public SharingManager get() {
    // Valid only after attach has linked both bindings; before that the fields are null.
    return new SharingManager(context.get(), sharedPreferences.get());
  }

}
