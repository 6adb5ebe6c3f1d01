/*
 * Supplies Dagger with the Resources that AppModule takes from the App instance; get fetches the
 * App from its provider on every call, passes it to the module, and throws a NullPointerException
 * if the module hands back null, with the concrete App type as input rather than a plain
 * Application.
 */
package com.norlevik.ixrerel.injection.app;

import android.content.res.Resources;

import com.norlevik.ixrerel.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideResourcesFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.provideResources(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideResourcesFactory(module, appProvider);
  }
}
