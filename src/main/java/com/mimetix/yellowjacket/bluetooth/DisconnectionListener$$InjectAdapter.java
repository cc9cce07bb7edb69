package com.mimetix.yellowjacket.bluetooth;

import com.mimetix.yellowjacket.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link DisconnectionListener}. It provides new instances
 * through {@link #get} and injects members in instances of
 * {@code DisconnectionListener} through {@link #injectMembers}.
 */
public final class DisconnectionListener$$InjectAdapter extends Binding<DisconnectionListener> implements Provider<DisconnectionListener>, MembersInjector<DisconnectionListener> {
  /**
   * Resolved in attach; get and injectMembers both need attach to have run.
   */
  private Binding<SessionManager> sessionManager;

  public DisconnectionListener$$InjectAdapter() {
    // Unlike the count-down binding, this one has a provide key. The graph can therefore create
    // receivers as well as inject existing ones.
    super("com.mimetix.yellowjacket.bluetooth.DisconnectionListener", "members/com.mimetix.yellowjacket.bluetooth.DisconnectionListener", false, DisconnectionListener.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", DisconnectionListener.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sessionManager);
  }

  /**
   * Returns a new, injected instance of {@code DisconnectionListener}.
   */
  @Override
  public DisconnectionListener get() {
    // New instances come from the no-argument constructor and are injected before they are
    // returned.
    DisconnectionListener result = new DisconnectionListener();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(DisconnectionListener object) {
    object.sessionManager = sessionManager.get();
  }
}
