/*
 * Builds EquipmentListAdapter instances for Dagger by calling the adapter's @Inject constructor
 * with a Context from the graph. attach looks up the Context binding qualified by ForActivity.
 * getDependencies reports it as a constructor dependency. get() then creates the adapter with that
 * context.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which provides instances of
 * {@link com.mimetix.yellowjacket.adapter.EquipmentListAdapter}.
 */
public final class EquipmentListAdapter$$InjectAdapter
        extends Binding<EquipmentListAdapter>
        implements Provider<EquipmentListAdapter> {

    private Binding<Context> context;

    public EquipmentListAdapter$$InjectAdapter() {
        // Unlike a members-only binding, this one has a provide key, so the graph can construct
        // the adapter. false leaves it non-singleton.
        super("com.mimetix.yellowjacket.adapter.EquipmentListAdapter",
                "members/com.mimetix.yellowjacket.adapter.EquipmentListAdapter",
                false,
                com.mimetix.yellowjacket.adapter.EquipmentListAdapter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key carries the ForActivity qualifier, so only a Context bound with that annotation
        // satisfies it; an unqualified Context binding does not.
        context = (Binding<Context>)linker.requestBinding(
                "@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context",
                com.mimetix.yellowjacket.adapter.EquipmentListAdapter.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // The context goes into getBindings because it is consumed as a constructor argument, not
        // injected into a field.
        getBindings.add(context);
    }

    @Override
    public EquipmentListAdapter get() {
        // Every call builds a fresh adapter. Its list is still unset until setList is called.
        return new EquipmentListAdapter(context.get());
    }
}
