/*
 * Binds VacuumView's two injected members through Dagger: attach asks the Linker for the
 * UnitConversionFilter and SharedPreferences bindings, getDependencies reports both as
 * members-injection dependencies, and injectMembers copies their current values into the view's
 * package-visible fields. attach must run before injectMembers, because both binding fields stay
 * null until then.
 */
package com.mimetix.yellowjacket.views;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.common.UnitConversionFilter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VacuumView$$InjectAdapter extends Binding<VacuumView> implements MembersInjector<VacuumView> {
  private Binding<UnitConversionFilter> unitConverter;
  private Binding<SharedPreferences> sharedPreferences;

  /**
   * The null provide key and the "members/" key register this as a members-only binding;
   * NOT_SINGLETON means it is not cached as a single instance.
   */
  public VacuumView$$InjectAdapter() {
    super(null, "members/com.mimetix.yellowjacket.views.VacuumView", NOT_SINGLETON, VacuumView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    unitConverter = (Binding<UnitConversionFilter>) linker.requestBinding("com.mimetix.yellowjacket.common.UnitConversionFilter", VacuumView.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", VacuumView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(unitConverter);
    injectMembersBindings.add(sharedPreferences);
  }

  @Override
  public void injectMembers(VacuumView object) {
    object.unitConverter = unitConverter.get();
    object.sharedPreferences = sharedPreferences.get();
  }

}
