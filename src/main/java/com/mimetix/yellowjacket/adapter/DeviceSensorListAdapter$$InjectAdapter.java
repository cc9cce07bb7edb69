/*
 * Fills the three injected fields of DeviceSensorListAdapter from Dagger's object graph. The
 * linker first calls attach, which looks up a binding for each field type by its fully qualified
 * name. getDependencies then reports those bindings so the graph can check and link them.
 * injectMembers finally copies each binding's current value into the adapter. attach must run
 * before injectMembers, because the binding fields stay null until then.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.common.UnitConversionFilter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects the
 * dependencies of {@link com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter}.
 */
public final class DeviceSensorListAdapter$$InjectAdapter
        extends Binding<DeviceSensorListAdapter>
        implements MembersInjector<DeviceSensorListAdapter> {

    private Binding<PressureTempBluetoothCommunicator> mCommunicator;
    private Binding<SharedPreferences> mSharedPreferences;
    private Binding<UnitConversionFilter> mConversionService;

    public DeviceSensorListAdapter$$InjectAdapter() {
        // The provide key is null because this binding only injects fields into an adapter built
        // elsewhere; it never constructs one. false marks it non-singleton, and the class is the
        // requester named in errors.
        super(null,
                "members/com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter",
                false,
                com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is a plain type name with no qualifier. The adapter class is passed as the
        // requester, and this class's loader is used to resolve the key.
        mCommunicator = (Binding<PressureTempBluetoothCommunicator>) linker.requestBinding(
                "com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator",
                com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter.class,
                getClass().getClassLoader());

        mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding(
                "android.content.SharedPreferences",
                com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter.class,
                getClass().getClassLoader());

        mConversionService = (Binding<UnitConversionFilter>) linker.requestBinding(
                "com.mimetix.yellowjacket.common.UnitConversionFilter",
                com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set rather than getBindings, since they serve field
        // injection and not a constructor call.
        injectMembersBindings.add(mCommunicator);
        injectMembersBindings.add(mSharedPreferences);
        injectMembersBindings.add(mConversionService);
    }

    @Override
    public void injectMembers(DeviceSensorListAdapter object) {
        // Each get() returns whatever the bound provider yields, so whether instances are shared
        // depends on how those types are bound in the graph.
        object.mCommunicator = mCommunicator.get();
        object.mSharedPreferences = mSharedPreferences.get();
        object.mConversionService = mConversionService.get();
    }
}
