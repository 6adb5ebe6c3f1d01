/*
 * Produces the IxrerelService by feeding a TokenRepository and a PublishSubject of
 * UnauthorizedException into the network module. Both are fetched fresh from their providers on
 * every get(). Whether the service shares one subject with other consumers is decided by that
 * provider's scope, not here, because this factory keeps no instance of its own.
 */
package com.norlevik.ixrerel.injection.data.base;

import com.ixrerel.data.remote.api.IxrerelService;
import com.ixrerel.domain.repository.TokenRepository;
import com.prilemex.common.exception.UnauthorizedException;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

/**
 * Supplies IxrerelService built by provideCTWFService from the token repository and the subject
 * of UnauthorizedException events.
 */
public final class NetworkModule_ProvideCTWFServiceFactory implements Factory<IxrerelService> {
  private final NetworkModule module;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<PublishSubject<UnauthorizedException>> unautorizedSubjectProvider;

  public NetworkModule_ProvideCTWFServiceFactory(
      NetworkModule module,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<PublishSubject<UnauthorizedException>> unautorizedSubjectProvider) {
    this.module = module;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.unautorizedSubjectProvider = unautorizedSubjectProvider;
  }

  @Override
  public IxrerelService get() {
    // The token repository is read before the subject. A null service aborts with
    // NullPointerException before anything is injected.
    return Preconditions.checkNotNull(
        module.provideCTWFService(
            tokenRepositoryProvider.get(), unautorizedSubjectProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Interchangeable with the constructor, with the same argument order: module, token repository
   * provider, then subject provider.
   */
  public static Factory<IxrerelService> create(
      NetworkModule module,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<PublishSubject<UnauthorizedException>> unautorizedSubjectProvider) {
    return new NetworkModule_ProvideCTWFServiceFactory(
        module, tokenRepositoryProvider, unautorizedSubjectProvider);
  }
}
