/*
 * Supplies Dagger with a ToastManager that AppModule builds from the Application. get resolves the
 * Application from its provider on each call, passes it to the module, and throws a
 * NullPointerException if the module returns null; create builds the factory from the same two
 * inputs.
 */
package com.norlevik.ixrerel.injection.app;

import android.app.Application;

import com.prilemex.presentation.lib.util.ToastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideToastManagerFactory implements Factory<ToastManager> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideToastManagerFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ToastManager get() {
    return Preconditions.checkNotNull(
        module.provideToastManager(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToastManager> create(AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideToastManagerFactory(module, appProvider);
  }
}
