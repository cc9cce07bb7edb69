/*
 * Supplies MantoothDeviceFactory instances to the dependency graph. attach resolves the
 * SessionManager binding, getDependencies reports it as a member dependency, and get constructs a
 * factory and fills its sessionManager field through injectMembers. attach must run first, because
 * injectMembers reads the binding that attach sets.
 */
package com.mimetix.yellowjacket.bluetooth.model;

import com.mimetix.yellowjacket.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding help class for the dagger framework. Library use only.
 */

public final class MantoothDeviceFactory$$InjectAdapter extends Binding<MantoothDeviceFactory>
        implements Provider<MantoothDeviceFactory>,
        MembersInjector<MantoothDeviceFactory> {
    private Binding<SessionManager> sessionManager;

    public MantoothDeviceFactory$$InjectAdapter() {
        super("com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory", "members/com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory", false, MantoothDeviceFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        // Looks up the SessionManager binding by its key; the cast to the typed binding is
        // unchecked.
        sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", MantoothDeviceFactory.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> provideBindings, Set<Binding<?>> memberBindings) {
        memberBindings.add(sessionManager);
    }

    /**
     * Each call builds a new factory and then injects it.
     */
    public MantoothDeviceFactory get() {
        MantoothDeviceFactory result = new MantoothDeviceFactory();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MantoothDeviceFactory object) {
        object.sessionManager = sessionManager.get();
    }
}
