package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding binding} that provides {@link ReadingsFragment} instances and
 * injects their members, including those of {@link BaseFragment}.
 */
public final class ReadingsFragment$$InjectAdapter extends Binding<ReadingsFragment>
    implements Provider<ReadingsFragment>, MembersInjector<ReadingsFragment> {
  private Binding<YellowJacketTools> yellowJacketTools;
  private Binding<SessionManager> sessionManager;
  private Binding<MantoothSessionLogger> logger;
  private Binding<DeviceSensorAssignmentRepository> deviceSensorAssignmentRepository;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<QuickStartSettingsRepository> quickStartSettingsRepo;
  private Binding<YellowJacketDataRepository> yellowJacketDataRepo;
  private Binding<BaseFragment> supertype;

  public ReadingsFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so every get() builds a new
    // fragment.
    super("com.mimetix.yellowjacket.fragment.readingsession.pressure.ReadingsFragment", "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.ReadingsFragment", false, ReadingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    yellowJacketTools = (Binding<YellowJacketTools>) linker.requestBinding("com.mimetix.yellowjacket.common.YellowJacketTools", ReadingsFragment.class, getClass().getClassLoader());
    sessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", ReadingsFragment.class, getClass().getClassLoader());
    logger = (Binding<MantoothSessionLogger>) linker.requestBinding("com.mimetix.yellowjacket.logging.session.MantoothSessionLogger", ReadingsFragment.class, getClass().getClassLoader());
    deviceSensorAssignmentRepository = (Binding<DeviceSensorAssignmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository", ReadingsFragment.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ReadingsFragment.class, getClass().getClassLoader());
    quickStartSettingsRepo = (Binding<QuickStartSettingsRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository", ReadingsFragment.class, getClass().getClassLoader());
    yellowJacketDataRepo = (Binding<YellowJacketDataRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", ReadingsFragment.class, getClass().getClassLoader());
    // BaseFragment is requested by its members key, so only its injectable fields are handled, not
    // construction.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", ReadingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   *
   * <p>If this method is to be called, {@link #attach} must have been
   * previously called.
   *
   * @param getBindings the set into which this method should place its
   *        constructor and field bindings.
   * @param injectMembersBindings the set into which this method should place
   *        bindings for members injection requests.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field injection; no constructor bindings are added. attach must have
    // run first so these bindings are set.
    injectMembersBindings.add(yellowJacketTools);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(deviceSensorAssignmentRepository);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(quickStartSettingsRepo);
    injectMembersBindings.add(yellowJacketDataRepo);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of this binding's type.
   */
  @Override
  public ReadingsFragment get() {
    // Built with the no-argument constructor, then injected. Fragments created by the system
    // instead get their fields through the activity's inject call.
    ReadingsFragment result = new ReadingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} fields of {@link ReadingsFragment} and its
   * superclasses.
   *
   * <p>If this method is to be called, {@link #attach} must have been
   * previously called.
   */
  @Override
  public void injectMembers(ReadingsFragment object) {
    // The fragment's @Inject fields are package-private because this adapter assigns them
    // directly. They are filled before BaseFragment's members.
    object.yellowJacketTools = yellowJacketTools.get();
    object.sessionManager = sessionManager.get();
    object.logger = logger.get();
    object.deviceSensorAssignmentRepository = deviceSensorAssignmentRepository.get();
    object.sharedPreferences = sharedPreferences.get();
    object.quickStartSettingsRepo = quickStartSettingsRepo.get();
    object.yellowJacketDataRepo = yellowJacketDataRepo.get();
    supertype.injectMembers(object);
  }

}
