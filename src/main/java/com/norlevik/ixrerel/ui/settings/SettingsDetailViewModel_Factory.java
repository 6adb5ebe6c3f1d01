/*
 * Builds SettingsDetailViewModel instances for Dagger from six providers. On each get call it asks
 * every provider for one value. It passes them to the constructor as collection model, detail
 * binder, activity, event bus, message manager and drum helper. The view model needs the
 * SettingsActivity, while SettingsActivity_MembersInjector hands the activity this view model, so
 * both sides reach each other through providers.
 */
package com.norlevik.ixrerel.ui.settings;

import ixvazo.sdk.MsgManager;

import com.norlevik.ixrerel.adapter.InstrumentDetailBinder;
import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.view_model.CollectionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsDetailViewModel_Factory implements Factory<SettingsDetailViewModel> {
	private final Provider<CollectionModel> collectionModelProvider;
	private final Provider<InstrumentDetailBinder> instrumentDetailBinderProvider;
	private final Provider<SettingsActivity> settingsActivityProvider;
	private final Provider<EventBus> busProvider;
	private final Provider<MsgManager> msgManagerProvider;
	private final Provider<DrumHelper> drumHelperProvider;

	public SettingsDetailViewModel_Factory(Provider<CollectionModel> collectionModelProvider, Provider<InstrumentDetailBinder> instrumentDetailBinderProvider, Provider<SettingsActivity> settingsActivityProvider, Provider<EventBus> busProvider, Provider<MsgManager> msgManagerProvider, Provider<DrumHelper> drumHelperProvider) {
		this.collectionModelProvider = collectionModelProvider;
		this.instrumentDetailBinderProvider = instrumentDetailBinderProvider;
		this.settingsActivityProvider = settingsActivityProvider;
		this.busProvider = busProvider;
		this.msgManagerProvider = msgManagerProvider;
		this.drumHelperProvider = drumHelperProvider;
	}

	/**
	 * No instance is kept, so each call yields a new view model built from fresh values from all
	 * six providers. The argument order must match the constructor's parameter order.
	 */
	@Override
	public SettingsDetailViewModel get() {
		return new SettingsDetailViewModel(collectionModelProvider.get(), instrumentDetailBinderProvider.get(), settingsActivityProvider.get(), busProvider.get(), msgManagerProvider.get(), drumHelperProvider.get());
	}

	/**
	 * Static entry that wraps the same six providers, matching the constructor one for one.
	 */
	public static Factory<SettingsDetailViewModel> create(Provider<CollectionModel> collectionModelProvider, Provider<InstrumentDetailBinder> instrumentDetailBinderProvider, Provider<SettingsActivity> settingsActivityProvider, Provider<EventBus> busProvider, Provider<MsgManager> msgManagerProvider, Provider<DrumHelper> drumHelperProvider) {
		return new SettingsDetailViewModel_Factory(collectionModelProvider, instrumentDetailBinderProvider, settingsActivityProvider, busProvider, msgManagerProvider, drumHelperProvider);
	}
}
