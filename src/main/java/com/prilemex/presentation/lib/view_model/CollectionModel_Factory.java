/*
 * Creates a CollectionModel on each get() call. Each model gets an EmptyStateModel taken from the
 * provider at that call. create wraps a given provider in a new factory.
 */
package com.prilemex.presentation.lib.view_model;

import com.prilemex.presentation.lib.model.EmptyStateModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionModel_Factory implements Factory<CollectionModel> {
  private final Provider<EmptyStateModel> emptyStateModelProvider;

  public CollectionModel_Factory(Provider<EmptyStateModel> emptyStateModelProvider) {
    this.emptyStateModelProvider = emptyStateModelProvider;
  }

  @Override
  public CollectionModel get() {
    // The provider is asked on every get(), not once in the constructor.
    return new CollectionModel(emptyStateModelProvider.get());
  }

  public static Factory<CollectionModel> create(Provider<EmptyStateModel> emptyStateModelProvider) {
    return new CollectionModel_Factory(emptyStateModelProvider);
  }
}
