/*
 * Fills the injectable fields of an InstrumentConfigActivity from three providers. injectMembers
 * sets the unauthorized subject and event bus through the base activity's injector, then sets the
 * activity's own view model field. Each value is fetched from its provider at that moment. The
 * static inject method writes only the view model field and can be used without the injector.
 */
package com.norlevik.ixrerel.ui.settings.instrument;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class InstrumentConfigActivity_MembersInjector implements MembersInjector<InstrumentConfigActivity> {
	private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
	private final Provider<EventBus> eventBusProvider;
	private final Provider<InstrumentConfigViewModel> instrumentConfigViewModelProvider;

	public InstrumentConfigActivity_MembersInjector(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<InstrumentConfigViewModel> instrumentConfigViewModelProvider) {
		this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
		this.eventBusProvider = eventBusProvider;
		this.instrumentConfigViewModelProvider = instrumentConfigViewModelProvider;
	}

	public static MembersInjector<InstrumentConfigActivity> create(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<InstrumentConfigViewModel> instrumentConfigViewModelProvider) {
		return new InstrumentConfigActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, instrumentConfigViewModelProvider);
	}

	/**
	 * Base fields come first, then the view model. Calling this again fetches fresh values and
	 * overwrites all three fields.
	 */
	@Override
	public void injectMembers(InstrumentConfigActivity instance) {
		BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
		BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
		injectInstrumentConfigViewModel(instance, instrumentConfigViewModelProvider.get());
	}

	/**
	 * Assigns the field directly, so instrumentConfigViewModel must be visible within this
	 * package.
	 */
	public static void injectInstrumentConfigViewModel(InstrumentConfigActivity instance, InstrumentConfigViewModel instrumentConfigViewModel) {
		instance.instrumentConfigViewModel = instrumentConfigViewModel;
	}
}
