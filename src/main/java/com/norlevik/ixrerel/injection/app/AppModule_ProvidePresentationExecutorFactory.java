/*
 * Supplies Dagger with the PresentationExecutor that AppModule builds around a MainThreadExecutor.
 * On each get the factory pulls a MainThreadExecutor from its provider, hands it to the module,
 * and rejects a null result with a NullPointerException.
 */
package com.norlevik.ixrerel.injection.app;

import com.prilemex.presentation.lib.executor.PresentationExecutor;
import com.prilemex.presentation.lib.util.MainThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePresentationExecutorFactory implements Factory<PresentationExecutor> {
  private final AppModule module;

  private final Provider<MainThreadExecutor> mainThreadExecutorProvider;

  public AppModule_ProvidePresentationExecutorFactory(AppModule module, Provider<MainThreadExecutor> mainThreadExecutorProvider) {
    this.module = module;
    this.mainThreadExecutorProvider = mainThreadExecutorProvider;
  }

  @Override
  public PresentationExecutor get() {
    // The provider is asked on every call, so whether two executors share one MainThreadExecutor
    // depends on how that provider is scoped, not on this class.
    return Preconditions.checkNotNull(
        module.providePresentationExecutor(mainThreadExecutorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresentationExecutor> create(AppModule module, Provider<MainThreadExecutor> mainThreadExecutorProvider) {
    return new AppModule_ProvidePresentationExecutorFactory(module, mainThreadExecutorProvider);
  }
}
