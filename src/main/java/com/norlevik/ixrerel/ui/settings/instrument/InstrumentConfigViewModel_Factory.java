/*
 * Builds InstrumentConfigViewModel instances for Dagger from six providers. Each get call takes
 * one value from every provider and passes them to the constructor as resources, activity, event
 * bus, drum helper, toast manager and message manager. No instance is kept between calls. The view
 * model needs the InstrumentConfigActivity, while that activity's injector gives it this view
 * model, so the two reach each other through providers.
 */
package com.norlevik.ixrerel.ui.settings.instrument;

import android.content.res.Resources;

import ixvazo.sdk.MsgManager;

import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.util.ToastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstrumentConfigViewModel_Factory implements Factory<InstrumentConfigViewModel> {
	private final Provider<Resources> resourcesProvider;
	/**
	 * Held as a provider rather than a direct value, so the activity is only fetched when get
	 * runs.
	 */
	private final Provider<InstrumentConfigActivity> instrumentConfigActivityProvider;
	private final Provider<EventBus> busProvider;
	private final Provider<DrumHelper> drumHelperProvider;
	private final Provider<ToastManager> toastManagerProvider;
	private final Provider<MsgManager> msgManagerProvider;

	public InstrumentConfigViewModel_Factory(Provider<Resources> resourcesProvider, Provider<InstrumentConfigActivity> instrumentConfigActivityProvider, Provider<EventBus> busProvider, Provider<DrumHelper> drumHelperProvider, Provider<ToastManager> toastManagerProvider, Provider<MsgManager> msgManagerProvider) {
		this.resourcesProvider = resourcesProvider;
		this.instrumentConfigActivityProvider = instrumentConfigActivityProvider;
		this.busProvider = busProvider;
		this.drumHelperProvider = drumHelperProvider;
		this.toastManagerProvider = toastManagerProvider;
		this.msgManagerProvider = msgManagerProvider;
	}

	/**
	 * Each call asks all six providers again and returns a new view model. The values are passed
	 * in the constructor's parameter order.
	 */
	@Override
	public InstrumentConfigViewModel get() {
		return new InstrumentConfigViewModel(resourcesProvider.get(), instrumentConfigActivityProvider.get(), busProvider.get(), drumHelperProvider.get(), toastManagerProvider.get(), msgManagerProvider.get());
	}

	public static Factory<InstrumentConfigViewModel> create(Provider<Resources> resourcesProvider, Provider<InstrumentConfigActivity> instrumentConfigActivityProvider, Provider<EventBus> busProvider, Provider<DrumHelper> drumHelperProvider, Provider<ToastManager> toastManagerProvider, Provider<MsgManager> msgManagerProvider) {
		return new InstrumentConfigViewModel_Factory(resourcesProvider, instrumentConfigActivityProvider, busProvider, drumHelperProvider, toastManagerProvider, msgManagerProvider);
	}
}
