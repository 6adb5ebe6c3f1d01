/*
 * Builds a UserRepositoryImpl from four providers: local and remote user stores, a user data
 * mapper and an access-token data mapper. Constructing the factory only stores the providers, and
 * nothing is resolved until get runs.
 */
package com.ixrerel.data;

import com.ixrerel.data.mapper.AccessTokenDataMapper;
import com.ixrerel.data.mapper.UserDataMapper;
import com.ixrerel.data.store.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserStore.Local> localStoreProvider;
  private final Provider<UserStore.Remote> remoteStoreProvider;
  private final Provider<UserDataMapper> userDataMapperProvider;
  private final Provider<AccessTokenDataMapper> accessTokenDataMapperProvider;

  public UserRepositoryImpl_Factory(Provider<UserStore.Local> localStoreProvider, Provider<UserStore.Remote> remoteStoreProvider, Provider<UserDataMapper> userDataMapperProvider, Provider<AccessTokenDataMapper> accessTokenDataMapperProvider) {  
    this.localStoreProvider = localStoreProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.userDataMapperProvider = userDataMapperProvider;
    this.accessTokenDataMapperProvider = accessTokenDataMapperProvider;
  }

  @Override
  public UserRepositoryImpl get() {  
    // Each call creates a fresh repository and asks all four providers for values in the
    // constructor's order, local store first. Whether those values are shared between repositories
    // depends on the providers, not on this factory.
    return new UserRepositoryImpl(localStoreProvider.get(), remoteStoreProvider.get(), userDataMapperProvider.get(), accessTokenDataMapperProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order.
   */
  public static Factory<UserRepositoryImpl> create(Provider<UserStore.Local> localStoreProvider, Provider<UserStore.Remote> remoteStoreProvider, Provider<UserDataMapper> userDataMapperProvider, Provider<AccessTokenDataMapper> accessTokenDataMapperProvider) {  
      return new UserRepositoryImpl_Factory(localStoreProvider, remoteStoreProvider, userDataMapperProvider, accessTokenDataMapperProvider);
  }
}
