/*
 * Lets Dagger create EquipmentListActivity instances and inject their fields. attach requests the
 * location repository binding and BaseActivity's members binding, and getDependencies lists both
 * as member-injection dependencies. injectMembers sets mLocationRepo and then hands the object to
 * the supertype binding.
 */
package com.mimetix.yellowjacket.activity.servicehistory.equipment;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity
 *
 * Dependencies of com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity:
 *    com.mimetix.yellowjacket.storage.repository.LocationRepository mLocationRepo
 *    members/com.mimetix.yellowjacket.activity.BaseActivity supertype
 *
 */
public final class EquipmentListActivity$$InjectAdapter extends Binding<EquipmentListActivity> implements Provider<EquipmentListActivity>, MembersInjector<EquipmentListActivity> {
    /**
     * Both fields are null until attach runs.
     */
    private Binding<LocationRepository> mLocationRepo;
    private Binding<BaseActivity> supertype;

    public EquipmentListActivity$$InjectAdapter() {
        // The binding is keyed by the activity name for provision and by the members key for
        // injection, and it is not a singleton.
        super("com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity", "members/com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity", false, com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // The repository is looked up by its type name, and EquipmentListActivity is recorded as
        // the class that needs it.
        mLocationRepo = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", EquipmentListActivity.class, getClass().getClassLoader());
        // The members key makes the supertype binding inject only BaseActivity's declared fields.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.BaseActivity", EquipmentListActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // No constructor dependencies exist, so getBindings stays untouched.
        injectMembersBindings.add(mLocationRepo);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EquipmentListActivity get() {
        // get builds the activity with its no-argument constructor and then injects it.
        EquipmentListActivity result = new EquipmentListActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EquipmentListActivity object) {
        // The subclass field is set before the BaseActivity fields.
        object.mLocationRepo = mLocationRepo.get();
        supertype.injectMembers(object);
    }

}
