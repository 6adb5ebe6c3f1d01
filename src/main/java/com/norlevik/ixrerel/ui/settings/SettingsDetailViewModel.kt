/*
 * Lists the configured instruments on the settings screen and sends an erase command to the
 * sensors when an instrument is removed. Removal events from the event bus feed a subject. In
 * onStart, one chain per connected sensor marks the instrument inactive, refreshes the list and
 * writes the erase message over that sensor's connection. onStop disposes those chains, so each
 * onStart rebuilds them from the sensors connected at that moment, and the other lifecycle calls
 * are forwarded to the bus.
 */
package com.norlevik.ixrerel.ui.settings

import android.databinding.BaseObservable
import android.os.Bundle
import ixvazo.sdk.MsgManager
import com.norlevik.ixrerel.adapter.InstrumentDetailBinder
import com.norlevik.ixrerel.injection.scopes.ActivityScope
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.view.CollectionState
import com.prilemex.presentation.lib.view_model.CollectionModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.ArrayList
import java.util.UUID
import javax.inject.Inject

@ActivityScope
class SettingsDetailViewModel @Inject constructor(
        val collectionModel: CollectionModel,
        instrumentDetailBinder: InstrumentDetailBinder,
        val settingsActivity: SettingsActivity, // detail view model used inside settings activity
        private val bus: EventBus,
        val msgManager: MsgManager,
        val drumHelper: DrumHelper
) : BaseObservable(), LifeCycle {
    private val removeSensorSubject = PublishSubject.create<Instrument>()

    private var removalDisposable: Disposable? = null

    init {
        // Registered once at construction, before initInstruments displays any state.
        collectionModel.addAdapterBinders(instrumentDetailBinder)
    }

    fun initInstruments(){
        // A new list is built on each call and replaces the whole displayed state.
        val instruments: ArrayList<Instrument> = ArrayList()
        instruments.addAll(drumHelper.getConfiguredInstruments())
        collectionModel.displayState(CollectionState(instruments), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        bus.onCreate(savedInstanceState)
    }

    override fun onStart() {
        bus.onStart()
        bus.subscribe(SensorInputs.RemoveSensor::class) {
            removeSensorSubject.onNext(it.instrument) // change instrument associated to drum part, erase drum
        }

        // send erase message to each connected sensor
        val sensorObservables = DrumHelper.connectedSensors.map { sensor ->
            removeSensorSubject.flatMap { instrument ->
                Timber.i("Remove Drum --> %s", instrument.note)
                // This block runs once per connected sensor for each removal, so the status
                // change, list refresh and invalidate repeat for each sensor.
                instrument.status = InstrumentStatus.INACTIVE
                // The instrument must already be in drumHelper.instruments; a missing one gives
                // -1, the set call throws and the chain goes into retry.
                val index = drumHelper.instruments.indexOf(instrument)
                drumHelper.instruments[index] = instrument
                // note, and rxConnection below, must be non-null or the !! throws.
                val dataEraseDrum = msgManager.eraseDrum(instrument.note!!)
                initInstruments()
                settingsActivity.binding.invalidateAll()
                // The erase bytes are written to the characteristic with this fixed UUID, and the
                // write's single result becomes one emission.
                sensor.rxConnection!!.writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), dataEraseDrum).toObservable()
            }
        }

        // combineLatest emits only after every sensor chain has emitted once, and with no
        // connected sensors it completes at once. retry resubscribes after an error, but the
        // subject does not replay, so the failed removal is not sent again.
        removalDisposable = Observable.combineLatest(sensorObservables) {
        }.doOnError { Timber.e(it) }.retry().observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    Timber.i("sensor removal init")
                },

                {
                    // Errors are logged and retried upstream, so later removals are still sent.
                    Timber.e(it)
                }
        )
    }

    override fun onStop() {
        // Disposed before stopping the bus, so later removal events reach no sensor chain.
        removalDisposable?.dispose()
        bus.onStop()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bus.onSaveInstanceState(bundle)
    }

    override fun onDestroy() {
        bus.onDestroy()
    }

}
