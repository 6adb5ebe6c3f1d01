/*
 * Supplies SensorModel objects to a Dagger graph, building each one from the Resources the stored
 * provider returns when get runs.
 */
package com.norlevik.ixrerel.model;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorModel_Factory implements Factory<SensorModel> {
  private final Provider<Resources> resourcesProvider;

  public SensorModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SensorModel get() {
    // No instance is kept, so two calls yield two distinct models.
    return new SensorModel(resourcesProvider.get());
  }

  public static Factory<SensorModel> create(Provider<Resources> resourcesProvider) {
    return new SensorModel_Factory(resourcesProvider);
  }
}
