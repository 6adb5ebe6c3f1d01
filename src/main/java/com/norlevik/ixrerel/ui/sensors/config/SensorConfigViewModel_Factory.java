/*
 * Builds SensorConfigViewModel instances for Dagger from five providers. Each get call asks every
 * provider for a value and passes them to the constructor in the order resources, message manager,
 * event bus, toast manager, activity. That order must stay in step with the constructor. Nothing
 * is cached here, so two get calls produce two view models.
 */
package com.norlevik.ixrerel.ui.sensors.config;

import android.content.res.Resources;

import ixvazo.sdk.MsgManager;

import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.util.ToastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorConfigViewModel_Factory implements Factory<SensorConfigViewModel> {
	private final Provider<Resources> resourcesProvider;
	private final Provider<MsgManager> msgManagerProvider;
	private final Provider<EventBus> busProvider;
	private final Provider<ToastManager> toastManagerProvider;
	/**
	 * The view model takes the activity as a dependency, while the activity's injector takes this
	 * view model. Both sides therefore reach each other through providers rather than direct
	 * values.
	 */
	private final Provider<SensorConfigActivity> sensorConfigActivityProvider;

	public SensorConfigViewModel_Factory(Provider<Resources> resourcesProvider, Provider<MsgManager> msgManagerProvider, Provider<EventBus> busProvider, Provider<ToastManager> toastManagerProvider, Provider<SensorConfigActivity> sensorConfigActivityProvider) {
		this.resourcesProvider = resourcesProvider;
		this.msgManagerProvider = msgManagerProvider;
		this.busProvider = busProvider;
		this.toastManagerProvider = toastManagerProvider;
		this.sensorConfigActivityProvider = sensorConfigActivityProvider;
	}

	@Override
	public SensorConfigViewModel get() {
		return new SensorConfigViewModel(resourcesProvider.get(), msgManagerProvider.get(), busProvider.get(), toastManagerProvider.get(), sensorConfigActivityProvider.get());
	}

	public static Factory<SensorConfigViewModel> create(Provider<Resources> resourcesProvider, Provider<MsgManager> msgManagerProvider, Provider<EventBus> busProvider, Provider<ToastManager> toastManagerProvider, Provider<SensorConfigActivity> sensorConfigActivityProvider) {
		return new SensorConfigViewModel_Factory(resourcesProvider, msgManagerProvider, busProvider, toastManagerProvider, sensorConfigActivityProvider);
	}
}
