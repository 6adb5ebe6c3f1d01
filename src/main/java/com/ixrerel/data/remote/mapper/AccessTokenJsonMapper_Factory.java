/*
 * Supplies AccessTokenJsonMapper objects. Because of the static INSTANCE, create never allocates a
 * factory, but every get call allocates a new mapper.
 */
package com.ixrerel.data.remote.mapper;

import dagger.internal.Factory;

public final class AccessTokenJsonMapper_Factory implements Factory<AccessTokenJsonMapper> {
  @Override
  public AccessTokenJsonMapper get() {  
    return new AccessTokenJsonMapper();
  }

  private static final AccessTokenJsonMapper_Factory INSTANCE = new AccessTokenJsonMapper_Factory();

  public static Factory<AccessTokenJsonMapper> create() {
    return INSTANCE;
  }
}
