/*
 * Keeps the sensor configuration screen's EventBus in step with the screen's lifecycle by
 * forwarding each callback to the bus. While the screen is started, a
 * SensorInputs.DisconnectSensor event closes SensorConfigActivity.
 */
package com.norlevik.ixrerel.ui.sensors.config

import android.content.res.Resources
import android.databinding.BaseObservable
import android.os.Bundle

import ixvazo.sdk.MsgManager

import com.norlevik.ixrerel.injection.scopes.ActivityScope
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.util.ToastManager

import javax.inject.Inject

@ActivityScope
class SensorConfigViewModel @Inject constructor(
        val resources: Resources,
        private val msgManager: MsgManager,
        private val bus: EventBus,
        private val toastManager: ToastManager,
        private val sensorConfigActivity: SensorConfigActivity)
    : BaseObservable(), LifeCycle {

    override fun onCreate(savedInstanceState: Bundle?) {
        bus.onCreate(savedInstanceState)
    }

    override fun onStart() {
        bus.onStart()
        // The subscription is made after bus.onStart, and again on every onStart call. Any
        // DisconnectSensor event posted while the screen is started then calls finish on the
        // injected activity.
        bus.subscribe(SensorInputs.DisconnectSensor::class) { sensorConfigActivity.finish() }
    }

    override fun onStop() {
        bus.onStop()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bus.onSaveInstanceState(bundle)
    }

    override fun onDestroy() {
        bus.onDestroy()
    }
}
