/*
 * Tells the injection graph how to build the app-wide objects that AndroidModule offers:
 * getBindings registers one provider adapter per key string, and each adapter's get() calls the
 * matching method on the one shared module instance. All six adapters pass true as their singleton
 * flag, so the graph keeps the first value each returns and hands that out afterwards. Five
 * adapters need no inputs. The SessionManager adapter must first have attach resolve three other
 * bindings by key and list them in getDependencies; only then can get() pass their values to
 * providesSessionManager.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.logging.android.Logger;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link Provides} methods for {@link AndroidModule}.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Modules whose bindings join this one's. Because this adapter declares itself complete, any key
   * requested here that this module does not provide, such as SessionHistoryRepository, has to be
   * supplied by one of these.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
      RepositoryModule.class
  };

  /**
   * Keys of classes the graph may inject members into. The "members/" prefix marks field and
   * method injection rather than a provided instance. The trailing comma is legal Java and adds no
   * entry, so there are two keys.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.mimetix.yellowjacket.autoshutdown.AutoShutDownCountDown",
      "members/com.mimetix.yellowjacket.bluetooth.DisconnectionListener",
  };

  /**
   * Empty, so no class gets static member injection through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  public AndroidModule$$ModuleAdapter() {
    // The arguments are, in order: module class, injectable keys, static injections, overrides
    // (false), included modules, complete (true) and library (true). Complete means every
    // dependency must resolve within this module plus its includes. Library keeps bindings that
    // nothing injects from being reported as unused.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key string must match, qualifier and all, the string a consumer requests, or the lookup
   * misses this binding. Every adapter wraps the same module, so all of them draw on the same
   * application instance held by AndroidModule.
   */
  @Override public void getBindings(BindingsGroup map, final AndroidModule module) {
    // The ForApplication qualifier prefix keeps this key apart from a plain Context key. The
    // SessionManager adapter below requests this exact string.
    map.contributeProvidesBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.logging.android.Logger", new ProvideLoggingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvidesGsonProvidesAdapter(module));
    // The binding is found by the type key, not by the method name
    // providesPressureTempBluetoothManager; that name is only used to call the method and to
    // describe the binding.
    map.contributeProvidesBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", new ProvidesPressureTempBluetoothManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.session.SessionManager", new ProvidesSessionManagerProvidesAdapter(module));
  }

  /**
   * Provides application wide settings.  This is mainly used for the use of settings and
   * preserved settings by the app.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final AndroidModule module;

    public ProvideSharedPreferencesProvidesAdapter(AndroidModule module) {
      // The arguments are the key, the singleton flag, and the module class and method name used
      // to describe the binding. The key must match the string registered in getBindings.
      super("android.content.SharedPreferences", true, "com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule", "provideSharedPreferences");
      this.module = module;
      // Library bindings are not flagged when no injection point uses them.
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      // Because the binding is a singleton, this runs once, opening the preference file named by
      // PREFERENCE_NAME.
      return module.provideSharedPreferences();
    }
  }

  /**
   * Provides the {@link Context} type to the {@link Application} context.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      super("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForApplication()/android.content.Context", true, "com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }

  /**
   * Provides the app wide logging service.
   */
  public static final class ProvideLoggingServiceProvidesAdapter extends ProvidesBinding<Logger> implements Provider<Logger> {
    private final AndroidModule module;

    public ProvideLoggingServiceProvidesAdapter(AndroidModule module) {
      super("com.mimetix.yellowjacket.logging.android.Logger", true, "com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule", "provideLoggingService");
      this.module = module;
      setLibrary(true);
    }

    @Override public Logger get() {
      return module.provideLoggingService();
    }
  }

  /**
   * Provides the single instance of the Gson object to be user-wide.
   */
  public static final class ProvidesGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final AndroidModule module;

    public ProvidesGsonProvidesAdapter(AndroidModule module) {
      super("com.google.gson.Gson", true, "com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule", "providesGson");
      this.module = module;
      setLibrary(true);
    }

    @Override public Gson get() {
      return module.providesGson();
    }
  }

  /**
   * Provides the single instance of the bluetooth manager to be used user-wide.
   */
  public static final class ProvidesPressureTempBluetoothManagerProvidesAdapter extends ProvidesBinding<MantoothBluetoothManager> implements Provider<MantoothBluetoothManager> {
    private final AndroidModule module;

    public ProvidesPressureTempBluetoothManagerProvidesAdapter(AndroidModule module) {
      super("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", true, "com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule", "providesPressureTempBluetoothManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public MantoothBluetoothManager get() {
      return module.providesPressureTempBluetoothManager();
    }
  }

  /**
   * Provides the session manager.
   */
  public static final class ProvidesSessionManagerProvidesAdapter extends ProvidesBinding<SessionManager> implements Provider<SessionManager> {
    private final AndroidModule module;

    /**
     * Each of these three stays null until attach runs, so calling get() before linking would
     * throw a NullPointerException.
     */
    private Binding<Context> context;

    private Binding<MantoothBluetoothManager> bluetoothManager;

    private Binding<SessionHistoryRepository> sessionHistoryRepository;

    public ProvidesSessionManagerProvidesAdapter(AndroidModule module) {
      super("com.mimetix.yellowjacket.session.SessionManager", true, "com.mimetix.yellowjacket.dependencyinjection.modules.AndroidModule", "providesSessionManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Looks up each dependency by its key, naming AndroidModule as the requester for error
     * reporting and using this class's loader to load types. The returned bindings may not be
     * linked yet, which is why they are also reported in getDependencies.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForApplication()/android.content.Context", AndroidModule.class, getClass().getClassLoader());
      bluetoothManager = (Binding<MantoothBluetoothManager>) linker.requestBinding("com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager", AndroidModule.class, getClass().getClassLoader());
      sessionHistoryRepository = (Binding<SessionHistoryRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", AndroidModule.class, getClass().getClassLoader());
    }

    /**
     * Lists the three bindings so the graph links and checks them before get() is used.
     * injectMembersBindings stays empty because SessionManager is built by a module call, not by
     * member injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(bluetoothManager);
      getBindings.add(sessionHistoryRepository);
    }

    @Override public SessionManager get() {
      // The argument order must follow providesSessionManager's parameters: application Context,
      // bluetooth manager, repository. Since those bindings are singletons, the SessionManager
      // shares its Context and bluetooth manager with every other consumer.
      return module.providesSessionManager(context.get(), bluetoothManager.get(), sessionHistoryRepository.get());
    }
  }
}
