/*
 * Dagger factory exposing EmptyStateModelImpl as EmptyStateModel: each get fetches an
 * implementation from its provider and hands it to the module's provideEmptyStateModel.
 */
package com.norlevik.ixrerel.injection.app;

import com.norlevik.ixrerel.ui.EmptyStateModelImpl;
import com.prilemex.presentation.lib.model.EmptyStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEmptyStateModelFactory implements Factory<EmptyStateModel> {
  private final AppModule module;

  private final Provider<EmptyStateModelImpl> implProvider;

  /**
   * Both references are kept as given; nothing is read from the providers until get runs.
   */
  public AppModule_ProvideEmptyStateModelFactory(AppModule module, Provider<EmptyStateModelImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public EmptyStateModel get() {
    // A null result from the module throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideEmptyStateModel(implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmptyStateModel> create(AppModule module, Provider<EmptyStateModelImpl> implProvider) {
    return new AppModule_ProvideEmptyStateModelFactory(module, implProvider);
  }
}
