/*
 * Dagger binding that builds DefaultSharedPreferenceService through its injected constructor. The
 * linker first calls attach, which looks up the SharedPreferences binding by its key.
 * getDependencies then reports that binding so the graph can link it. get builds a new service
 * from the resolved preferences on each call.
 */
package com.mimetix.yellowjacket.sharedpreferences;

import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link DefaultSharedPreferenceService}.
 *
 */
public final class DefaultSharedPreferenceService$$InjectAdapter extends Binding<DefaultSharedPreferenceService> implements Provider<DefaultSharedPreferenceService> {
  private Binding<SharedPreferences> sharedPreferences;

  public DefaultSharedPreferenceService$$InjectAdapter() {
    super("com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService", "members/com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService", false, DefaultSharedPreferenceService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DefaultSharedPreferenceService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
  }

  @Override
  public DefaultSharedPreferenceService get() {
    // Requires attach to have run first; until then the field is null and this throws
    // NullPointerException.
    return new DefaultSharedPreferenceService(sharedPreferences.get());
  }

}
