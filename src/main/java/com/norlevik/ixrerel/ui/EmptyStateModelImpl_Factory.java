/*
 * Supplies EmptyStateModelImpl objects to a Dagger graph; the Resources handed to each one come
 * from the provider fixed at construction.
 */
package com.norlevik.ixrerel.ui;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyStateModelImpl_Factory implements Factory<EmptyStateModelImpl> {
  private final Provider<Resources> resourcesProvider;

  public EmptyStateModelImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public EmptyStateModelImpl get() {
    // Each call builds a new object and calls resourcesProvider.get again; this class keeps no
    // instance between calls.
    return new EmptyStateModelImpl(resourcesProvider.get());
  }

  public static Factory<EmptyStateModelImpl> create(Provider<Resources> resourcesProvider) {
    return new EmptyStateModelImpl_Factory(resourcesProvider);
  }
}
