/*
 * Supplies InstrumentModel objects to a Dagger graph: get builds one from the Resources that the
 * stored provider yields at that moment.
 */
package com.norlevik.ixrerel.model;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstrumentModel_Factory implements Factory<InstrumentModel> {
  private final Provider<Resources> resourcesProvider;

  public InstrumentModel_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public InstrumentModel get() {
    // Nothing is cached here, so each call asks the provider again and returns a new model.
    return new InstrumentModel(resourcesProvider.get());
  }

  public static Factory<InstrumentModel> create(Provider<Resources> resourcesProvider) {
    return new InstrumentModel_Factory(resourcesProvider);
  }
}
