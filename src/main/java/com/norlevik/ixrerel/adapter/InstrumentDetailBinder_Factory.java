/*
 * Creates InstrumentDetailBinder objects for Dagger from three providers: one for the instrument
 * model, one for the event bus and one for the settings activity. The constructor stores the
 * providers. Each get call asks all three for a value again, so whether binders share those values
 * depends on how the providers are scoped.
 */
package com.norlevik.ixrerel.adapter;

import com.norlevik.ixrerel.model.InstrumentModel;
import com.norlevik.ixrerel.ui.settings.SettingsActivity;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstrumentDetailBinder_Factory implements Factory<InstrumentDetailBinder> {
  private final Provider<InstrumentModel> instrumentModelProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<SettingsActivity> settingsActivityProvider;

  public InstrumentDetailBinder_Factory(
      Provider<InstrumentModel> instrumentModelProvider,
      Provider<EventBus> busProvider,
      Provider<SettingsActivity> settingsActivityProvider) {
    this.instrumentModelProvider = instrumentModelProvider;
    this.busProvider = busProvider;
    this.settingsActivityProvider = settingsActivityProvider;
  }

  @Override
  public InstrumentDetailBinder get() {
    // The provider values are passed in the order the binder's constructor takes them: model, bus,
    // then activity.
    return new InstrumentDetailBinder(
        instrumentModelProvider.get(), busProvider.get(), settingsActivityProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, but typed as the Factory interface so
   * callers only see Factory.
   */
  public static Factory<InstrumentDetailBinder> create(
      Provider<InstrumentModel> instrumentModelProvider,
      Provider<EventBus> busProvider,
      Provider<SettingsActivity> settingsActivityProvider) {
    return new InstrumentDetailBinder_Factory(
        instrumentModelProvider, busProvider, settingsActivityProvider);
  }
}
