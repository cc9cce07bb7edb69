/*
 * A Dagger 1 module tied to one activity: it is built around a BaseActivity and lists every
 * activity, fragment, adapter, view and helper that may be member-injected from its graph. It
 * exposes that activity as a Context qualified with @ForActivity. The module is added onto a graph
 * that already holds AndroidModule's bindings and brings in four more modules, so injected classes
 * can draw on all of them together. ActivityModule$$ModuleAdapter mirrors this annotation's
 * injects and includes as strings and classes and registers the binding. A graph must be built
 * with an ActivityModule instance before any listed class is injected, and that graph hands out
 * the activity it was built with.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import android.content.Context;

import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.activity.SplashActivity;
import com.mimetix.yellowjacket.activity.readingsession.SaveSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.PressureTemperatureChartActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSubcoolingActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSuperheatActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.VacuumSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.ChooseLocationAndEquipmentActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.EvacuationSettingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.HoldTestSettingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.QuickStartActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SelectEquipmentActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SelectLocationActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SessionSettingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetDevicesActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetRefrigerantActivity;
import com.mimetix.yellowjacket.activity.servicehistory.ScreenshotPreviewActivity;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryActivity;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EditEquipmentActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentDetailActivity;
import com.mimetix.yellowjacket.activity.servicehistory.equipment.EquipmentListActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.EditLocationsListActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity;
import com.mimetix.yellowjacket.activity.settings.CalibrationActivity;
import com.mimetix.yellowjacket.activity.settings.GeneralSettingsActivity;
import com.mimetix.yellowjacket.activity.settings.LocationDetailsActivity;
import com.mimetix.yellowjacket.activity.settings.RestoreFactoryDefaultsActivity;
import com.mimetix.yellowjacket.activity.settings.UpdateMantoothActivity;
import com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter;
import com.mimetix.yellowjacket.adapter.PressureTemperatureChartAdapter;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.parsing.ManToothDeviceBluetoothStreamReaderTask;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;
import com.mimetix.yellowjacket.fragment.ApplicationMenuFragment;
import com.mimetix.yellowjacket.fragment.readingsession.SaveSessionFragment;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.ChooseSensorFragment;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.ReadingsFragment;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSubcoolingFragment;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.TargetSuperheatFragment;
import com.mimetix.yellowjacket.fragment.readingsession.pressure.VacuumSessionFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.AssignAndZeroFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.CalibrationFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.EvacuationSettingsFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.HoldTestSettingsFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.QuickStartFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.SessionSettingsFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.SetDevicesFragment;
import com.mimetix.yellowjacket.fragment.readingsession.setup.SetRefrigerantFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.DataLogDetailFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotDetailFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotPreviewFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.SessionHistoryFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EditEquipmentFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentDetailFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.equipment.EquipmentListFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.location.EditLocationFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.location.LocationDetailsFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.location.LocationsListFragment;
import com.mimetix.yellowjacket.fragment.settings.GeneralSettingsFragment;
import com.mimetix.yellowjacket.fragment.settings.PressureTemperatureChartFragment;
import com.mimetix.yellowjacket.fragment.settings.RestoreFactoryDefaultsFragment;
import com.mimetix.yellowjacket.fragment.settings.UpdateMantoothFragment;
import com.mimetix.yellowjacket.storage.service.YellowJacketDataLoader;
import com.mimetix.yellowjacket.views.PressureLayout;
import com.mimetix.yellowjacket.views.TemperatureLayout;
import com.mimetix.yellowjacket.views.VacuumView;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo names AndroidModule as the module this one is added onto, so its types may use that
 * module's bindings; it is not meant to form a graph on its own. includes installs four modules
 * alongside it. The injects list is the full set of entry points: a class missing from it cannot
 * be passed to inject() on this graph. A new activity, fragment or view that needs injection must
 * therefore be added here and to the adapter's INJECTS array. library = true stops Dagger from
 * reporting bindings here that no listed entry point uses.
 */
