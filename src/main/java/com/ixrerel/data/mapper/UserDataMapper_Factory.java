/*
 * Dagger factory that returns a fresh UserDataMapper on every get from one shared, stateless
 * factory instance.
 */
package com.ixrerel.data.mapper;

import dagger.internal.Factory;

public final class UserDataMapper_Factory implements Factory<UserDataMapper> {
  private static final UserDataMapper_Factory INSTANCE = new UserDataMapper_Factory();

  @Override
  public UserDataMapper get() {
    return new UserDataMapper();
  }

  public static Factory<UserDataMapper> create() {
    return INSTANCE;
  }
}
