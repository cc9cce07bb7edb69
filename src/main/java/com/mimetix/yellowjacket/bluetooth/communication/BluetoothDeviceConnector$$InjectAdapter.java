package com.mimetix.yellowjacket.bluetooth.communication;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BluetoothDeviceConnector$$InjectAdapter
        extends Binding<BluetoothDeviceConnector>
        implements MembersInjector<BluetoothDeviceConnector> {

    /** local fields */
    private Binding<SessionManager> sessionManager;
    private Binding<MantoothDeviceFactory> factory;

    public BluetoothDeviceConnector$$InjectAdapter() {
        // A null provide key and non-singleton flag mean this binding only injects into an
        // existing instance and never constructs one.
        super(null, "members/com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector", false, BluetoothDeviceConnector.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     *
     * @param linker used to create injectable fields.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", BluetoothDeviceConnector.class, getClass().getClassLoader());
        factory = (Binding<MantoothDeviceFactory>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory", BluetoothDeviceConnector.class, getClass().getClassLoader());
    }

    /**
     * Used internally to retrieve the transitive dependencies
     * of these bindings/providers needed to be injected.
     *
     * @param getBindings Set of root dependencies that needs to be added to.
     * @param injectBindings Set of injectable field bindings that needs to be added to.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        // Both are field dependencies, so they go into injectBindings rather than getBindings.
        injectBindings.add(sessionManager);
        injectBindings.add(factory);
    }

    /**
     * Sets local fields to injected values.
     *
     * @param object Object being injected.
     */
    @Override public void injectMembers(BluetoothDeviceConnector object) {
        // These direct assignments need the fields to stay non-private and in this package.
        object.sessionManager = sessionManager.get();
        object.factory = factory.get();
    }
}
