/*
 * Creates SensorBinder objects for Dagger from stored providers of the sensor model, the drum
 * helper and the event bus. Each get call asks every provider again and passes the three values
 * straight to the binder's constructor.
 */
package com.norlevik.ixrerel.adapter;

import com.norlevik.ixrerel.model.SensorModel;
import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorBinder_Factory implements Factory<SensorBinder> {
  private final Provider<SensorModel> sensorModelProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  private final Provider<EventBus> busProvider;

  public SensorBinder_Factory(
      Provider<SensorModel> sensorModelProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<EventBus> busProvider) {
    this.sensorModelProvider = sensorModelProvider;
    this.drumHelperProvider = drumHelperProvider;
    this.busProvider = busProvider;
  }

  @Override
  public SensorBinder get() {
    // The argument order is fixed by the SensorBinder constructor: model, helper, bus. This
    // differs from the instrument factory, where the bus comes second.
    return new SensorBinder(
        sensorModelProvider.get(), drumHelperProvider.get(), busProvider.get());
  }

  public static Factory<SensorBinder> create(
      Provider<SensorModel> sensorModelProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<EventBus> busProvider) {
    // The static form lets callers get a Factory without naming this class.
    return new SensorBinder_Factory(sensorModelProvider, drumHelperProvider, busProvider);
  }
}
