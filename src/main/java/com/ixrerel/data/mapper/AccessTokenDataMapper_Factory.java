/*
 * Supplies AccessTokenDataMapper objects, which need no dependencies. create hands back the same
 * static factory every time, yet get constructs a new mapper on each call.
 */
package com.ixrerel.data.mapper;

import dagger.internal.Factory;

public final class AccessTokenDataMapper_Factory implements Factory<AccessTokenDataMapper> {
  @Override
  public AccessTokenDataMapper get() {  
    return new AccessTokenDataMapper();
  }

  private static final AccessTokenDataMapper_Factory INSTANCE = new AccessTokenDataMapper_Factory();

  public static Factory<AccessTokenDataMapper> create() {
    return INSTANCE;
  }
}
