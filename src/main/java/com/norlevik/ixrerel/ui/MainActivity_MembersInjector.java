/*
 * Fills the dependency fields of a MainActivity by pulling one value from each of six providers,
 * which the constructor or create stores. Once an activity exists, callers invoke injectMembers.
 * It first passes the unauthorized-exception subject and the event bus to the base-activity
 * injector's static helpers. It then sets the four fields declared on MainActivity through this
 * class's own static helpers. Those helpers can also be called directly to set a single field, so
 * each field assignment is written in one place.
 */
package com.norlevik.ixrerel.ui;

import com.norlevik.ixrerel.ui.main.MainViewModel;
import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.ixrerel.domain.interactor.AuthInteractor;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.Clicker;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:linelength")
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    /**
     * The providers are kept rather than their values, so each injectMembers call asks them again.
     * Whether two activities share an instance therefore depends on how each provider is scoped,
     * not on this class.
     */
    private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AuthInteractor> authInteractorProvider;
    private final Provider<DrumHelper> drumHelperProvider;
    private final Provider<MainViewModel> mainViewModelProvider;
    private final Provider<Clicker> clickerProvider;

    public MainActivity_MembersInjector(
            final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<AuthInteractor> authInteractorProvider,
            final Provider<DrumHelper> drumHelperProvider,
            final Provider<MainViewModel> mainViewModelProvider,
            final Provider<Clicker> clickerProvider) {
        this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
        this.eventBusProvider = eventBusProvider;
        this.authInteractorProvider = authInteractorProvider;
        this.drumHelperProvider = drumHelperProvider;
        this.mainViewModelProvider = mainViewModelProvider;
        this.clickerProvider = clickerProvider;
    }

    public static MembersInjector<MainActivity> create(
            final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<AuthInteractor> authInteractorProvider,
            final Provider<DrumHelper> drumHelperProvider,
            final Provider<MainViewModel> mainViewModelProvider,
            final Provider<Clicker> clickerProvider) {
        return new MainActivity_MembersInjector(
                unauthorizedSubjectProvider,
                eventBusProvider,
                authInteractorProvider,
                drumHelperProvider,
                mainViewModelProvider,
                clickerProvider);
    }

    @Override
    public void injectMembers(final MainActivity instance) {
        // Inherited fields are set before MainActivity's own fields, so the subject and bus are
        // already in place when the later assignments run. Each provider's get is called exactly
        // once per injectMembers call.
        BaseActivity_MembersInjector.injectUnauthorizedSubject(
                instance,
                unauthorizedSubjectProvider.get());
        BaseActivity_MembersInjector.injectEventBus(
                instance,
                eventBusProvider.get());
        injectAuthInteractor(
                instance,
                authInteractorProvider.get());
        injectDrumHelper(
                instance,
                drumHelperProvider.get());
        injectMainViewModel(
                instance,
                mainViewModelProvider.get());
        injectClicker(
                instance,
                clickerProvider.get());
    }

    /**
     * The field is written directly, so authInteractor cannot be private and must be visible in
     * this package. The value is stored as given, with no null check.
     */
    public static void injectAuthInteractor(
            final MainActivity instance,
            final AuthInteractor authInteractor) {
        instance.authInteractor = authInteractor;
    }

    public static void injectDrumHelper(
            final MainActivity instance,
            final DrumHelper drumHelper) {
        instance.drumHelper = drumHelper;
    }

    public static void injectMainViewModel(
            final MainActivity instance,
            final MainViewModel mainViewModel) {
        instance.mainViewModel = mainViewModel;
    }

    public static void injectClicker(
            final MainActivity instance,
            final Clicker clicker) {
        instance.clicker = clicker;
    }
}
