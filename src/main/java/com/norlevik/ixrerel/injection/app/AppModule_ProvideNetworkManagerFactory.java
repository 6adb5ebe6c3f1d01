/*
 * Supplies Dagger with a NetworkManager that AppModule builds from the Application. On every get
 * the factory first pulls the Application from its provider, hands it to the module, and throws a
 * NullPointerException if the module returns null.
 */
package com.norlevik.ixrerel.injection.app;

import android.app.Application;

import com.prilemex.presentation.lib.error.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  private final AppModule module;

  /**
   * Held as a Provider and read only inside get, so each call passes whatever Application the
   * provider returns at that moment.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNetworkManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkManager get() {
    return Preconditions.checkNotNull(
        module.provideNetworkManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkManager> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideNetworkManagerFactory(module, applicationProvider);
  }
}
