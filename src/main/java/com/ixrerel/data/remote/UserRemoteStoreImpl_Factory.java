/*
 * Builds UserRemoteStoreImpl from providers of IxrerelService and UserJsonMapper, holding the
 * providers until get is called.
 */
package com.ixrerel.data.remote;

import com.ixrerel.data.remote.api.IxrerelService;
import com.ixrerel.data.remote.mapper.UserJsonMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteStoreImpl_Factory implements Factory<UserRemoteStoreImpl> {
  private final Provider<IxrerelService> ixrerelServiceProvider;
  private final Provider<UserJsonMapper> userJsonMapperProvider;

  public UserRemoteStoreImpl_Factory(Provider<IxrerelService> ixrerelServiceProvider, Provider<UserJsonMapper> userJsonMapperProvider) {  
    this.ixrerelServiceProvider = ixrerelServiceProvider;
    this.userJsonMapperProvider = userJsonMapperProvider;
  }

  @Override
  public UserRemoteStoreImpl get() {  
    // Arguments are evaluated left to right, so the service provider is asked first. Every call
    // produces a separate store instance, even if the providers return shared objects.
    return new UserRemoteStoreImpl(ixrerelServiceProvider.get(), userJsonMapperProvider.get());
  }

  public static Factory<UserRemoteStoreImpl> create(Provider<IxrerelService> ixrerelServiceProvider, Provider<UserJsonMapper> userJsonMapperProvider) {  
      return new UserRemoteStoreImpl_Factory(ixrerelServiceProvider, userJsonMapperProvider);
  }
}
