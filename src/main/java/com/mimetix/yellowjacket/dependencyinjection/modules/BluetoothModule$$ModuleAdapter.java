/*
 * Describes an empty module to the graph. It has no includes, injections or bindings; complete is
 * false and library is true. newModule builds the module with its no-argument constructor.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link Provides} methods for {@link BluetoothModule}.
 */
public final class BluetoothModule$$ModuleAdapter extends ModuleAdapter<BluetoothModule> {
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  private static final String[] INJECTS = new String[] {
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  public BluetoothModule$$ModuleAdapter() {
    super(BluetoothModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public BluetoothModule newModule() {
    return new BluetoothModule();
  }
}
