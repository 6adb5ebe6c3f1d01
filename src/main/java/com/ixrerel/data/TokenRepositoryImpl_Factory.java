/*
 * Builds a TokenRepositoryImpl from a remote token store, a local token store and an access-token
 * data mapper. The factory only holds the three providers when it is constructed. Each get call
 * asks every provider for a value and passes the values to the repository constructor.
 */
package com.ixrerel.data;

import com.ixrerel.data.mapper.AccessTokenDataMapper;
import com.ixrerel.data.store.TokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRepositoryImpl_Factory implements Factory<TokenRepositoryImpl> {
  private final Provider<TokenStore.Remote> remoteStoreProvider;
  private final Provider<TokenStore.Local> localStoreProvider;
  private final Provider<AccessTokenDataMapper> accessTokenDataMapperProvider;

  public TokenRepositoryImpl_Factory(Provider<TokenStore.Remote> remoteStoreProvider, Provider<TokenStore.Local> localStoreProvider, Provider<AccessTokenDataMapper> accessTokenDataMapperProvider) {  
    this.remoteStoreProvider = remoteStoreProvider;
    this.localStoreProvider = localStoreProvider;
    this.accessTokenDataMapperProvider = accessTokenDataMapperProvider;
  }

  @Override
  public TokenRepositoryImpl get() {  
    // A new repository is constructed on each call. The providers are queried in remote, local,
    // mapper order, matching the constructor's parameters.
    return new TokenRepositoryImpl(remoteStoreProvider.get(), localStoreProvider.get(), accessTokenDataMapperProvider.get());
  }

  public static Factory<TokenRepositoryImpl> create(Provider<TokenStore.Remote> remoteStoreProvider, Provider<TokenStore.Local> localStoreProvider, Provider<AccessTokenDataMapper> accessTokenDataMapperProvider) {  
      return new TokenRepositoryImpl_Factory(remoteStoreProvider, localStoreProvider, accessTokenDataMapperProvider);
  }
}
