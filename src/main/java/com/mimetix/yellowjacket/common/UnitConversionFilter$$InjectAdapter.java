/*
 * Dagger binding that creates and fills in UnitConversionFilter objects. attach asks the Linker
 * for a Context binding qualified with ForActivity and for a SharedPreferences binding. get then
 * builds the filter from the resolved Context and runs injectMembers to set its preferences field.
 * attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.mimetix.yellowjacket.common;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<UnitConversionFilter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * </ul>
 */
public final class UnitConversionFilter$$InjectAdapter extends Binding<UnitConversionFilter> implements Provider<UnitConversionFilter>, MembersInjector<UnitConversionFilter> {
  private Binding<Context> contextBinding;
  private Binding<SharedPreferences> sharedPreferencesBinding;

  public UnitConversionFilter$$InjectAdapter() {
    super("com.mimetix.yellowjacket.common.UnitConversionFilter", "members/com.mimetix.yellowjacket.common.UnitConversionFilter", false, UnitConversionFilter.class);
  }

  @Override public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context", UnitConversionFilter.class, getClass().getClassLoader());
    sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", UnitConversionFilter.class, getClass().getClassLoader());
  }

  /**
   * The Context is a constructor argument, so it goes in the get set; SharedPreferences only fills
   * a field, so it goes in the members set.
   */
  @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    get.add(contextBinding);
    injectMembers.add(sharedPreferencesBinding);
  }

  @Override public UnitConversionFilter get() {
    UnitConversionFilter result = new UnitConversionFilter(contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UnitConversionFilter object) {
    object.mSharedPreferences = sharedPreferencesBinding.get();
  }

}
