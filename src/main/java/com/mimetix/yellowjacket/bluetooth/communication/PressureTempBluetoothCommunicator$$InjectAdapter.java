/*
 * Dagger 1 binding that builds PressureTempBluetoothCommunicator instances and fills in their
 * injected members. The linker calls attach first to resolve the members binding of
 * AbstractBluetoothCommunicator. get then constructs the object with the no-argument constructor
 * and passes it through injectMembers. injectMembers only delegates to that supertype binding,
 * because the class declares no injected fields of its own.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PressureTempBluetoothCommunicator$$InjectAdapter extends Binding<PressureTempBluetoothCommunicator>
        implements Provider<PressureTempBluetoothCommunicator>, MembersInjector<PressureTempBluetoothCommunicator> {
  private Binding<AbstractBluetoothCommunicator> supertype;

  public PressureTempBluetoothCommunicator$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each get call returns a new communicator.
    super("com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator",
        "members/com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator", false,
        PressureTempBluetoothCommunicator.class);
  }

  @Override public void attach(Linker linker) {
    supertype = (Binding<AbstractBluetoothCommunicator>) linker.requestBinding(
        "members/com.mimetix.yellowjacket.bluetooth.communication.AbstractBluetoothCommunicator", PressureTempBluetoothCommunicator.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency rather than a get dependency, because only its injectMembers
    // is called.
    injectMembersBindings.add(supertype);
  }

  @Override public PressureTempBluetoothCommunicator get() {
    PressureTempBluetoothCommunicator result = new PressureTempBluetoothCommunicator();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PressureTempBluetoothCommunicator object) {
    supertype.injectMembers(object);
  }

}
