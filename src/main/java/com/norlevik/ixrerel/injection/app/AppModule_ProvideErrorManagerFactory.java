/*
 * Dagger factory that builds the ErrorManager from Resources and a NetworkManager: each get
 * fetches both from their providers and passes them to the module's provideErrorManager, with
 * nothing cached here.
 */
package com.norlevik.ixrerel.injection.app;

import android.content.res.Resources;

import com.prilemex.presentation.lib.error.ErrorManager;
import com.prilemex.presentation.lib.error.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideErrorManagerFactory implements Factory<ErrorManager> {
  private final AppModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * The providers are only stored here; they are first used when get is called.
   */
  public AppModule_ProvideErrorManagerFactory(AppModule module, Provider<Resources> resourcesProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ErrorManager get() {
    // Java evaluates arguments left to right, so the resources are fetched before the network
    // manager; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideErrorManager(resourcesProvider.get(), networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorManager> create(AppModule module, Provider<Resources> resourcesProvider, Provider<NetworkManager> networkManagerProvider) {
    return new AppModule_ProvideErrorManagerFactory(module, resourcesProvider, networkManagerProvider);
  }
}
