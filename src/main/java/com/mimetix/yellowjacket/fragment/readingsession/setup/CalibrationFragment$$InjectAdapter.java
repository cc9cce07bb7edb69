/*
 * Builds CalibrationFragment instances for a Dagger linker and fills their injected fields. The
 * linker calls attach first, which looks up one binding per injected field by its fully qualified
 * type name, plus a members binding for BaseFragment. getDependencies then reports all six so the
 * linker can resolve them. Next, get creates a fresh fragment with the no-argument constructor and
 * passes it to injectMembers, which fills five fields from their bindings. It then hands the
 * object to the supertype binding so the base class's own fields are filled too.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CalibrationFragment$$InjectAdapter extends Binding<CalibrationFragment>
    implements Provider<CalibrationFragment>, MembersInjector<CalibrationFragment> {
  /**
   * Each binding stays null until attach runs, so get and injectMembers depend on the linker
   * having called attach first.
   */
  private Binding<UnitConversionFilter> mUnitConversionService;
  private Binding<YellowJacketDataRepository> yellowJacketDataRepository;
  private Binding<PressureTempBluetoothCommunicator> mPresureTempBluetoothCommunicator;
  private Binding<MantoothBluetoothManager> mantoothBluetoothManager;
  private Binding<SharedPreferences> mSharedPreferences;
  /**
   * A members-only binding for the base class, used to fill fields declared in BaseFragment rather
   * than to create one.
   */
  private Binding<BaseFragment> supertype;

  public CalibrationFragment$$InjectAdapter() {
    // The first key names the provided type and the second, prefixed with members/, names
    // injection into its fields. NOT_SINGLETON means every get call returns a new fragment.
    super("com.mimetix.yellowjacket.fragment.readingsession.setup.CalibrationFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.setup.CalibrationFragment", NOT_SINGLETON, CalibrationFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUnitConversionService = (Binding<UnitConversionFilter>) linker.requestBinding("com.mimetix.yellowjacket.common.UnitConversionFilter", CalibrationFragment.class, getClass().getClassLoader());
    yellowJacketDataRepository = (Binding<YellowJacketDataRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", CalibrationFragment.class, getClass().getClassLoader());
    mPresureTempBluetoothCommunicator = (Binding<PressureTempBluetoothCommunicator>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator", CalibrationFragment.class, getClass().getClassLoader());
    mantoothBluetoothManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", CalibrationFragment.class, getClass().getClassLoader());
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", CalibrationFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", CalibrationFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six are reported as members-injection dependencies, because the fragment is filled field
    // by field and nothing is passed to a constructor.
    injectMembersBindings.add(mUnitConversionService);
    injectMembersBindings.add(yellowJacketDataRepository);
    injectMembersBindings.add(mPresureTempBluetoothCommunicator);
    injectMembersBindings.add(mantoothBluetoothManager);
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CalibrationFragment get() {
    CalibrationFragment result = new CalibrationFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CalibrationFragment object) {
    object.mUnitConversionService = mUnitConversionService.get();
    object.yellowJacketDataRepository = yellowJacketDataRepository.get();
    object.mPresureTempBluetoothCommunicator = mPresureTempBluetoothCommunicator.get();
    object.mantoothBluetoothManager = mantoothBluetoothManager.get();
    object.mSharedPreferences = mSharedPreferences.get();
    // Runs after the subclass fields are set, filling the base class's injected fields on the same
    // object.
    supertype.injectMembers(object);
  }

}
