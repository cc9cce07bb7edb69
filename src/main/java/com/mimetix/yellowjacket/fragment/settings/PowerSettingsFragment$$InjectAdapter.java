/*
 * Supplies and fills PowerSettingsFragment instances for Dagger's object graph. The Linker first
 * calls attach, which looks up bindings for the Bluetooth manager, the pressure/temperature
 * communicator and BaseFragment's members. getDependencies then reports all three as
 * members-injection dependencies. get builds a fragment with the no-argument constructor and
 * passes it to injectMembers, which assigns both fields and then lets the BaseFragment binding
 * fill inherited members. attach must run before get or injectMembers, or the binding fields are
 * still null.
 */
package com.mimetix.yellowjacket.fragment.settings;

import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.fragment.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for injecting an instance of { @link com.mimetix.yellowjacket.fragment.settings.PowerSettingsFragment }
 * to fulfill members marked with { @link Inject }.
 */
public final class PowerSettingsFragment$$InjectAdapter extends Binding<PowerSettingsFragment> implements Provider<PowerSettingsFragment>, MembersInjector<PowerSettingsFragment> {
    private Binding<PressureTempBluetoothCommunicator> mPressureTempBluetoothCommunicator;
    private Binding<MantoothBluetoothManager> mantoothBluetoothManager;
    private Binding<BaseFragment> supertype;

    public PowerSettingsFragment$$InjectAdapter() {
        // The first key serves get and the "members/" key serves members-only injection; false
        // marks the binding as not a singleton, so each get call returns a new fragment.
        super("com.mimetix.yellowjacket.fragment.settings.PowerSettingsFragment", "members/com.mimetix.yellowjacket.fragment.settings.PowerSettingsFragment", false, PowerSettingsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mPressureTempBluetoothCommunicator = (Binding<PressureTempBluetoothCommunicator>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator", PowerSettingsFragment.class, getClass().getClassLoader());
        mantoothBluetoothManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", PowerSettingsFragment.class, getClass().getClassLoader());
        // The "members/" key means only BaseFragment's injectable fields are handled here, not its
        // construction.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", PowerSettingsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because get needs no constructor arguments; every
        // dependency is used only for field injection.
        injectMembersBindings.add(mPressureTempBluetoothCommunicator);
        injectMembersBindings.add(mantoothBluetoothManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PowerSettingsFragment get() {
        PowerSettingsFragment result = new PowerSettingsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PowerSettingsFragment object) {
        object.mPressureTempBluetoothCommunicator = mPressureTempBluetoothCommunicator.get();
        object.mantoothBluetoothManager = mantoothBluetoothManager.get();
        supertype.injectMembers(object);
    }

}
