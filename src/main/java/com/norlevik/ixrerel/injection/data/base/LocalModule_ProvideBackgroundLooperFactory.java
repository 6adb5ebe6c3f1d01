/*
 * Hands out the module's BackgroundLooper. get() needs nothing beyond the stored LocalModule,
 * calls provideBackgroundLooper on every request, and fails with NullPointerException on a null
 * result rather than passing null along.
 */
package com.norlevik.ixrerel.injection.data.base;

import com.prilemex.presentation.lib.util.BackgroundLooper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalModule_ProvideBackgroundLooperFactory implements Factory<BackgroundLooper> {
  private final LocalModule module;

  public LocalModule_ProvideBackgroundLooperFactory(LocalModule module) {
    this.module = module;
  }

  @Override
  public BackgroundLooper get() {
    return Preconditions.checkNotNull(
        module.provideBackgroundLooper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackgroundLooper> create(LocalModule module) {
    return new LocalModule_ProvideBackgroundLooperFactory(module);
  }
}
