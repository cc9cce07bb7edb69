package com.mimetix.yellowjacket.activity.readingsession.pressure;

import com.mimetix.yellowjacket.activity.AutoShutdownActivity;
import com.mimetix.yellowjacket.common.YellowJacketTools;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for injecting members into
 * {@link com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity}.
 */
public final class VacuumSessionActivity$$InjectAdapter extends Binding<VacuumSessionActivity>
  implements Provider<VacuumSessionActivity>, MembersInjector<VacuumSessionActivity> {

  private Binding<YellowJacketTools> yellowJacketTools;
  private Binding<AutoShutdownActivity> supertype;

  /**
   * The plain key is used when providing a new instance and the "members/" key when injecting an
   * existing one. false leaves the binding unscoped.
   */
  public VacuumSessionActivity$$InjectAdapter() {
    super("com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity", "members/com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity", false, VacuumSessionActivity.class);
  }

  /**
   * {@inheritDoc}
   *
   * Tell the linker what dagger.internal.Binding this binding depends on.
   */
  @Override public void attach(Linker linker) {
    yellowJacketTools = (Binding<YellowJacketTools>) linker.requestBinding("com.mimetix.yellowjacket.common.YellowJacketTools", VacuumSessionActivity.class, getClass().getClassLoader());
    // Only the superclass's members binding is requested. false allows it no injectable fields,
    // and true keeps it from being reported as unused.
    supertype = (Binding<AutoShutdownActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.AutoShutdownActivity", VacuumSessionActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * Add this dagger.internal.Binding's dependencies to the given set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both entries are members-injection dependencies, because the no-argument constructor needs
    // nothing.
    injectMembersBindings.add(yellowJacketTools);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * Inject the provided value members provided by Dagger.
   */
  @Override public VacuumSessionActivity get() {
    VacuumSessionActivity result = new VacuumSessionActivity();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * Injects any {@code @Inject} annotated members not already injected during {@link #get()} into {@code object}.
   */
  @Override public void injectMembers(VacuumSessionActivity object) {
    object.yellowJacketTools = yellowJacketTools.get();
    // The yellowJacketTools field is set before the superclass's members are injected.
    supertype.injectMembers(object);
  }

}
