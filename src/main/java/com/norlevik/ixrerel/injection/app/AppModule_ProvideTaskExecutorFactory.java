/*
 * Supplies Dagger with the TaskExecutor from AppModule.provideTaskExecutor, which takes no inputs;
 * get calls the module on every request, with no caching in this class, and a null return throws a
 * NullPointerException.
 */
package com.norlevik.ixrerel.injection.app;

import com.prilemex.presentation.lib.executor.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTaskExecutorFactory implements Factory<TaskExecutor> {
  private final AppModule module;

  public AppModule_ProvideTaskExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TaskExecutor get() {
    return Preconditions.checkNotNull(
        module.provideTaskExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskExecutor> create(AppModule module) {
    return new AppModule_ProvideTaskExecutorFactory(module);
  }
}
