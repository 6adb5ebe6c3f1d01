/*
 * Dagger factory for the RxBleClient: every get fetches the Application from its provider and
 * passes it to the module's provideBleClient, with no caching in this class.
 */
package com.norlevik.ixrerel.injection.app;

import android.app.Application;

import com.polidea.rxandroidble2.RxBleClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBleClientFactory implements Factory<RxBleClient> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideBleClientFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public RxBleClient get() {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideBleClient(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBleClient> create(AppModule module, Provider<Application> appProvider) {
    // A new factory is built per create call.
    return new AppModule_ProvideBleClientFactory(module, appProvider);
  }
}
