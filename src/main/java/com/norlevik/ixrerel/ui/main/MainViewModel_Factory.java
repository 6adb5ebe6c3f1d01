/*
 * Builds a MainViewModel through constructor injection. Each get call asks all six providers for a
 * value and passes the results, in the constructor's parameter order, to a new MainViewModel. The
 * static create only wraps the providers without resolving any of them, so nothing is built until
 * get runs. One input comes from a MainActivity provider, so building a view model needs an
 * activity available from that provider.
 */
package com.norlevik.ixrerel.ui.main;

import android.content.res.Resources;

import ixvazo.sdk.MsgManager;

import com.norlevik.ixrerel.ui.MainActivity;
import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.util.ToastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:linelength")
public final class MainViewModel_Factory implements Factory<MainViewModel> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<EventBus> busProvider;
    private final Provider<MainActivity> mainActivityProvider;
    private final Provider<MsgManager> msgManagerProvider;
    private final Provider<DrumHelper> drumHelperProvider;
    private final Provider<ToastManager> toastManagerProvider;

    public MainViewModel_Factory(
            final Provider<Resources> resourcesProvider,
            final Provider<EventBus> busProvider,
            final Provider<MainActivity> mainActivityProvider,
            final Provider<MsgManager> msgManagerProvider,
            final Provider<DrumHelper> drumHelperProvider,
            final Provider<ToastManager> toastManagerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.busProvider = busProvider;
        this.mainActivityProvider = mainActivityProvider;
        this.msgManagerProvider = msgManagerProvider;
        this.drumHelperProvider = drumHelperProvider;
        this.toastManagerProvider = toastManagerProvider;
    }

    /**
     * Returns a new MainViewModel on every call. Java evaluates the arguments left to right, so if
     * one provider throws, the later providers are not asked and no view model is created.
     */
    @Override
    public MainViewModel get() {
        return new MainViewModel(
                resourcesProvider.get(),
                busProvider.get(),
                mainActivityProvider.get(),
                msgManagerProvider.get(),
                drumHelperProvider.get(),
                toastManagerProvider.get());
    }

    public static Factory<MainViewModel> create(
            final Provider<Resources> resourcesProvider,
            final Provider<EventBus> busProvider,
            final Provider<MainActivity> mainActivityProvider,
            final Provider<MsgManager> msgManagerProvider,
            final Provider<DrumHelper> drumHelperProvider,
            final Provider<ToastManager> toastManagerProvider) {
        return new MainViewModel_Factory(
                resourcesProvider,
                busProvider,
                mainActivityProvider,
                msgManagerProvider,
                drumHelperProvider,
                toastManagerProvider);
    }
}
