/*
 * Lets Dagger create SessionHistoryDetailActivity instances and fill their injected fields. attach
 * looks up bindings for the session history repository, the sharing manager and BaseActivity's
 * members. getDependencies reports those bindings so the graph can resolve them. injectMembers
 * then copies the provided instances into the activity, and attach must run before any get or
 * injectMembers call.
 */
package com.mimetix.yellowjacket.activity.servicehistory;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity
 *
 * Dependencies of com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity:
 *    com.mimetix.yellowjacket.session.SharingManager sharingManager
 *    com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository sessionHistoryRepository
 *    members/com.mimetix.yellowjacket.activity.BaseActivity supertype
 *
 */
public final class SessionHistoryDetailActivity$$InjectAdapter extends Binding<SessionHistoryDetailActivity> implements Provider<SessionHistoryDetailActivity>, MembersInjector<SessionHistoryDetailActivity> {
    /**
     * These fields stay null until attach fills them.
     */
    private Binding<SessionHistoryRepository> sessionHistoryRepository;
    private Binding<SharingManager> sharingManager;
    private Binding<BaseActivity> supertype;

    public SessionHistoryDetailActivity$$InjectAdapter() {
        // The first key is used to provide the type and the second to inject its members. The
        // false argument marks the binding as not a singleton.
        super("com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity", "members/com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity", false, com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        sessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", SessionHistoryDetailActivity.class, getClass().getClassLoader());
        sharingManager = (Binding<SharingManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SharingManager", SessionHistoryDetailActivity.class, getClass().getClassLoader());
        // The supertype is requested by BaseActivity's members key, so it handles the fields
        // declared on that class.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.mimetix.yellowjacket.activity.BaseActivity", SessionHistoryDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings are listed only as member-injection dependencies, because this class
        // takes no constructor dependencies and leaves getBindings empty.
        injectMembersBindings.add(sessionHistoryRepository);
        injectMembersBindings.add(sharingManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SessionHistoryDetailActivity get() {
        // The activity is built with its no-argument constructor and then injected as a separate
        // step.
        SessionHistoryDetailActivity result = new SessionHistoryDetailActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SessionHistoryDetailActivity object) {
        // This class's own fields are set first, and BaseActivity's injected fields are filled
        // afterwards by the supertype binding.
        object.sessionHistoryRepository = sessionHistoryRepository.get();
        object.sharingManager = sharingManager.get();
        supertype.injectMembers(object);
    }

}
