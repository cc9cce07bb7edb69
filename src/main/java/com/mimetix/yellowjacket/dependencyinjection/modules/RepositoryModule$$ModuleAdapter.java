/*
 * Registers RepositoryModule's providers with Dagger's runtime graph. The first is a
 * DatabaseHelper built from the application Context, and six more are repositories, each built
 * from that helper. getBindings gives the graph one ProvidesBinding per type, each under a string
 * key. Later, each binding asks the Linker for the binding it needs in attach, reports it in
 * getDependencies, and in get calls the matching module method with the resolved value. All six
 * repository bindings therefore depend on the DatabaseHelper binding, which depends on a
 * ForApplication-qualified Context that another module must supply.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import android.content.Context;

import com.mimetix.yellowjacket.storage.DatabaseHelper;
import com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of compile-time dependency injection
 * Module for com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule
 */
public final class RepositoryModule$$ModuleAdapter extends ModuleAdapter<RepositoryModule> {
  /**
   * Empty, so this module names no entry-point classes whose members the graph must be able to
   * inject.
   */
  private static final String[] INJECTS = new String[] {

  };
  /**
   * Empty: no class gets static-field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  /**
   * Empty: no other module is pulled in, so the Context the helper needs must come from whatever
   * modules the graph is built with.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  /**
   * Passes the module's flags to ModuleAdapter. It does not override other bindings. It is not
   * complete, because the ForApplication Context is bound elsewhere. It is a library, so bindings
   * that no injection point uses are not reported.
   */
  public RepositoryModule$$ModuleAdapter() {
    super(RepositoryModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /**
   * The one instance created here is handed to every adapter in getBindings, and their get methods
   * call its provides methods.
   */
  @Override
  public RepositoryModule newModule() {
    return new RepositoryModule();
  }

  /**
   * Each key is a fully qualified type name and must equal, character for character, the string
   * other bindings pass to requestBinding, or the Linker cannot resolve it.
   */
  @Override
  public void getBindings(BindingsGroup map, RepositoryModule module) {
    // The repository bindings below reach this helper binding through this exact key in their
    // attach methods.
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", new ProvidesDatabaseHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.repository.LocationRepository", new ProvidesLocationRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", new ProvidesSessionHistoryRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", new ProvidesEquipmentRepositoryProvidesAdapter(module));
    // Bound under the DeviceSensorAssignmentRepository type key, which is the string injection
    // points of that type resolve against.
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository", new ProvidesDeviceSensorAssignmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository", new ProvidesQuickStartSettingsRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", new ProvidesYellowJacketDataRepositoryProvidesAdapter(module));
  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesDatabaseHelperProvidesAdapter extends ProvidesBinding<DatabaseHelper>
      implements Provider<DatabaseHelper> {
    /**
     * Same module instance as the sibling adapters; get calls its providesDatabaseHelper.
     */
    private final RepositoryModule module;
    /**
     * Null until attach runs, so get depends on the Linker having attached this binding first.
     */
    private Binding<Context> context;

    public ProvidesDatabaseHelperProvidesAdapter(RepositoryModule module) {
      // Arguments are the key, the singleton flag true, the owning module and the method name;
      // with the flag set, the graph keeps one DatabaseHelper rather than calling get for every
      // request.
      super("com.mimetix.yellowjacket.storage.DatabaseHelper", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesDatabaseHelper");
      this.module = module;
      // Marks this as a library binding so it is not flagged when nothing injects it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key is the qualifier annotation, a slash, then the type, so only a Context bound with
      // ForApplication satisfies it; an unqualified Context binding would not match.
      context = (Binding<Context>) linker.requestBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForApplication()/android.content.Context", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the graph check that this dependency is satisfied
      // before the helper is built.
      getBindings.add(context);
    }

    @Override
    public DatabaseHelper get() {
      // Resolves the Context and hands it to the module, which builds the helper.
      return module.providesDatabaseHelper(context.get());
    }

  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesLocationRepositoryProvidesAdapter extends ProvidesBinding<LocationRepository>
      implements Provider<LocationRepository> {
    private final RepositoryModule module;
    /**
     * Filled in attach with the DatabaseHelper binding; null before that.
     */
    private Binding<DatabaseHelper> databaseHelper;

    public ProvidesLocationRepositoryProvidesAdapter(RepositoryModule module) {
      super("com.mimetix.yellowjacket.storage.repository.LocationRepository", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesLocationRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Plain type key with no qualifier, matching the key under which getBindings contributes the
      // helper binding.
      databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(databaseHelper);
    }

    @Override
    public LocationRepository get() {
      // Resolves the shared helper and passes it to providesLocationRepository; because the
      // singleton flag is true, the graph keeps the result.
      return module.providesLocationRepository(databaseHelper.get());
    }

  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesSessionHistoryRepositoryProvidesAdapter extends ProvidesBinding<SessionHistoryRepository>
      implements Provider<SessionHistoryRepository> {
    private final RepositoryModule module;
    /**
     * Linked in attach to the same DatabaseHelper binding the other repository adapters use.
     */
    private Binding<DatabaseHelper> databaseHelper;

    public ProvidesSessionHistoryRepositoryProvidesAdapter(RepositoryModule module) {
      super("com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesSessionHistoryRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(databaseHelper);
    }

    @Override
    public SessionHistoryRepository get() {
      // Builds the session history repository from the resolved helper.
      return module.providesSessionHistoryRepository(databaseHelper.get());
    }

  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesEquipmentRepositoryProvidesAdapter extends ProvidesBinding<EquipmentRepository>
      implements Provider<EquipmentRepository> {
    private final RepositoryModule module;
    /**
     * Holds the helper binding once attach has run; get dereferences it.
     */
    private Binding<DatabaseHelper> databaseHelper;

    public ProvidesEquipmentRepositoryProvidesAdapter(RepositoryModule module) {
      super("com.mimetix.yellowjacket.storage.repository.EquipmentRepository", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesEquipmentRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(databaseHelper);
    }

    @Override
    public EquipmentRepository get() {
      // Delegates to providesEquipmentRepository with the resolved helper.
      return module.providesEquipmentRepository(databaseHelper.get());
    }

  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesDeviceSensorAssignmentProvidesAdapter extends ProvidesBinding<DeviceSensorAssignmentRepository>
      implements Provider<DeviceSensorAssignmentRepository> {
    private final RepositoryModule module;
    private Binding<DatabaseHelper> databaseHelper;

    public ProvidesDeviceSensorAssignmentProvidesAdapter(RepositoryModule module) {
      // The key names the repository type, while the method name passed alongside it,
      // providesDeviceSensorAssignment, identifies which module method this binding calls.
      super("com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesDeviceSensorAssignment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(databaseHelper);
    }

    @Override
    public DeviceSensorAssignmentRepository get() {
      // Resolves the helper and calls providesDeviceSensorAssignment.
      return module.providesDeviceSensorAssignment(databaseHelper.get());
    }

  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesQuickStartSettingsRepositoryProvidesAdapter extends ProvidesBinding<QuickStartSettingsRepository>
      implements Provider<QuickStartSettingsRepository> {
    private final RepositoryModule module;
    /**
     * Null until attach links it to the DatabaseHelper binding.
     */
    private Binding<DatabaseHelper> databaseHelper;

    public ProvidesQuickStartSettingsRepositoryProvidesAdapter(RepositoryModule module) {
      super("com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesQuickStartSettingsRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(databaseHelper);
    }

    @Override
    public QuickStartSettingsRepository get() {
      // Builds the quick-start settings repository from the resolved helper.
      return module.providesQuickStartSettingsRepository(databaseHelper.get());
    }

  }

  /**
   * A manager of compile-time dependency injection
   */
  public static final class ProvidesYellowJacketDataRepositoryProvidesAdapter extends ProvidesBinding<YellowJacketDataRepository>
      implements Provider<YellowJacketDataRepository> {
    private final RepositoryModule module;
    /**
     * Set in attach; the single dependency reported by getDependencies.
     */
    private Binding<DatabaseHelper> databaseHelper;

    public ProvidesYellowJacketDataRepositoryProvidesAdapter(RepositoryModule module) {
      super("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", true, "com.mimetix.yellowjacket.dependencyinjection.modules.RepositoryModule", "providesYellowJacketDataRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      databaseHelper = (Binding<DatabaseHelper>) linker.requestBinding("com.mimetix.yellowjacket.storage.DatabaseHelper", RepositoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(databaseHelper);
    }

    @Override
    public YellowJacketDataRepository get() {
      // Resolves the helper and calls providesYellowJacketDataRepository, which creates four DAOs
      // from it.
      return module.providesYellowJacketDataRepository(databaseHelper.get());
    }

  }
}
