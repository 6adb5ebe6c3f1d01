/*
 * Exposes Bluetooth state and the connected-sensor count to data binding, and passes each
 * lifecycle callback straight to the event bus. A disconnect subscription is registered when the
 * object is built. When a SensorInputs.DisconnectSensor event arrives, it shows a toast and marks
 * every instrument inactive. It then sends an erase message to each connected sensor that still
 * has a note, and refreshes the bound count values and the activity's sensors. Because the count
 * comes from the shared DrumHelper.connectedSensors list, every view model sees the same value.
 */
package com.norlevik.ixrerel.ui.main

import android.bluetooth.BluetoothAdapter
import android.content.res.Resources
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.os.Bundle
import ixvazo.sdk.MsgManager
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.injection.scopes.ActivityScope
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.util.ToastManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

@ActivityScope
class MainViewModel @Inject constructor(val resources: Resources,
                                        val bus: EventBus,
                                        val mainActivity: MainActivity,
                                        val msgManager: MsgManager,
                                        val drumHelper: DrumHelper,
                                        val toastManager: ToastManager) : BaseObservable(), LifeCycle {

    /**
     * Bindables
     */
    @get:Bindable val isBluetoothEnabled: Boolean
        get() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // getDefaultAdapter returns null on devices without Bluetooth, so this yields false
            // there instead of failing.
            return adapter != null && adapter.isEnabled
        }
    /**
     * Text form of the count for the layout, e.g. three connected sensors gives "3".
     */
    @get:Bindable val connectedSensorCount: String
        get() = connectedSensorCountValue.toString()

    /**
     * Reads the static DrumHelper list, not the injected drumHelper instance.
     */
    @get:Bindable val connectedSensorCountValue: Int
        get() =
            DrumHelper.connectedSensors.size

    /**
     * lifecycle methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        bus.onCreate(savedInstanceState)
    }

    override fun onStart() {
        bus.onStart()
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

    /**
     * events
     */
    init {
        // Runs at construction, before any lifecycle call, so disconnects are handled as soon as
        // the model exists.
        initEvents()
    }

    private fun initEvents() {
        bus.subscribe(SensorInputs.DisconnectSensor::class, {
            toastManager.longToast(R.string.sensors_error_disconnected)

            // All instruments of the injected helper go inactive, not only the one whose sensor
            // dropped.
            drumHelper.instruments.forEach({ instrument ->
                instrument.status = InstrumentStatus.INACTIVE
            })

            DrumHelper.connectedSensors.forEach({ instrument ->

                if(instrument.instrumentNote != null) {
                    // Only sensors that still hold a note are sent an erase message.
                    val msg: ByteArray =
                            msgManager.eraseDrum(instrument.instrumentNote!!)

                    // The write result is observed on the main thread; the note is cleared only on
                    // success, and on error it stays set and is just logged.
                    instrument.rxConnection!!.writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), msg).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            {Timber.i("success")
                                instrument.instrumentNote = null
                            },
                            {Timber.e(it)}
                    )                }

            })

            // data binding field ids of the sensor count bindables
            notifyPropertyChanged(27)
            notifyPropertyChanged(5)
            // Re-evaluates every binding expression before the activity's sensor setup runs again.
            mainActivity.binding.invalidateAll()
            mainActivity.initSensors()

            if(MainActivity.isTuto()){
                mainActivity.resetTuto()
            }

        })
    }

}
