/*
 * Fills the injectable fields of a SettingsActivity from six providers. injectMembers first sets
 * the unauthorized subject and event bus through the base activity's injector. It then sets the
 * settings view model, the detail view model, the drum helper and the toast manager, each from a
 * provider get made at that moment. Each static inject method is a plain field write, usable on
 * its own when only one dependency must be set. Both view model factories in this package take a
 * SettingsActivity provider, while this injector gives the activity those view models.
 */
package com.norlevik.ixrerel.ui.settings;

import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.util.ToastManager;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
	private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
	private final Provider<EventBus> eventBusProvider;
	private final Provider<SettingsViewModel> settingsViewModelProvider;
	private final Provider<SettingsDetailViewModel> settingsDetailViewModelProvider;
	private final Provider<DrumHelper> drumHelperProvider;
	private final Provider<ToastManager> toastManagerProvider;

	/**
	 * Only stores the providers; no value is fetched until injectMembers runs.
	 */
	public SettingsActivity_MembersInjector(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<SettingsViewModel> settingsViewModelProvider, Provider<SettingsDetailViewModel> settingsDetailViewModelProvider, Provider<DrumHelper> drumHelperProvider, Provider<ToastManager> toastManagerProvider) {
		this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
		this.eventBusProvider = eventBusProvider;
		this.settingsViewModelProvider = settingsViewModelProvider;
		this.settingsDetailViewModelProvider = settingsDetailViewModelProvider;
		this.drumHelperProvider = drumHelperProvider;
		this.toastManagerProvider = toastManagerProvider;
	}

	public static MembersInjector<SettingsActivity> create(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<SettingsViewModel> settingsViewModelProvider, Provider<SettingsDetailViewModel> settingsDetailViewModelProvider, Provider<DrumHelper> drumHelperProvider, Provider<ToastManager> toastManagerProvider) {
		return new SettingsActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, settingsViewModelProvider, settingsDetailViewModelProvider, drumHelperProvider, toastManagerProvider);
	}

	/**
	 * Every injection asks all six providers again, so a second call on the same activity replaces
	 * each field with whatever the providers now return. Base fields are set first so they exist
	 * before any subclass field is written.
	 */
	@Override
	public void injectMembers(SettingsActivity instance) {
		BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
		BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
		injectSettingsViewModel(instance, settingsViewModelProvider.get());
		injectSettingsDetailViewModel(instance, settingsDetailViewModelProvider.get());
		injectDrumHelper(instance, drumHelperProvider.get());
		injectToastManager(instance, toastManagerProvider.get());
	}

	public static void injectSettingsViewModel(SettingsActivity instance, SettingsViewModel settingsViewModel) {
		instance.settingsViewModel = settingsViewModel;
	}

	/**
	 * The detail view model sits in its own field next to settingsViewModel, so the activity holds
	 * both view models at once.
	 */
	public static void injectSettingsDetailViewModel(SettingsActivity instance, SettingsDetailViewModel settingsDetailViewModel) {
		instance.settingsDetailViewModel = settingsDetailViewModel;
	}

	public static void injectDrumHelper(SettingsActivity instance, DrumHelper drumHelper) {
		instance.drumHelper = drumHelper;
	}

	/**
	 * Direct assignment, so toastManager must be reachable from this package for this to compile.
	 */
	public static void injectToastManager(SettingsActivity instance, ToastManager toastManager) {
		instance.toastManager = toastManager;
	}
}
