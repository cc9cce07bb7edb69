package com.mimetix.yellowjacket.dependencyinjection.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.mimetix.yellowjacket.YellowJacketApplication;
import com.mimetix.yellowjacket.autoshutdown.AutoShutDownCountDown;
import com.mimetix.yellowjacket.bluetooth.DisconnectionListener;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForApplication;
import com.mimetix.yellowjacket.logging.android.LogCatLogger;
import com.mimetix.yellowjacket.logging.android.Logger;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Global Dependency Injection module.
 */
@Module(
        includes = { RepositoryModule.class },
        injects = {
                AutoShutDownCountDown.class,
                DisconnectionListener.class
        }, library = true
)
public class AndroidModule {

    /** The {@link android.content.SharedPreferences} name. */
    public static final String PREFERENCE_NAME = AndroidModule.class.getPackage().getName() + "Preferences";

    /** The instance of Application to inject. */
    private final YellowJacketApplication mApplication;

    /**
     * Creates a new {@link AndroidModule}
     *
     * @param application The {@link YellowJacketApplication} instance to inject.
     */
    public AndroidModule(YellowJacketApplication application) {

        // Assign
        mApplication = Preconditions.checkNotNull(application);
    }

    /**
     * Provides the {@link Context} type to the {@link Application} context.
     *
     * @return  A {@link Context} instance.
     */
    @Provides @ForApplication @Singleton
    Context provideApplicationContext() {

        // Returns the application object itself, never an Activity, so long-lived singletons can
        // hold it. Consumers must ask for it with @ForApplication, because the binding key
        // includes that qualifier.
        return mApplication;
    }

    /**
     * Provides application wide settings.  This is mainly used for the use of settings and
     * preserved settings by the app.
     *
     * @return A {@link android.content.SharedPreferences} instance, shared across the app.
     */
    @Provides @Singleton
    SharedPreferences provideSharedPreferences() {

        // The file name is the package name with "Preferences" appended and no separator, giving
        // "com.mimetix.yellowjacket.dependencyinjection.modulesPreferences". Moving or
        // renaming this package changes the file, and settings saved under the old name are no
        // longer read. MODE_PRIVATE limits the file to this app.
        return mApplication.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Provides the app wide logging service.
     *
     * @return A {@link com.mimetix.yellowjacket.logging.android.Logger} instance, powered by the selected logging
     *         library/API (currently LogCat)
     */
    @Provides @Singleton
    Logger provideLoggingService() {

        // @Singleton means the graph builds one logger on first request and shares it everywhere.
        return new LogCatLogger(mApplication);
    }

    /**
     * Provides the single instance of the Gson object to be user-wide.
     *
     * @return The user-wide Gson instance to serialize objects to and from Json.
     */
    @Provides @Singleton
    Gson providesGson() {

        // A default-configured Gson, shared as a singleton. Any adapter or naming policy added
        // here applies to every injection site.
        return new Gson();
    }

    /**
     * Provides the single instance of the bluetooth manager to be used user-wide.
     *
     * @return The single user-wide instance of the bluetooth manager.
     */
    @Provides @Singleton
    MantoothBluetoothManager providesPressureTempBluetoothManager() {

        // One Bluetooth manager per graph, and providesSessionManager receives this same instance.
        return new MantoothBluetoothManager(mApplication);
    }

    /**
     * Provides the session manager.
     *
     * @param context                   Injected application {@link Context}.
     * @param bluetoothManager          Injected {@link MantoothBluetoothManager}.
     * @param sessionHistoryRepository  Injected {@link com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository}.
     * @return  A {@link SessionManager} instance.
     */
    @Provides @Singleton
    SessionManager providesSessionManager(@ForApplication Context context, MantoothBluetoothManager bluetoothManager,
                                          SessionHistoryRepository sessionHistoryRepository) {

        // SessionHistoryRepository has no binding in this module, so it must come from the
        // included RepositoryModule. This module is complete, so the graph rejects it if nothing
        // binds that repository.
        return new SessionManager(context, bluetoothManager, sessionHistoryRepository);
    }
}
