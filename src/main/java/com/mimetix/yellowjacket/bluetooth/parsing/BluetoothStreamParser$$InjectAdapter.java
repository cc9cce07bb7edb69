package com.mimetix.yellowjacket.bluetooth.parsing;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<BluetoothStreamParser>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 *     <li>Injecting the public no-arguments constructor
 * </ul>
 *
 * This class is public and final to permit this class to be the target of
 * refactoring.
 */
public final class BluetoothStreamParser$$InjectAdapter extends Binding<BluetoothStreamParser>
    implements Provider<BluetoothStreamParser> {
  /**
   * Registered under the class key and the members key; false means not a singleton, so each get()
   * builds a new parser.
   */
  public BluetoothStreamParser$$InjectAdapter() {
    super("com.mimetix.yellowjacket.bluetooth.parsing.BluetoothStreamParser", "members/com.mimetix.yellowjacket.bluetooth.parsing.BluetoothStreamParser", false,
        BluetoothStreamParser.class);
  }

  @Override
  public BluetoothStreamParser get() {
    // There are no fields to inject, so the no-argument constructor is enough.
    return new BluetoothStreamParser();
  }
}
