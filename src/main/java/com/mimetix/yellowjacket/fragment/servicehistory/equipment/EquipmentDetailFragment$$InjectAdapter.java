/*
 * Supplies and field-injects EquipmentDetailFragment through Dagger's runtime binding graph.
 * attach requests the session history repository binding, the equipment repository binding and
 * BaseFragment's members binding. getDependencies reports all three as member-injection
 * dependencies, and get constructs a fragment with the no-argument constructor and fills it
 * through injectMembers. Both get and injectMembers read bindings that only attach stores, so the
 * linker must call attach first.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dagger binding for the EquipmentDetailFragment child of BaseFragment
 */
public final class EquipmentDetailFragment$$InjectAdapter extends Binding<EquipmentDetailFragment> implements Provider<EquipmentDetailFragment>, MembersInjector<EquipmentDetailFragment> {
    private Binding<SessionHistoryRepository> mSessionHistoryRepository;
    private Binding<EquipmentRepository>      mEquipmentRepository;
    private Binding<BaseFragment>             supertype;

    public EquipmentDetailFragment$$InjectAdapter() {
        // The plain key names the class for provision and the members/ key names it for field
        // injection; false means no singleton, so every get call returns a new fragment.
        super("com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentDetailFragment",
              "members/com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentDetailFragment",false,
              EquipmentDetailFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mSessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository",
                                                          EquipmentDetailFragment.class, getClass().getClassLoader());
        mEquipmentRepository      = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository",
                                                          EquipmentDetailFragment.class, getClass().getClassLoader());
        // Requesting BaseFragment by its members/ key yields its field injector, which is applied
        // to the same object rather than creating a separate instance.
        supertype                 = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment",
                                                          EquipmentDetailFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only member-injection dependencies are reported, because constructing the fragment
        // itself needs none.
        injectMembersBindings.add(mSessionHistoryRepository);
        injectMembersBindings.add(mEquipmentRepository);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EquipmentDetailFragment get() {
        EquipmentDetailFragment result = new EquipmentDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EquipmentDetailFragment object) {
        // Own fields are filled before the superclass's, so BaseFragment's injected fields are
        // complete only after this returns.
        object.mSessionHistoryRepository = mSessionHistoryRepository.get();
        object.mEquipmentRepository      = mEquipmentRepository.get();
        supertype.injectMembers(object);
    }
}