@dagger.Module(addsTo = AndroidModule.class,
        includes = {SessionHistoryModule.class, LocationModule.class, BluetoothModule.class, LoggingModule.class},
        injects = {
                SplashActivity.class,
                CalibrationActivity.class, CalibrationFragment.class,
                SessionHistoryActivity.class, SessionHistoryFragment.class,
                ApplicationMenuActivity.class, ApplicationMenuFragment.class,
                GeneralSettingsActivity.class, GeneralSettingsFragment.class,
                SessionSettingsActivity.class, SessionSettingsFragment.class,
                LocationListActivity.class, LocationsListFragment.class,
                AssignAndZeroActivity.class, AssignAndZeroFragment.class,
                SetDevicesActivity.class, SetDevicesFragment.class,
                ScreenshotPreviewActivity.class, ScreenshotPreviewFragment.class,
                SetRefrigerantActivity.class, SetRefrigerantFragment.class,
                RestoreFactoryDefaultsActivity.class, RestoreFactoryDefaultsFragment.class,
                EquipmentListActivity.class, EquipmentListFragment.class,
                ManToothDeviceBluetoothStreamReaderTask.class,
                ReadingsActivity.class, ReadingsFragment.class,
                PressureTemperatureChartFragment.class, PressureTemperatureChartActivity.class,
                ChooseSensorActivity.class, ChooseSensorFragment.class,
                DeviceSensorListAdapter.class, PressureTemperatureChartAdapter.class,
                TargetSuperheatActivity.class, TargetSuperheatFragment.class,
                TargetSubcoolingActivity.class, TargetSubcoolingFragment.class,
                UnitConversionFilter.class,
                EditLocationsListActivity.class, LocationsListFragment.class,
                LocationDetailsActivity.class, LocationDetailsFragment.class,
                EditLocationActivity.class, EditLocationFragment.class,
                EditEquipmentActivity.class, EditEquipmentFragment.class,
                EquipmentDetailActivity.class, EquipmentDetailFragment.class,
                EvacuationSettingsActivity.class, EvacuationSettingsFragment.class,
                VacuumSessionActivity.class, VacuumSessionFragment.class,
                SessionHistoryDetailActivity.class,
                ScreenshotDetailFragment.class, DataLogDetailFragment.class,
                PressureLayout.class, TemperatureLayout.class,
                YellowJacketTools.class, VacuumView.class,
                HoldTestSettingsActivity.class, HoldTestSettingsFragment.class,
                BluetoothDeviceConnector.class,
                QuickStartActivity.class, QuickStartFragment.class,
                SaveSessionActivity.class, SaveSessionFragment.class,
                UpdateMantoothFragment.class,
                ChooseLocationAndEquipmentActivity.class,
                SelectLocationActivity.class, SelectEquipmentActivity.class,
                YellowJacketDataLoader.class, UpdateMantoothActivity.class},
        library = true)
public class ActivityModule {

    // The activity this module represents and the module's only state. provideActivityContext
    // returns it as-is, so for as long as the graph holds this module it also holds a reference to
    // the activity.
    private final BaseActivity activity;

    // Takes the activity for which the graph is built. The field is final and set only here, so
    // one module instance always serves the same activity. Injecting a different activity with its
    // own context needs a graph built on a new ActivityModule.
    public ActivityModule(final BaseActivity activity) {
        this.activity = activity;
    }

    // The @ForActivity qualifier keeps this binding apart from any other Context binding, for
    // instance one keyed by @ForApplication, so consumers must put the same qualifier on their
    // injection point to receive it. @Singleton makes the graph reuse the first result. Since the
    // method always returns the same field, this changes nothing observable, but the adapter's
    // singleton flag is set to match it.
    @Provides
    @Singleton
    @ForActivity
    Context provideActivityContext() {
        // Returns the stored activity itself, widened to Context, which compiles only because
        // BaseActivity is a Context subtype. Injected classes receive the same object the module
        // was built with, not a copy and not the application context.
        return activity;
    }
}
