/*
 * Dagger 1 binding that supplies CommandBuilder through constructor injection. attach resolves the
 * Context bound under the ForActivity qualifier, and get reads it to call the constructor, so
 * attach must run before get.
 */
package com.mimetix.yellowjacket.bluetooth.communication.updates;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CommandBuilder$$InjectAdapter extends Binding<CommandBuilder>
        implements Provider<CommandBuilder> {
  private Binding<Context> activityContext;

  public CommandBuilder$$InjectAdapter() {
    // The true flag marks the binding as singleton, so the linker hands out one shared
    // CommandBuilder.
    super("com.mimetix.yellowjacket.bluetooth.communication.updates.CommandBuilder",
            "members/com.mimetix.yellowjacket.bluetooth.communication.updates.CommandBuilder", true,
            CommandBuilder.class);
  }

  @Override public void attach(Linker linker) {
    activityContext = (Binding<Context>) linker.requestBinding(
            "@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context",
            CommandBuilder.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The context goes in the get dependencies because the constructor needs it.
    getBindings.add(activityContext);
  }

  @Override public CommandBuilder get() {
    return new CommandBuilder(activityContext.get());
  }

}
