/*
 * Builds the local token store for the dependency graph. Each get() asks both providers for an
 * Application and a Resources, hands them to the module's provideTokenLocalStore, and rejects a
 * null result. Nothing is cached here, so every call yields whatever the module method returns at
 * that time.
 */
package com.norlevik.ixrerel.injection.data;

import android.app.Application;
import android.content.res.Resources;

import com.ixrerel.data.store.TokenStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenDataModule_Dependencies_ProvideTokenLocalStoreFactory
    implements Factory<TokenStore.Local> {
  private final TokenDataModule.Dependencies module;

  private final Provider<Application> appProvider;

  private final Provider<Resources> resProvider;

  public TokenDataModule_Dependencies_ProvideTokenLocalStoreFactory(
      TokenDataModule.Dependencies module,
      Provider<Application> appProvider,
      Provider<Resources> resProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.resProvider = resProvider;
  }

  @Override
  public TokenStore.Local get() {
    // Arguments are taken from the providers left to right, application first. A null store throws
    // NullPointerException with the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.provideTokenLocalStore(appProvider.get(), resProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenStore.Local> create(
      TokenDataModule.Dependencies module,
      Provider<Application> appProvider,
      Provider<Resources> resProvider) {
    return new TokenDataModule_Dependencies_ProvideTokenLocalStoreFactory(
        module, appProvider, resProvider);
  }
}
