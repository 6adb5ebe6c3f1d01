/*
 * Sets the three injectable fields of an OnboardActivity from providers captured by the
 * constructor or create. injectMembers assigns the inherited unauthorized-exception subject and
 * event bus through the base-activity injector's static helpers, then sets the activity's own
 * clicker. The base state is therefore in place before the subclass field is filled.
 */
package com.norlevik.ixrerel.ui.onboard;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.Clicker;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:linelength")
public final class OnboardActivity_MembersInjector
        implements MembersInjector<OnboardActivity> {
    private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Clicker> clickerProvider;

    public OnboardActivity_MembersInjector(
            final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<Clicker> clickerProvider) {
        this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
        this.eventBusProvider = eventBusProvider;
        this.clickerProvider = clickerProvider;
    }

    public static MembersInjector<OnboardActivity> create(
            final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<Clicker> clickerProvider) {
        return new OnboardActivity_MembersInjector(
                unauthorizedSubjectProvider,
                eventBusProvider,
                clickerProvider);
    }

    /**
     * Each call resolves every provider once. Calling it twice on the same activity overwrites all
     * three fields with fresh provider results.
     */
    @Override
    public void injectMembers(final OnboardActivity instance) {
        BaseActivity_MembersInjector.injectUnauthorizedSubject(
                instance,
                unauthorizedSubjectProvider.get());
        BaseActivity_MembersInjector.injectEventBus(
                instance,
                eventBusProvider.get());
        injectClicker(
                instance,
                clickerProvider.get());
    }

    /**
     * The field is written directly, so clicker must not be private and this class must stay in
     * OnboardActivity's package. The value is stored without a null check.
     */
    public static void injectClicker(
            final OnboardActivity instance,
            final Clicker clicker) {
        instance.clicker = clicker;
    }
}
