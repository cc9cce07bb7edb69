/*
 * Provides and injects TargetSuperheatFragment for the Dagger 1 object graph without reflection.
 * The linker first calls attach, which looks up bindings for the three injected fields and for
 * BaseFragment's members. getDependencies then reports them for graph validation. get builds a
 * fragment with its no-argument constructor, and injectMembers fills its fields. attach must run
 * before get or injectMembers, because until then the binding fields are null.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TargetSuperheatFragment$$InjectAdapter extends Binding<TargetSuperheatFragment> implements Provider<TargetSuperheatFragment>, MembersInjector<TargetSuperheatFragment> {
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<SessionManager> mSessionManger;
  private Binding<UnitConversionFilter> unitConversionFilter;

  private Binding<BaseFragment> supertype;

  public TargetSuperheatFragment$$InjectAdapter() {
    // The two strings are the provide key and the members-injection key, and false marks the
    // fragment as not a singleton, so each get returns a new instance.
    super("com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSuperheatFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSuperheatFragment", false, TargetSuperheatFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", TargetSuperheatFragment.class, getClass().getClassLoader());
    mSessionManger = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", TargetSuperheatFragment.class, getClass().getClassLoader());
    unitConversionFilter = (Binding<UnitConversionFilter>) linker.requestBinding("com.mimetix.yellowjacket.common.UnitConversionFilter", TargetSuperheatFragment.class, getClass().getClassLoader());

    // The supertype is requested by its members key, because only BaseFragment's field injection
    // is needed, not a way to construct it.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", TargetSuperheatFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go to injectMembersBindings and none to getBindings, because the
    // fragment's constructor takes no arguments.
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(mSessionManger);
    injectMembersBindings.add(unitConversionFilter);

    injectMembersBindings.add(supertype);
  }

  @Override
  public TargetSuperheatFragment get() {
    TargetSuperheatFragment result = new TargetSuperheatFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TargetSuperheatFragment object) {
    object.mSharedPreferences = mSharedPreferences.get();
    object.mSessionManger = mSessionManger.get();
    object.unitConversionFilter = unitConversionFilter.get();



    // BaseFragment's members are filled after this class's own three fields.
    supertype.injectMembers(object);
  }
}
