/*
 * Supplies MainThreadExecutor instances. create returns one shared factory, while get builds a new
 * executor on each call.
 */
package com.prilemex.presentation.lib.util;

import dagger.internal.Factory;

public final class MainThreadExecutor_Factory implements Factory<MainThreadExecutor> {
  private static final MainThreadExecutor_Factory INSTANCE = new MainThreadExecutor_Factory();

  @Override
  public MainThreadExecutor get() {
    return new MainThreadExecutor();
  }

  public static Factory<MainThreadExecutor> create() {
    return INSTANCE;
  }
}
