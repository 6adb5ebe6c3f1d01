/*
 * Supplies UserJsonMapper objects: create returns one shared factory, and get makes a fresh mapper
 * per call.
 */
package com.ixrerel.data.remote.mapper;

import dagger.internal.Factory;

public final class UserJsonMapper_Factory implements Factory<UserJsonMapper> {
  @Override
  public UserJsonMapper get() {  
    return new UserJsonMapper();
  }

  private static final UserJsonMapper_Factory INSTANCE = new UserJsonMapper_Factory();

  public static Factory<UserJsonMapper> create() {
    return INSTANCE;
  }
}
