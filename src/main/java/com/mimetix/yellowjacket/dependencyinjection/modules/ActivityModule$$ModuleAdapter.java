/*
 * Describes ActivityModule to the Dagger 1 runtime: which types a graph built with it may inject,
 * which modules come along with it, and the one @ForActivity Context binding it offers. When the
 * module is loaded, the ModuleAdapter superclass receives the entry-point keys and includes from
 * the constructor. It then calls getBindings with a live ActivityModule instance, which registers
 * a ProvideActivityContextProvidesAdapter that forwards get() to that instance's
 * provideActivityContext. The arrays and key strings must stay in step with the annotation on
 * ActivityModule and with the keys consumers request, because bindings are matched by exact
 * string.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Dagger adapter describing the injection targets, included modules and
 * {@code @Provides} bindings of {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  private static final String[] INJECTS = {
      "members/com.mimetix.yellowjacket.activity.SplashActivity",
      "members/com.mimetix.yellowjacket.activity.settings.CalibrationActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.CalibrationFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.SessionHistoryFragment",
      "members/com.mimetix.yellowjacket.activity.ApplicationMenuActivity",
      "members/com.mimetix.yellowjacket.fragment.ApplicationMenuFragment",
      "members/com.mimetix.yellowjacket.activity.settings.GeneralSettingsActivity",
      "members/com.mimetix.yellowjacket.fragment.settings.GeneralSettingsFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.SessionSettingsActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.AssignAndZeroFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.SetDevicesFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotPreviewFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.SetRefrigerantActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.SetRefrigerantFragment",
      "members/com.mimetix.yellowjacket.activity.settings.RestoreFactoryDefaultsActivity",
      "members/com.mimetix.yellowjacket.fragment.settings.RestoreFactoryDefaultsFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentListFragment",
      "members/com.mimetix.yellowjacket.bluetooth.parsing.ManToothDeviceBluetoothStreamReaderTask",
      "members/com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.ReadingsFragment",
      "members/com.mimetix.yellowjacket.fragment.settings.PressureTemperatureChartFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.pressure.PressureTemperatureChartActivity",
      "members/com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.ChooseSensorFragment",
      "members/com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter",
      "members/com.mimetix.yellowjacket.adapter.PressureTemperatureChartAdapter",
      "members/com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSuperheatActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSuperheatFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSubcoolingActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSubcoolingFragment",
      "members/com.mimetix.yellowjacket.common.UnitConversionFilter",
      "members/com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationsListActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment",
      "members/com.mimetix.yellowjacket.activity.settings.LocationDetailsActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.location.LocationDetailsFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.location.EditLocationFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.equipment.EditEquipmentFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentDetailActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentDetailFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.EvacuationSettingsActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.EvacuationSettingsFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.pressure.VacuumSessionFragment",
      "members/com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotDetailFragment",
      "members/com.mimetix.yellowjacket.fragment.servicehistory.DataLogDetailFragment",
      "members/com.mimetix.yellowjacket.views.PressureLayout",
      "members/com.mimetix.yellowjacket.views.TemperatureLayout",
      "members/com.mimetix.yellowjacket.common.YellowJacketTools",
      "members/com.mimetix.yellowjacket.views.VacuumView",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.HoldTestSettingsActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.HoldTestSettingsFragment",
      "members/com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.QuickStartActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.setup.QuickStartFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.SaveSessionActivity",
      "members/com.mimetix.yellowjacket.fragment.readingsession.SaveSessionFragment",
      "members/com.mimetix.yellowjacket.fragment.settings.UpdateMantoothFragment",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.ChooseLocationAndEquipmentActivity",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.SelectLocationActivity",
      "members/com.mimetix.yellowjacket.activity.readingsession.setup.SelectEquipmentActivity",
      "members/com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader",
      "members/com.mimetix.yellowjacket.activity.settings.UpdateMantoothActivity",
  };

  /**
   * Empty, so loading this module fills no static fields of any class.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * These modules' bindings join the same graph whenever ActivityModule is used, so the entry
   * points above may depend on types they provide. The list mirrors the annotation's includes
   * attribute.
   */
  private static final Class<?>[] INCLUDES = {
      com.mimetix.yellowjacket.dependencyinjection.modules.SessionHistoryModule.class,
      com.mimetix.yellowjacket.dependencyinjection.modules.LocationModule.class,
      com.mimetix.yellowjacket.dependencyinjection.modules.BluetoothModule.class,
      com.mimetix.yellowjacket.dependencyinjection.modules.LoggingModule.class,
  };

  /**
   * Takes no arguments, so the adapter can be created without any outside state; the module
   * instance arrives later through getBindings.
   */
  public ActivityModule$$ModuleAdapter() {
    // Arguments in order: module class, entry-point keys, static injections, overrides=false
    // (these bindings do not replace others for the same key), includes, complete=true, and
    // library=true (bindings here may go unused without failing validation).
    super(com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map,
      com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule module) {
    // Key format is @, the qualifier's name with (), /, then the bound type. A field declared
    // @Inject @ForActivity Context requests exactly this string, while an unqualified Context
    // requests plain android.content.Context and does not match it.
    map.contributeProvidesBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Context>} qualified with
   * {@code @com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity} which delegates
   * to the {@code com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule#provideActivityContext()} method.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * The ActivityModule whose provider method get() calls, fixed at construction.
     */
    private final com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule module;

    public ProvideActivityContextProvidesAdapter(
        com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule module) {
      // Same key as in getBindings. The true marks the binding as singleton, matching @Singleton
      // on provideActivityContext, so the graph keeps the first result instead of calling get()
      // again. The module class and method name identify the provider in the binding's
      // description.
      super("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context", true, "com.mimetix.yellowjacket.dependencyinjection.modules.ActivityModule", "provideActivityContext");
      this.module = module;
      // Marks this as a library binding, matching library = true on the module, so it is not
      // reported if nothing uses it.
      setLibrary(true);
    }

    /**
     * Called by the graph when a dependent needs the qualified Context. Because of the singleton
     * flag, its result is cached and reused; that result is the activity handed to
     * ActivityModule's constructor.
     */
    @Override public Context get() {
      // A direct call with no reflection. provideActivityContext is package-private, and this
      // adapter can reach it because both classes share a package.
      return module.provideActivityContext();
    }
  }
}
