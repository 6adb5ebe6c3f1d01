/*
 * Dagger factory exposing the App as Application: each get asks the provider for the App and
 * passes it through the module's provideApplication.
 */
package com.norlevik.ixrerel.injection.app;

import android.app.Application;

import com.norlevik.ixrerel.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideApplicationFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Application get() {
    // A null result throws NullPointerException with this message instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideApplication(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module, Provider<App> appProvider) {
    // Each create call builds a new factory.
    return new AppModule_ProvideApplicationFactory(module, appProvider);
  }
}
