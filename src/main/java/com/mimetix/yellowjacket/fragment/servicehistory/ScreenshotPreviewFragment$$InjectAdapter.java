/*
 * Lets the Dagger object graph build a ScreenshotPreviewFragment and fill its injected fields. The
 * linker first calls attach, which looks up one binding per dependency. getDependencies then
 * reports those bindings so the graph can check and link them. Only after that can get or
 * injectMembers run, because both read the bindings that attach stored and would fail on null
 * ones. get creates a fresh fragment on every call and hands it to injectMembers, which sets the
 * seven own fields and then lets the BaseFragment members binding fill the inherited ones.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.content.SharedPreferences;

import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ScreenshotPreviewFragment$$InjectAdapter extends Binding<ScreenshotPreviewFragment> implements Provider<ScreenshotPreviewFragment>, MembersInjector<ScreenshotPreviewFragment> {
  /**
   * Each field holds the binding for one injected field of the fragment, looked up by the
   * dependency's class name; all of them stay null until attach runs.
   */
  private Binding<SessionHistoryRepository> mSessionHistoryRepository;
  private Binding<YellowJacketTools> yellowJacketTools;
  private Binding<SharedPreferences> mSharedPreferences;
  private Binding<LocationRepository> mLocationRepository;
  private Binding<SessionManager> mSessionManager;
  private Binding<EquipmentRepository> mEquipmentRepository;
  private Binding<SharingManager> mSharingManager;
  private Binding<BaseFragment> baseFragmentBinding;

  public ScreenshotPreviewFragment$$InjectAdapter() {
    // The first key serves requests for the fragment itself, and the members/ key serves requests
    // that only inject its fields. The false flag marks it as not a singleton, so every get call
    // returns a new instance.
    super("com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotPreviewFragment", "members/com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotPreviewFragment", false, ScreenshotPreviewFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    yellowJacketTools = (Binding<YellowJacketTools>) linker.requestBinding("com.mimetix.yellowjacket.common.YellowJacketTools", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    mSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    mLocationRepository = (Binding<LocationRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    mSessionManager = (Binding<SessionManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SessionManager", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    mEquipmentRepository = (Binding<EquipmentRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    mSharingManager = (Binding<SharingManager>) linker.requestBinding("com.mimetix.yellowjacket.session.SharingManager", ScreenshotPreviewFragment.class, getClass().getClassLoader());
    // The members/ key asks for the superclass field injector rather than a BaseFragment instance.
    // Passing false for the first flag lets linking succeed even if BaseFragment has no injected
    // fields of its own.
    baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.mimetix.yellowjacket.fragment.BaseFragment", ScreenshotPreviewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> injectableMembers) {
    // All eight bindings go into the members set and none into the constructor set. The fragment
    // is built with its no-argument constructor, and every dependency arrives by field injection.
    injectableMembers.add(mSessionHistoryRepository);
    injectableMembers.add(yellowJacketTools);
    injectableMembers.add(mSharedPreferences);
    injectableMembers.add(mLocationRepository);
    injectableMembers.add(mSessionManager);
    injectableMembers.add(mEquipmentRepository);
    injectableMembers.add(mSharingManager);
    injectableMembers.add(baseFragmentBinding);
  }

  @Override
  public ScreenshotPreviewFragment get() {
    ScreenshotPreviewFragment result = new ScreenshotPreviewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScreenshotPreviewFragment object) {
    // Fields are set in the same order as attach requested them. Whether each get call returns a
    // shared or a new object depends on how that dependency's binding is scoped in the graph.
    object.mSessionHistoryRepository = mSessionHistoryRepository.get();
    object.yellowJacketTools = yellowJacketTools.get();
    object.mSharedPreferences = mSharedPreferences.get();
    object.mLocationRepository = mLocationRepository.get();
    object.mSessionManager = mSessionManager.get();
    object.mEquipmentRepository = mEquipmentRepository.get();
    object.mSharingManager = mSharingManager.get();
    // The superclass fields are filled last, after this class's own seven fields are already set.
    baseFragmentBinding.injectMembers(object);
  }
}
