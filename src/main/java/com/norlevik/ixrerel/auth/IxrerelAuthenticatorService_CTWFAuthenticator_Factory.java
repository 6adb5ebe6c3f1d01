/*
 * Creates the nested CTWFAuthenticator for Dagger from an Application provider and a
 * TokenRepository provider. Each get call reads both providers again and builds a new
 * authenticator from the two values.
 */
package com.norlevik.ixrerel.auth;

import android.app.Application;

import com.ixrerel.domain.repository.TokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IxrerelAuthenticatorService_CTWFAuthenticator_Factory
    implements Factory<IxrerelAuthenticatorService.CTWFAuthenticator> {
  private final Provider<Application> appProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public IxrerelAuthenticatorService_CTWFAuthenticator_Factory(
      Provider<Application> appProvider, Provider<TokenRepository> tokenRepositoryProvider) {
    this.appProvider = appProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public IxrerelAuthenticatorService.CTWFAuthenticator get() {
    // The application comes first and the token repository second, matching the authenticator's
    // constructor.
    return new IxrerelAuthenticatorService.CTWFAuthenticator(
        appProvider.get(), tokenRepositoryProvider.get());
  }

  public static Factory<IxrerelAuthenticatorService.CTWFAuthenticator> create(
      Provider<Application> appProvider, Provider<TokenRepository> tokenRepositoryProvider) {
    // Does the same as the constructor, typed as Factory.
    return new IxrerelAuthenticatorService_CTWFAuthenticator_Factory(
        appProvider, tokenRepositoryProvider);
  }
}
