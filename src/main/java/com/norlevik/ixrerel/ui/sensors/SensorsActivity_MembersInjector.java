/*
 * Sets the dependency fields of a SensorsActivity. injectMembers pulls the unauthorized-exception
 * subject and the event bus and passes them to the base-activity injector. It then pulls a
 * SensorsViewModel and assigns it through the static injectSensorsViewModel. The providers are
 * captured once, by the constructor or create, and asked again on every injection.
 */
package com.norlevik.ixrerel.ui.sensors;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:linelength")
public final class SensorsActivity_MembersInjector
        implements MembersInjector<SensorsActivity> {
    private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<SensorsViewModel> sensorsViewModelProvider;

    public SensorsActivity_MembersInjector(
            final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<SensorsViewModel> sensorsViewModelProvider) {
        this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
        this.eventBusProvider = eventBusProvider;
        this.sensorsViewModelProvider = sensorsViewModelProvider;
    }

    public static MembersInjector<SensorsActivity> create(
            final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<SensorsViewModel> sensorsViewModelProvider) {
        return new SensorsActivity_MembersInjector(
                unauthorizedSubjectProvider,
                eventBusProvider,
                sensorsViewModelProvider);
    }

    /**
     * Base fields go in first and sensorsViewModel last. If obtaining the view model throws, the
     * subject and bus are already set but the view model field keeps its earlier value.
     */
    @Override
    public void injectMembers(final SensorsActivity instance) {
        BaseActivity_MembersInjector.injectUnauthorizedSubject(
                instance,
                unauthorizedSubjectProvider.get());
        BaseActivity_MembersInjector.injectEventBus(
                instance,
                eventBusProvider.get());
        injectSensorsViewModel(
                instance,
                sensorsViewModelProvider.get());
    }

    /**
     * A plain field write that can be called without an injector instance to set only the view
     * model. The field must be visible within this package.
     */
    public static void injectSensorsViewModel(
            final SensorsActivity instance,
            final SensorsViewModel sensorsViewModel) {
        instance.sensorsViewModel = sensorsViewModel;
    }
}
