/*
 * Runs a settings screen that keeps connected drum sensors in a learning state while it is open,
 * and exposes a left-handed toggle to data binding. Each lifecycle call is passed on to the event
 * bus. onCreate and onDestroy also send start-learning and stop-learning messages over each
 * sensor's connection. Once every start write succeeds, instruments are marked inactive and any
 * sensor that has a note is sent an erase message.
 */
package com.norlevik.ixrerel.ui.settings

import android.annotation.SuppressLint
import android.content.res.Resources
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.os.Bundle

import ixvazo.sdk.MsgManager

import com.norlevik.ixrerel.BR
import com.norlevik.ixrerel.databinding.ActivitySettingsBinding
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.DrumHelper.Companion.connectedSensors
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.EventBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

class SettingsViewModel @Inject constructor(
    val resources: Resources,
    private val bus: EventBus,
    private val settingsActivity: SettingsActivity,
    private val msgManager: MsgManager,
    val drumHelper: DrumHelper
) : BaseObservable(), LifeCycle {

    private fun initEvents() {
        // A DisconnectSensor event on the bus closes the settings screen; this subscription is
        // made from onStart, after bus.onStart.
        bus.subscribe(SensorInputs.DisconnectSensor::class) {
            settingsActivity.finish()
        }
    }

    // Puts every connected sensor into learning mode, then erases the drum assigned to each sensor
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        bus.onCreate(savedInstanceState)


        // flatMap runs the writes concurrently and toList gathers their results, so the success
        // block fires once with all of them. If any write errors, only the error handler runs and
        // no instrument or sensor is changed. With no connected sensors, toList emits an empty
        // list and the success block still runs.
        Observable.fromIterable(connectedSensors)
            .flatMap {
                val startLearning = msgManager.startLearning()
                it.rxConnection!!.writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), startLearning).toObservable()
            }.toList().observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    Timber.i("start learning for %s", it!!.toString())
                    // This block runs once, after every start-learning write has succeeded.
                    drumHelper.instruments.forEach {
                        // Every instrument is set inactive here, including those whose sensor has
                        // no note to erase.
                        it.status = InstrumentStatus.INACTIVE
                    }

                    connectedSensors.forEach { sensor ->
                        if(sensor.instrumentNote != null) {
                            // Sensors without a note are skipped. The note is cleared only when
                            // that sensor's erase write succeeds, so a failed erase leaves it in
                            // place.
                            val eraseDrum = msgManager.eraseDrum(sensor.instrumentNote!!)
                            sensor.rxConnection!!.writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), eraseDrum).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    Timber.i("success")
                                    sensor.instrumentNote = null
                                }, { it ->
                                    Timber.e(it)
                                })
                        }
                    }

                    (settingsActivity.binding as ActivitySettingsBinding).invalidateAll()
                },
                {
                    Timber.e(it)
                }
            )
    }


    override fun onStart() {
        bus.onStart()
        initEvents()
    }

    override fun onStop() {
        bus.onStop()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bus.onSaveInstanceState(bundle)
    }

    // Takes every connected sensor out of learning mode
    @SuppressLint("CheckResult")
    override fun onDestroy() {
        bus.onDestroy()

        // Unlike onCreate, the results are not collected, so each successful stop write is logged
        // on its own and a failure only logs the error.
        Observable.fromIterable(connectedSensors)
            .flatMap {
                val stopLearning = msgManager.stopLearning()
                it.rxConnection!!.writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), stopLearning).toObservable()
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    Timber.i("stopLearning for %s", it!!.toString())
                },
                {
                    Timber.e(it)
                }
            )
    }

    @get:Bindable
    var leftHandedMode: Boolean
        get() = drumHelper.leftHandedMode
        set(value) {
            // The value lives in drumHelper, so the getter reads it back from there; the whole
            // binding is then refreshed.
            drumHelper.leftHandedMode = value
            notifyPropertyChanged(BR.leftHandedMode)
            settingsActivity.binding.invalidateAll()
        }
}
