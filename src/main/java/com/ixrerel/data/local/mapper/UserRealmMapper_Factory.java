/*
 * Supplies UserRealmMapper objects: create always returns one shared factory, and each get call
 * builds a new mapper.
 */
package com.ixrerel.data.local.mapper;

import dagger.internal.Factory;

public final class UserRealmMapper_Factory implements Factory<UserRealmMapper> {
  @Override
  public UserRealmMapper get() {  
    return new UserRealmMapper();
  }

  private static final UserRealmMapper_Factory INSTANCE = new UserRealmMapper_Factory();

  public static Factory<UserRealmMapper> create() {
    return INSTANCE;
  }
}
