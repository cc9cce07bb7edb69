package com.mimetix.yellowjacket.activity.settings;

import com.mimetix.yellowjacket.activity.AutoShutdownActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.common.YellowJacketTools;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CalibrationActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Injecting the annotated fields.
 * Injecting the supertypes' annotated fields.
 * Providing the implemented interfaces for this type.
 */
public final class CalibrationActivity$$InjectAdapter extends Binding<CalibrationActivity>
    implements Provider<CalibrationActivity>, MembersInjector<CalibrationActivity> {
  /**
   * These stay null until attach() runs; get() and injectMembers() need attach() first.
   */
  private Binding<MantoothBluetoothManager> mPressureTempManager;
  private Binding<YellowJacketTools> yellowJacketTools;
  private Binding<AutoShutdownActivity> supertype;

  public CalibrationActivity$$InjectAdapter() {
    // The first key provides instances and the second injects members. false marks this binding as
    // not a singleton.
    super("com.mimetix.yellowjacket.activity.settings.CalibrationActivity", "members/com.mimetix.yellowjacket.activity.settings.CalibrationActivity", false, CalibrationActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mPressureTempManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", CalibrationActivity.class, getClass().getClassLoader());
    yellowJacketTools = (Binding<YellowJacketTools>) linker.requestBinding("com.mimetix.yellowjacket.common.YellowJacketTools", CalibrationActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key only. The false flag lets AutoShutdownActivity
    // have no @Inject fields of its own.
    supertype = (Binding<AutoShutdownActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.AutoShutdownActivity", CalibrationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependencies for not-directly-requested
   * bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is field-injected and the constructor takes none, so nothing is added to
    // getBindings.
    injectMembersBindings.add(mPressureTempManager);
    injectMembersBindings.add(yellowJacketTools);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<CalibrationActivity>}.
   */
  @Override
  public CalibrationActivity get() {
    // Builds with the no-argument constructor and then fills the fields.
    CalibrationActivity result = new CalibrationActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<CalibrationActivity>}.
   */
  @Override
  public void injectMembers(CalibrationActivity object) {
    // This class's fields are set first, then the supertype's, so both sets are filled before the
    // call returns.
    object.mPressureTempManager = mPressureTempManager.get();
    object.yellowJacketTools = yellowJacketTools.get();
    supertype.injectMembers(object);
  }

}
