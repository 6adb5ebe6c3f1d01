/*
 * Creates DrumHelper instances from a Resources provider and an App provider. The constructor and
 * create only store the providers, while each get call resolves both and builds a new DrumHelper.
 */
package com.norlevik.ixrerel.ui.sensors;

import android.content.res.Resources;

import com.norlevik.ixrerel.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrumHelper_Factory implements Factory<DrumHelper> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<App> appProvider;

    public DrumHelper_Factory(
        final Provider<Resources> resourcesProvider,
        final Provider<App> appProvider) {
        this.resourcesProvider = resourcesProvider;
        this.appProvider = appProvider;
    }

    /**
     * Resources is resolved before App, matching the parameter order of the DrumHelper
     * constructor.
     */
    @Override
    public DrumHelper get() {
        return new DrumHelper(
                resourcesProvider.get(),
                appProvider.get()
        );
    }

    public static Factory<DrumHelper> create(
        final Provider<Resources> resourcesProvider,
        final Provider<App> appProvider) {
        return new DrumHelper_Factory(resourcesProvider, appProvider);
    }
}
