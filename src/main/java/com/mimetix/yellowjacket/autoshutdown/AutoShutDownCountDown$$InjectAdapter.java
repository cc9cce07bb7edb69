package com.mimetix.yellowjacket.autoshutdown;

import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@link AutoShutDownCountDown}. The
 * {@link #injectMembers} method injects members in instances of
 * {@code AutoShutDownCountDown}.
 */
public final class AutoShutDownCountDown$$InjectAdapter extends Binding<AutoShutDownCountDown> implements MembersInjector<AutoShutDownCountDown> {
  /**
   * Both are resolved in attach and read in injectMembers, so attach must run first.
   */
  private Binding<PressureTempBluetoothCommunicator> mPressureTempBluetoothCommunicator;
  private Binding<MantoothBluetoothManager> mantoothBluetoothManager;

  public AutoShutDownCountDown$$InjectAdapter() {
    // A null provide key makes this a members-only binding. It injects into instances built
    // elsewhere, which fits a constructor that needs arguments.
    super(null, "members/com.mimetix.yellowjacket.autoshutdown.AutoShutDownCountDown", false, AutoShutDownCountDown.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mPressureTempBluetoothCommunicator = (Binding<PressureTempBluetoothCommunicator>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator", AutoShutDownCountDown.class, getClass().getClassLoader());
    mantoothBluetoothManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", AutoShutDownCountDown.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as member-injection dependencies so the graph links them before injectMembers is
    // called.
    injectMembersBindings.add(mPressureTempBluetoothCommunicator);
    injectMembersBindings.add(mantoothBluetoothManager);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(AutoShutDownCountDown object) {
    object.mPressureTempBluetoothCommunicator = mPressureTempBluetoothCommunicator.get();
    object.mantoothBluetoothManager = mantoothBluetoothManager.get();
  }
}
