/*
 * Dagger members-injection binding for the stream reader task. attach() looks up bindings for the
 * parser, communicator and shared preferences by key, getDependencies() reports them as member
 * dependencies, and injectMembers() copies each binding's instance into the task's package-visible
 * fields. attach() must run before injectMembers(), because the three binding fields stay null
 * until then. The task has no injectable constructor, so only the members key is registered.
 */
package com.mimetix.yellowjacket.bluetooth.parsing;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ManToothDeviceBluetoothStreamReaderTask>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 *     <li>Injecting fields of the base class
 * </ul>
 *
 * This class is public and final to permit this class to be the target of
 * refactoring.
 */
public final class ManToothDeviceBluetoothStreamReaderTask$$InjectAdapter extends Binding<ManToothDeviceBluetoothStreamReaderTask>
    implements MembersInjector<ManToothDeviceBluetoothStreamReaderTask> {
  private Binding<BluetoothStreamParser> mParser;
  private Binding<PressureTempBluetoothCommunicator> mCommunicator;
  private Binding<SharedPreferences> sharedPreferences;

  public ManToothDeviceBluetoothStreamReaderTask$$InjectAdapter() {
    // The null provide key means this binding can fill an existing task but never construct one;
    // false marks it as not a singleton.
    super(null, "members/com.mimetix.yellowjacket.bluetooth.parsing.ManToothDeviceBluetoothStreamReaderTask", false,
        ManToothDeviceBluetoothStreamReaderTask.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names the task class as the requester and uses this adapter's class loader to
    // resolve the key.
    mParser = (Binding<BluetoothStreamParser>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.parsing.BluetoothStreamParser", ManToothDeviceBluetoothStreamReaderTask.class, getClass().getClassLoader());
    mCommunicator = (Binding<PressureTempBluetoothCommunicator>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator", ManToothDeviceBluetoothStreamReaderTask.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ManToothDeviceBluetoothStreamReaderTask.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mParser);
    injectMembersBindings.add(mCommunicator);
    injectMembersBindings.add(sharedPreferences);
  }

  @Override
  public void injectMembers(ManToothDeviceBluetoothStreamReaderTask object) {
    object.mParser = mParser.get();
    object.mCommunicator = mCommunicator.get();
    object.sharedPreferences = sharedPreferences.get();
  }
}
