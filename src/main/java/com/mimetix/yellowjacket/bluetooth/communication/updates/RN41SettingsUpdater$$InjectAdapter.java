/*
 * Dagger 1 binding for RN41SettingsUpdater, which needs an injected CommandBuilder field plus the
 * injected members of AbstractBluetoothCommunicator. attach resolves both bindings, and get builds
 * the object with the no-argument constructor. injectMembers then sets the field before delegating
 * to the supertype binding. Both bindings go in the members dependency set because construction
 * itself needs neither.
 */
package com.mimetix.yellowjacket.bluetooth.communication.updates;

import com.mimetix.yellowjacket.bluetooth.communication.AbstractBluetoothCommunicator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RN41SettingsUpdater$$InjectAdapter extends Binding<RN41SettingsUpdater>
        implements Provider<RN41SettingsUpdater>, MembersInjector<RN41SettingsUpdater> {
  private Binding<CommandBuilder> commandBuilder;
  private Binding<AbstractBluetoothCommunicator> supertype;

  public RN41SettingsUpdater$$InjectAdapter() {
    // The true flag scopes it as singleton, so the command list inside the updater is shared by
    // every user.
    super("com.mimetix.yellowjacket.bluetooth.communication.updates.RN41SettingsUpdater",
        "members/com.mimetix.yellowjacket.bluetooth.communication.updates.RN41SettingsUpdater", true,
        RN41SettingsUpdater.class);
  }

  @Override public void attach(Linker linker) {
    commandBuilder = (Binding<CommandBuilder>) linker.requestBinding(
            "com.mimetix.yellowjacket.bluetooth.communication.updates.CommandBuilder", RN41SettingsUpdater.class,
            getClass().getClassLoader());
    supertype = (Binding<AbstractBluetoothCommunicator>) linker.requestBinding(
        "members/com.mimetix.yellowjacket.bluetooth.communication.AbstractBluetoothCommunicator", RN41SettingsUpdater.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(commandBuilder);
    injectMembersBindings.add(supertype);
  }

  @Override public RN41SettingsUpdater get() {
    RN41SettingsUpdater result = new RN41SettingsUpdater();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RN41SettingsUpdater object) {
    // The field is assigned directly, which requires it to stay non-private and in this package.
    object.commandBuilder = commandBuilder.get();
    supertype.injectMembers(object);
  }

}
