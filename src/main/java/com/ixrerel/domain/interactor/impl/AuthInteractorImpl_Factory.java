/*
 * Builds AuthInteractorImpl from token and user repository providers typed by their domain
 * interfaces. Which implementations arrive is decided where those providers are bound, not in this
 * factory.
 */
package com.ixrerel.domain.interactor.impl;

import com.ixrerel.domain.repository.TokenRepository;
import com.ixrerel.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInteractorImpl_Factory implements Factory<AuthInteractorImpl> {
  private final Provider<TokenRepository> tokenRepositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public AuthInteractorImpl_Factory(Provider<TokenRepository> tokenRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {  
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AuthInteractorImpl get() {  
    // The token repository is fetched first, then the user repository, matching the constructor.
    // Every call produces a new interactor.
    return new AuthInteractorImpl(tokenRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<AuthInteractorImpl> create(Provider<TokenRepository> tokenRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {  
      return new AuthInteractorImpl_Factory(tokenRepositoryProvider, userRepositoryProvider);
  }
}
