package com.mimetix.yellowjacket.activity.readingsession.pressure;

import com.mimetix.yellowjacket.activity.AutoShutdownActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.common.YellowJacketTools;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for injecting members into
 * {@link com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity}.
 */
public final class ReadingsActivity$$InjectAdapter extends Binding<ReadingsActivity>
  implements Provider<ReadingsActivity>, MembersInjector<ReadingsActivity> {

  private Binding<YellowJacketTools> yellowJacketTools;
  private Binding<MantoothBluetoothManager> mPressureTempManager;
  private Binding<AutoShutdownActivity> supertype;

  /**
   * The plain key is used when providing a new instance and the "members/" key when injecting an
   * existing one. false leaves the binding unscoped.
   */
  public ReadingsActivity$$InjectAdapter() {
    super("com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity", "members/com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity", false, ReadingsActivity.class);
  }

  /**
   * {@inheritDoc}
   *
   * Tell the linker what dagger.internal.Binding this binding depends on.
   */
  @Override public void attach(Linker linker) {
    yellowJacketTools = (Binding<YellowJacketTools>) linker.requestBinding("com.mimetix.yellowjacket.common.YellowJacketTools", ReadingsActivity.class, getClass().getClassLoader());
    mPressureTempManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", ReadingsActivity.class, getClass().getClassLoader());
    // Only the superclass's members binding is requested. false lets it have no injectable fields,
    // and true keeps it from being reported as unused.
    supertype = (Binding<AutoShutdownActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.AutoShutdownActivity", ReadingsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * Add this dagger.internal.Binding's dependencies to the given set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a members-injection one, because the no-argument constructor needs
    // nothing.
    injectMembersBindings.add(yellowJacketTools);
    injectMembersBindings.add(mPressureTempManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * Inject the provided value members provided by Dagger.
   */
  @Override public ReadingsActivity get() {
    ReadingsActivity result = new ReadingsActivity();
    // A new activity is built with its no-argument constructor, then injected exactly like an
    // existing instance.
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * Injects any {@code @Inject} annotated members not already injected during {@link #get()} into {@code object}.
   */
  @Override public void injectMembers(ReadingsActivity object) {
    object.yellowJacketTools = yellowJacketTools.get();
    object.mPressureTempManager = mPressureTempManager.get();
    // This class's fields are set before the superclass's members are injected.
    supertype.injectMembers(object);
  }

}
