package com.mimetix.yellowjacket.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link javax.inject.Provider provider} which uses dependency injection
 * to create instances of {@link com.mimetix.yellowjacket.common.YellowJacketTools YellowJacketTools}.
 */
public final class YellowJacketTools$$InjectAdapter extends Binding<YellowJacketTools>
		implements Provider<YellowJacketTools>, MembersInjector<YellowJacketTools>
{
	private Binding<Context> contextBinding;
	private Binding<UnitConversionFilter> unitConversionFilterBinding;
	private Binding<SharedPreferences> sharedPreferencesBinding;
	private Binding<YellowJacketDataRepository> yellowJacketDataRepoBinding;
	private Binding<MantoothSessionLogger> loggerBinding;

	public YellowJacketTools$$InjectAdapter()
	{
		super("com.mimetix.yellowjacket.common.YellowJacketTools", "members/com.mimetix.yellowjacket.common.YellowJacketTools", true, YellowJacketTools.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override public void attach(Linker linker)
	{
		// The key carries the ForActivity qualifier, so only an activity-scoped Context binding
		// satisfies it.
		contextBinding = (Binding<Context>) linker.requestBinding("@com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity()/android.content.Context", YellowJacketTools.class, getClass().getClassLoader());
		unitConversionFilterBinding = (Binding<UnitConversionFilter>) linker.requestBinding("com.mimetix.yellowjacket.common.UnitConversionFilter", YellowJacketTools.class, getClass().getClassLoader());
		sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", YellowJacketTools.class, getClass().getClassLoader());
		yellowJacketDataRepoBinding = (Binding<YellowJacketDataRepository>) linker.requestBinding("com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository", YellowJacketTools.class, getClass().getClassLoader());
		loggerBinding = (Binding<MantoothSessionLogger>) linker.requestBinding("com.mimetix.yellowjacket.logging.session.MantoothSessionLogger", YellowJacketTools.class, getClass().getClassLoader());
	}

	/**
	 * Used internally to collect dependencies at run time.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Context is a constructor dependency; the other bindings only serve field injection.
		getBindings.add(contextBinding);
		injectMembersBindings.add(unitConversionFilterBinding);
		injectMembersBindings.add(sharedPreferencesBinding);
		injectMembersBindings.add(yellowJacketDataRepoBinding);
		injectMembersBindings.add(loggerBinding);
	}

	/**
	 * Returns a fully injected instance of YellowJacketTools.  Any injectable constructor
         * exceptions will be propagated to the caller.
	 */
	@Override public YellowJacketTools get()
	{
		// The constructor has already injected itself through the activity and run initVars.
		// injectMembers then assigns the fields again, after initVars has used them.
		YellowJacketTools result = new YellowJacketTools(contextBinding.get());
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@literal @}Inject fields and methods in the provided
         * instance of YellowJacketTools. Ignores injectable constructors.
	 */
	@Override public void injectMembers(YellowJacketTools object)
	{
		object.unitConversionFilter = unitConversionFilterBinding.get();
		object.sharedPreferences = sharedPreferencesBinding.get();
		object.yellowJacketDataRepo = yellowJacketDataRepoBinding.get();
		object.logger = loggerBinding.get();
	}
}
