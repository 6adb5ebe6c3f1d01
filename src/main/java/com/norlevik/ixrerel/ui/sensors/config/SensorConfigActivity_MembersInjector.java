/*
 * Fills the injectable fields of a SensorConfigActivity from four providers, as a Dagger members
 * injector. injectMembers pulls one value from each provider on every call. It hands the first two
 * to the base activity's injector, then sets this activity's own view model and drum helper
 * fields. The static inject methods each do a single field write, so they can also be called on
 * their own.
 */
package com.norlevik.ixrerel.ui.sensors.config;

import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class SensorConfigActivity_MembersInjector implements MembersInjector<SensorConfigActivity> {
	private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
	private final Provider<EventBus> eventBusProvider;
	private final Provider<SensorConfigViewModel> sensorConfigViewModelProvider;
	private final Provider<DrumHelper> drumHelperProvider;

	/**
	 * The providers are only stored here; none is asked for a value until injectMembers runs.
	 */
	public SensorConfigActivity_MembersInjector(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<SensorConfigViewModel> sensorConfigViewModelProvider, Provider<DrumHelper> drumHelperProvider) {
		this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
		this.eventBusProvider = eventBusProvider;
		this.sensorConfigViewModelProvider = sensorConfigViewModelProvider;
		this.drumHelperProvider = drumHelperProvider;
	}

	public static MembersInjector<SensorConfigActivity> create(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<SensorConfigViewModel> sensorConfigViewModelProvider, Provider<DrumHelper> drumHelperProvider) {
		return new SensorConfigActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, sensorConfigViewModelProvider, drumHelperProvider);
	}

	/**
	 * Base class fields are set before subclass fields, so the unauthorized subject and event bus
	 * are in place before the view model is written. Each call asks every provider again, so
	 * injecting the same activity twice replaces all four fields.
	 */
	@Override
	public void injectMembers(SensorConfigActivity instance) {
		BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
		BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
		injectSensorConfigViewModel(instance, sensorConfigViewModelProvider.get());
		injectDrumHelper(instance, drumHelperProvider.get());
	}

	/**
	 * Writes the field directly, which only compiles while sensorConfigViewModel is visible from
	 * this package.
	 */
	public static void injectSensorConfigViewModel(SensorConfigActivity instance, SensorConfigViewModel sensorConfigViewModel) {
		instance.sensorConfigViewModel = sensorConfigViewModel;
	}

	public static void injectDrumHelper(SensorConfigActivity instance, DrumHelper drumHelper) {
		instance.drumHelper = drumHelper;
	}
}
