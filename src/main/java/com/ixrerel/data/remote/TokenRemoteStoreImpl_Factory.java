/*
 * Builds TokenRemoteStoreImpl from an AuthService provider and an AccessTokenJsonMapper provider,
 * resolving both only when get is called.
 */
package com.ixrerel.data.remote;

import com.ixrerel.data.remote.api.AuthService;
import com.ixrerel.data.remote.mapper.AccessTokenJsonMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRemoteStoreImpl_Factory implements Factory<TokenRemoteStoreImpl> {
  private final Provider<AuthService> authServiceProvider;
  private final Provider<AccessTokenJsonMapper> accessTokenJsonMapperProvider;

  public TokenRemoteStoreImpl_Factory(Provider<AuthService> authServiceProvider, Provider<AccessTokenJsonMapper> accessTokenJsonMapperProvider) {  
    this.authServiceProvider = authServiceProvider;
    this.accessTokenJsonMapperProvider = accessTokenJsonMapperProvider;
  }

  @Override
  public TokenRemoteStoreImpl get() {  
    // Each call yields a new store. The service is requested before the mapper, in the
    // constructor's parameter order, so an exception from the service provider ends the call
    // before the mapper is fetched.
    return new TokenRemoteStoreImpl(authServiceProvider.get(), accessTokenJsonMapperProvider.get());
  }

  public static Factory<TokenRemoteStoreImpl> create(Provider<AuthService> authServiceProvider, Provider<AccessTokenJsonMapper> accessTokenJsonMapperProvider) {  
      return new TokenRemoteStoreImpl_Factory(authServiceProvider, accessTokenJsonMapperProvider);
  }
}
