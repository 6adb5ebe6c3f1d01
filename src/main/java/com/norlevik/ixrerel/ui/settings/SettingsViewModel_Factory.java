/*
 * Builds SettingsViewModel instances for Dagger from five providers: resources, event bus, the
 * settings activity, message manager and drum helper. Each get call fetches one value from each
 * provider and passes them in that order to the constructor. No instance is kept between calls.
 */
package com.norlevik.ixrerel.ui.settings;

import android.content.res.Resources;

import ixvazo.sdk.MsgManager;

import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
	private final Provider<Resources> resourcesProvider;
	private final Provider<EventBus> busProvider;
	private final Provider<SettingsActivity> settingsActivityProvider;
	private final Provider<MsgManager> msgManagerProvider;
	private final Provider<DrumHelper> drumHelperProvider;

	public SettingsViewModel_Factory(Provider<Resources> resourcesProvider, Provider<EventBus> busProvider, Provider<SettingsActivity> settingsActivityProvider, Provider<MsgManager> msgManagerProvider, Provider<DrumHelper> drumHelperProvider) {
		this.resourcesProvider = resourcesProvider;
		this.busProvider = busProvider;
		this.settingsActivityProvider = settingsActivityProvider;
		this.msgManagerProvider = msgManagerProvider;
		this.drumHelperProvider = drumHelperProvider;
	}

	/**
	 * Every call builds a new view model; this factory holds no cache of earlier results.
	 */
	@Override
	public SettingsViewModel get() {
		return new SettingsViewModel(resourcesProvider.get(), busProvider.get(), settingsActivityProvider.get(), msgManagerProvider.get(), drumHelperProvider.get());
	}

	/**
	 * Takes the same five providers as the constructor, in the same order.
	 */
	public static Factory<SettingsViewModel> create(Provider<Resources> resourcesProvider, Provider<EventBus> busProvider, Provider<SettingsActivity> settingsActivityProvider, Provider<MsgManager> msgManagerProvider, Provider<DrumHelper> drumHelperProvider) {
		return new SettingsViewModel_Factory(resourcesProvider, busProvider, settingsActivityProvider, msgManagerProvider, drumHelperProvider);
	}
}
