/*
 * Supplies and field-injects EditEquipmentFragment through Dagger's runtime binding graph. attach
 * asks the linker for the equipment repository binding, the location repository binding and
 * BaseFragment's members binding. getDependencies reports all three as member-injection
 * dependencies. get builds a fragment with the no-argument constructor and fills it through
 * injectMembers, so attach must run before get or injectMembers, since both read the bindings it
 * stores.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.equipment;

import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from Dagger to the BaseFragment child
 */
public final class EditEquipmentFragment$$InjectAdapter extends Binding<EditEquipmentFragment> implements Provider<EditEquipmentFragment>, MembersInjector<EditEquipmentFragment> {
    private Binding<EquipmentRepository> mEquipmentRepository;
    private Binding<LocationRepository>  mLocationRepository;
    private Binding<BaseFragment>        supertype;

    /**
     * The plain key names the class for provision and the members/ key names it for field
     * injection; false marks the binding as not a singleton, so each get call returns a new
     * fragment.
     */
    public EditEquipmentFragment$$InjectAdapter() {
        super("com.mimetix.yellowjacket.fragment.servicehistory.equipment.EditEquipmentFragment",
              "members/com.mimetix.yellowjacket.fragment.servicehistory.equipment.EditEquipmentFragment",false,
              EditEquipmentFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mEquipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository",
                                                     EditEquipmentFragment.class, getClass().getClassLoader());
        mLocationRepository  = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository",
                                                     EditEquipmentFragment.class, getClass().getClassLoader());
        // The members/ key asks for BaseFragment's field injector rather than a provider, so the
        // superclass fields are filled on this same object instead of a second instance being
        // built.
        supertype            = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment",
                                                     EditEquipmentFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings is left empty because nothing here is needed to construct the fragment, only
        // to fill its fields.
        injectMembersBindings.add(mEquipmentRepository);
        injectMembersBindings.add(mLocationRepository);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EditEquipmentFragment get() {
        EditEquipmentFragment result = new EditEquipmentFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EditEquipmentFragment object) {
        // The subclass's own fields are set first and BaseFragment's fields only afterwards, so
        // the superclass fields are complete only once this method returns.
        object.mEquipmentRepository = mEquipmentRepository.get();
        object.mLocationRepository  = mLocationRepository.get();
        supertype.injectMembers(object);
    }
}
