/*
 * Lets Dagger create EditEquipmentActivity instances and inject their fields. attach requests
 * bindings for the equipment and session history repositories and for BaseActivity's members.
 * getDependencies lists those bindings as member-injection dependencies, and injectMembers copies
 * the provided instances into a given activity. attach has to run first, because the binding
 * fields stay null until it does.
 */
package com.mimetix.yellowjacket.activity.servicehistory.equipment;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity
 *
 * Dependencies of com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity:
 *    com.mimetix.yellowjacket.storage.repository.EquipmentRepository equipmentRepository
 *    com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository sessionHistoryRepository
 *    members/com.mimetix.yellowjacket.activity.BaseActivity supertype
 *
 */
public final class EditEquipmentActivity$$InjectAdapter extends Binding<EditEquipmentActivity> implements Provider<EditEquipmentActivity>, MembersInjector<EditEquipmentActivity> {
    private Binding<EquipmentRepository> equipmentRepository;
    private Binding<SessionHistoryRepository> sessionHistoryRepository;
    private Binding<BaseActivity> supertype;

    public EditEquipmentActivity$$InjectAdapter() {
        // The provider key and the members key both name the activity. The false argument means
        // each get creates a new instance.
        super("com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity", "members/com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity", false, com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each lookup is keyed by type name and records EditEquipmentActivity as the class that
        // needs it.
        equipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", EditEquipmentActivity.class, getClass().getClassLoader());
        sessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", EditEquipmentActivity.class, getClass().getClassLoader());
        // The supertype binding covers only the fields BaseActivity declares.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.BaseActivity", EditEquipmentActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty because the activity takes no constructor dependencies.
        injectMembersBindings.add(equipmentRepository);
        injectMembersBindings.add(sessionHistoryRepository);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EditEquipmentActivity get() {
        // get always creates a new activity and injects it before returning it.
        EditEquipmentActivity result = new EditEquipmentActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EditEquipmentActivity object) {
        // The repositories are set on this class's fields first, and BaseActivity's injected
        // fields are filled afterwards.
        object.equipmentRepository = equipmentRepository.get();
        object.sessionHistoryRepository = sessionHistoryRepository.get();
        supertype.injectMembers(object);
    }

}
