/*
 * Produces SensorsViewModel instances from eight providers, one per constructor parameter, among
 * them the SensorsActivity, a Bluetooth LE client and a DrumHelper. The constructor and create
 * only keep the providers, and nothing is resolved until get. get asks each provider for a value
 * in parameter order and passes the results to a new SensorsViewModel. The view model takes the
 * activity, while SensorsActivity_MembersInjector stores a view model into that activity.
 * Obtaining a view model therefore requires the activity to be available from its provider.
 */
package com.norlevik.ixrerel.ui.sensors;

import android.content.res.Resources;

import ixvazo.sdk.MsgManager;

import com.polidea.rxandroidble2.RxBleClient;
import com.norlevik.ixrerel.adapter.SensorBinder;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.view_model.CollectionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:linelength")
public final class SensorsViewModel_Factory implements Factory<SensorsViewModel> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<CollectionModel> collectionModelProvider;
    private final Provider<SensorsActivity> sensorsActivityProvider;
    private final Provider<SensorBinder> sensorBinderProvider;
    /**
     * The provider is held rather than an RxBleClient, so the client is looked up on each get.
     * Whether view models share one client depends on how that provider is scoped.
     */
    private final Provider<RxBleClient> rxBleClientProvider;
    private final Provider<EventBus> busProvider;
    private final Provider<DrumHelper> drumHelperProvider;
    private final Provider<MsgManager> msgManagerProvider;

    public SensorsViewModel_Factory(
            final Provider<Resources> resourcesProvider,
            final Provider<CollectionModel> collectionModelProvider,
            final Provider<SensorsActivity> sensorsActivityProvider,
            final Provider<SensorBinder> sensorBinderProvider,
            final Provider<RxBleClient> rxBleClientProvider,
            final Provider<EventBus> busProvider,
            final Provider<DrumHelper> drumHelperProvider,
            final Provider<MsgManager> msgManagerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.collectionModelProvider = collectionModelProvider;
        this.sensorsActivityProvider = sensorsActivityProvider;
        this.sensorBinderProvider = sensorBinderProvider;
        this.rxBleClientProvider = rxBleClientProvider;
        this.busProvider = busProvider;
        this.drumHelperProvider = drumHelperProvider;
        this.msgManagerProvider = msgManagerProvider;
    }

    /**
     * Every call builds a separate view model. The eight get calls run left to right, so an
     * exception from one provider stops the rest from being asked and no instance is returned.
     */
    @Override
    public SensorsViewModel get() {
        return new SensorsViewModel(
                resourcesProvider.get(),
                collectionModelProvider.get(),
                sensorsActivityProvider.get(),
                sensorBinderProvider.get(),
                rxBleClientProvider.get(),
                busProvider.get(),
                drumHelperProvider.get(),
                msgManagerProvider.get());
    }

    public static Factory<SensorsViewModel> create(
            final Provider<Resources> resourcesProvider,
            final Provider<CollectionModel> collectionModelProvider,
            final Provider<SensorsActivity> sensorsActivityProvider,
            final Provider<SensorBinder> sensorBinderProvider,
            final Provider<RxBleClient> rxBleClientProvider,
            final Provider<EventBus> busProvider,
            final Provider<DrumHelper> drumHelperProvider,
            final Provider<MsgManager> msgManagerProvider) {
        return new SensorsViewModel_Factory(
                resourcesProvider,
                collectionModelProvider,
                sensorsActivityProvider,
                sensorBinderProvider,
                rxBleClientProvider,
                busProvider,
                drumHelperProvider,
                msgManagerProvider);
    }
}
