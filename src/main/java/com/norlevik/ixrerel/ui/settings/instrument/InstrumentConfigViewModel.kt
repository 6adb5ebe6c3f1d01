/*
 * Drives the screen where the sensors attached to one instrument are taught its note, erased from
 * it and can preview its sound. Setting instrumentId loads the instrument's sample and calls
 * initConnectedSensors, which picks the matching connected sensors and wires three Rx pipelines:
 * notifications forwarded to MsgManager, a configure trigger that writes learn commands, and a
 * remove trigger that writes erase commands. MsgManager reports learn results back through
 * process, which marks each answering sensor done and removes it from connectedSensors. The
 * bindable role label lists the sensors still pending, so an empty label means configuration
 * finished.
 */
package com.norlevik.ixrerel.ui.settings.instrument

import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.media.MediaPlayer
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import android.widget.Toast

import ixvazo.sdk.DrumInfoHandler
import ixvazo.sdk.DrumLearnInfo
import ixvazo.sdk.MsgManager

import com.android.vending.expansion.zipfile.APKExpansionSupport
import com.norlevik.ixrerel.BR
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.SensorInputs
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.util.ToastManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class InstrumentConfigViewModel @Inject constructor(val resources: Resources, private val instrumentConfigActivity: InstrumentConfigActivity,
                                                    private val bus: EventBus, val drumHelper: DrumHelper,
                                                    private val toastManager: ToastManager,
                                                    private val msgManager: MsgManager) : BaseObservable(), LifeCycle, DrumInfoHandler {

    private var fd: AssetFileDescriptor? = null

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Must be set before reconfigure or any trigger, since the setter builds the subscriptions the
     * subjects feed; instruments[instrumentId] and maxIntensity!! throw if the index or intensity
     * is missing.
     */
    var instrumentId = 0
        set(value) {
            field = value

            val instrument = drumHelper.instruments[instrumentId]
            configSensorSuccess.set(instrument.status == InstrumentStatus.ACTIVE)

            val maxIntensity = instrument.maxIntensity!!
            // Pads to two digits: intensity 7 gives "07" and 12 gives "12", so the sample path
            // becomes "sound/" + soundName + "07.wav".
            val maxIntensityString = (if (maxIntensity < 10) "0" else "") + maxIntensity.toString()

            fd = APKExpansionSupport.getAPKExpansionZipFile(instrumentConfigActivity, 12, 0)
                    .getAssetFileDescriptor("sound/" + instrument.soundName + maxIntensityString + ".wav")
            initConnectedSensors()
        }
    val configSensorLoading = ObservableBoolean(false)
    val configSensorCharleyLoading = ObservableBoolean(false)
    val configSensorSuccess = ObservableBoolean(false)
    val charleyConfigLabel = ObservableField<String>()
    /**
     * PublishSubject keeps no value, so an emission only reaches the pipelines subscribed at that
     * moment by initConnectedSensors.
     */
    private val configureSensorSubject = PublishSubject.create<Unit>()
    private val removeSensorSubject = PublishSubject.create<Unit>()
    private var connectedSensors: MutableList<Sensor> = ArrayList()

    private var learnDisposable: Disposable? = null
    private var readDisposable: Disposable? = null
    private var removeDisposable: Disposable? = null

    /**
     * Tells onReset that a learn was started, so leaving mid-configuration erases what was sent.
     */
    private var isInConfig: Boolean = false

    /**
     * Setting true emits on the remove trigger, so the sensors only get the erase command if
     * instrumentId was set first and its subscriptions are live.
     */
    var reconfigure = false
        set(value) {
            field = value

            if (field) {
                removeSensorSubject.onNext(Unit)
            }
        }

    /**
     * Registers this object with MsgManager so learn results arrive in process.
     */
    init {
        msgManager.setDrumInfoHandler(this)
        msgManager.setEraseDrumHandler(this)
        msgManager.setHihatLearnHandler(this)
    }

    fun playSound() {

        // No sample was found or instrumentId was never set, so there is nothing to play.
        fd ?: return

        // stopPlaying releases the previous player and clears the field, so a fresh player is
        // built from fd and starts once asynchronous preparation calls back.
        stopPlaying()

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(fd!!.fileDescriptor,
                        fd!!.startOffset,
                        fd!!.declaredLength)
            }

            mediaPlayer?.apply {
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } else {
            mediaPlayer?.apply {
                if (isPlaying) {
                    seekTo(0)
                } else {
                    start()
                }
            }
        }
    }

    private fun stopPlaying() {
        mediaPlayer?.apply {
            stop()
            release()
            mediaPlayer = null
        }
    }

    /**
     * The confirm button emits the remove trigger before initConnectedSensors rebuilds the
     * subscriptions, so the erase goes through the existing pipelines; the rebuilt list again
     * holds every matching sensor, including ones process had removed.
     */
    fun deleteSensor() {

        AlertDialog.Builder(instrumentConfigActivity)
                .setTitle(instrumentConfigActivity.getString(R.string.title_popup_config_delete))
                .setMessage(instrumentConfigActivity.getString(R.string.content_popup_config_delete))
                .setNegativeButton(R.string.logout_dialog_cancel) { dialog, _ ->
                    dialog.dismiss()
                    instrumentConfigActivity.fullscreen()
                }
                .setPositiveButton(R.string.instrument_config_delete) { dialog, _ ->
                    dialog.dismiss()
                    removeSensorSubject.onNext(Unit)
                    initConnectedSensors()
                    notifyPropertyChanged(BR.roleLabel)

                    instrumentConfigActivity.fullscreen()
                }.setOnCancelListener {
                    instrumentConfigActivity.fullscreen()
                }
                .show()
    }

    /**
     * Recomputes the matching sensors and replaces all three subscriptions; disposing the old ones
     * first keeps an earlier set from forwarding notifications or answering triggers a second
     * time.
     */
    private fun initConnectedSensors() {
        connectedSensors = DrumHelper.connectedSensors
                .filter {

                    // The instrument is read per sensor, so the filter follows the current
                    // instrumentId.
                    val instrument = drumHelper.instruments[instrumentId]

                    when {
                        // Note 36 takes only RIGHT_FOOT sensors, note 35 or a Charleston pedal
                        // takes left-foot sensors, and every other instrument takes hand sensors.
                        instrument.note != null && instrument.note!! == 36 -> it.sensorRole == SensorRole.RIGHT_FOOT
                        instrument.note != null && instrument.note!! == 35 -> it.isOnLeftFoot()
                        instrument.isCharlestonPedal -> it.isOnLeftFoot()
                        else -> it.isOnHand()
                    }
                }.toMutableList()

        readDisposable?.dispose()
        learnDisposable?.dispose()
        removeDisposable?.dispose()

        // Merges the notification streams of every chosen sensor, pairing each packet with its
        // sensor so MsgManager gets the bytes together with that role's msgManagerId on the main
        // thread.
        readDisposable = Observable.fromIterable(connectedSensors)
                .flatMap { initReadListener(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    Timber.i("Append Data --> %s", pair.toString())
                    msgManager.append(pair.first, pair.second.sensorRole.msgManagerId)
                }, {
                    Timber.e(it)
                })

        // On each configure emission every sensor writes its learn command; combineLatest emits
        // only after each sensor's stream has produced a value, so "all learn" is logged once all
        // of them have written. An empty sensor list completes at once and ignores triggers.
        learnDisposable = Observable.combineLatest(connectedSensors.map { sensor ->
            configureSensorSubject.flatMap {

                val instrument = drumHelper.instruments[instrumentId]

                // The hi-hat sensor needs the timed closed/open sequence instead of a single add
                // command.
                if (sensor.sensorRole == SensorRole.LEFT_FOOT_HIGH_HAT)
                    learnWithCharleston(sensor, instrument)
                else
                    learnWith(sensor, instrument)
            }
        }, { Unit }) // combined values are not used

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.i("all learn")
                }, {
                    Timber.e(it)
                })

        // On each remove emission every sensor writes the erase command for the instrument's note;
        // the instrument is marked INACTIVE and the loading and success flags are cleared once per
        // sensor.
        removeDisposable = Observable.combineLatest(connectedSensors.map { sensor ->
            removeSensorSubject.flatMap {

                val instrument = drumHelper.instruments[instrumentId]

                Timber.i("Remove Drum --> %s", instrument.note)
                configSensorLoading.set(false)
                configSensorSuccess.set(false)

                instrument.status = InstrumentStatus.INACTIVE
                drumHelper.instruments[instrumentId] = instrument

                return@flatMap sensor.rxConnection!!
                        .writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), msgManager.eraseDrum(instrument.note!!)).toObservable()
            }
        }, { Unit })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.i("all learn")
                }, {
                    Timber.e(it)
                })
    }

    /**
     * Turns the loading flag on and writes the add command for the note; note!! throws if the
     * instrument has none.
     */
    private fun learnWith(sensor: Sensor, instrument: Instrument): Observable<ByteArray> {
        configSensorLoading.set(true)

        Timber.i("Add Drum --> %s", instrument.note)
        return sensor.rxConnection!!
                .writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), msgManager.addDrum(instrument.note!!))
                .toObservable()
    }

    /**
     * Timeline: the label reads "closed" immediately, the closed command is written after 3 s, the
     * label switches to "opened" 5 s after that write, and the open command is written 5 s later,
     * giving the player time to hold each pedal position.
     */
    private fun learnWithCharleston(sensor: Sensor, instrument: Instrument): Observable<ByteArray> {
        configSensorCharleyLoading.set(true)
        Timber.i("Add Charleston --> %s", instrument.note)
        charleyConfigLabel.set(resources.getString(R.string.instruments_config_charley_closed))

        // Close Hihat

        return Observable.just(sensor)
                .delay(3, TimeUnit.SECONDS)
                .flatMap {
                    return@flatMap sensor.rxConnection!!
                            .writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
                                    msgManager.startClosedHihat()).toObservable()
                }.delay(5, TimeUnit.SECONDS)

                // Open Hihat

                .map {
                    charleyConfigLabel.set(resources.getString(R.string.instruments_config_charley_opened))
                    return@map it
                }
                .delay(5, TimeUnit.SECONDS)
                .flatMap {
                    return@flatMap sensor.rxConnection!!
                            .writeCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
                                    msgManager.startOpenHihat()).toObservable()
                }
    }

    /**
     * Enables notifications on the given characteristic and flattens the inner stream, so each
     * received ByteArray is emitted paired with its sensor.
     */
    private fun initReadListener(sensor: Sensor): Observable<Pair<ByteArray, Sensor>> =
            sensor.rxConnection!!.setupNotification(UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"))
                    .flatMap { it }.map { Pair(it, sensor) }

    /**
     * In tutorial mode the hint text changes and the arrow image is hidden before the learn
     * command is sent.
     */
    fun configSensor() {

        if (MainActivity.isTuto) {
            instrumentConfigActivity.findViewById<TextView>(R.id.txtTutoConfig).text = instrumentConfigActivity.getString(R.string.tuto_configuration_start)
            InstrumentConfigActivity.imgArrayTuto?.visibility = View.GONE
        }

        // Marked before the emission so a reset during the learn still triggers an erase.
        isInConfig = true
        configureSensorSubject.onNext(Unit)

        if (!drumHelper.isPedale(instrumentId)) {
            Toast.makeText(instrumentConfigActivity, R.string.instrument_config_tuto, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same flow as deleteSensor, but configSensor runs after the rebuild so the learn trigger
     * reaches the new subscriptions.
     */
    fun reconfigSensor() {

        AlertDialog.Builder(instrumentConfigActivity)
                .setTitle(R.string.title_popup_config_again)
                .setMessage(R.string.content_popup_config_again)
                .setNegativeButton(R.string.logout_dialog_cancel) { dialog, _ ->
                    dialog.dismiss()
                    instrumentConfigActivity.fullscreen()
                }
                .setPositiveButton(R.string.instrument_config_sensors_again) { dialog, _ ->
                    dialog.dismiss()
                    removeSensorSubject.onNext(Unit)
                    initConnectedSensors()
                    notifyPropertyChanged(BR.roleLabel)
                    configSensor()

                    instrumentConfigActivity.fullscreen()
                }.setOnCancelListener {
                    instrumentConfigActivity.fullscreen()
                }
                .show()
    }


    @Bindable
    fun getInstrumentIcon(): Int? = drumHelper.instruments[instrumentId].icon

    @Bindable
    fun getInstrumentName(): String? = resources.getString(drumHelper.instruments[instrumentId].nameRes!!)

    /**
     * Finishes the screen as soon as the bus reports a sensor disconnect.
     */
    private fun initEvents() {
        bus.subscribe(SensorInputs.DisconnectSensor::class) {
            instrumentConfigActivity.finish()
        }
    }


    /**
     * Statuses 2, 3 and 12 count as success for the reporting sensor; 4 aborts with an error toast
     * and closes the screen; other statuses are only logged.
     */
    override fun process(drum: DrumLearnInfo) {
        Timber.i("DrumLearnInfo : process --> %d - %d", drum.sensorid, drum.status)
        when (drum.status) {
            2, 3, 12 -> {
                configSensorCharleyLoading.set(false)
                configSensorSuccess.set(true)

                // The sensor gets the instrument's note and leaves connectedSensors, shrinking the
                // role label by one line.
                drumHelper.instruments[instrumentId].status = InstrumentStatus.ACTIVE
                val sensor = drumHelper.getSensorById(drum.sensorid)
                sensor.instrumentNote = drumHelper.instruments[instrumentId].note
                connectedSensors.remove(sensor)
                notifyPropertyChanged(BR.roleLabel)

                // An empty label means every matching sensor has answered, so loading stops,
                // tutorial progress is recorded and isInConfig is cleared.
                if (getRoleLabel().contentEquals("")) {
                    configSensorLoading.set(false)

                    if (MainActivity.isTuto) {
                        MainActivity.isConfigured = true
                        instrumentConfigActivity.findViewById<TextView>(R.id.txtTutoConfig).text = instrumentConfigActivity.getString(R.string.tuto_config_succes)
                        InstrumentConfigActivity.imgBackTuto?.visibility = View.VISIBLE
                    }

                    toastManager.longToast(R.string.instrument_config_success)
                    isInConfig = false
                }
            }
            4 -> {
                toastManager.longToast(R.string.instrument_config_error)
                instrumentConfigActivity.finish()
            }
        }
    }

    @Bindable
    fun getRoleLabel(): String {
        var result = ""
        for (connectedSensor in connectedSensors) {
            result += resources.getString(connectedSensor.sensorRole.nameRes)
            result += "\n"
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        bus.onCreate(savedInstanceState)
    }

    override fun onStart() {
        bus.onStart()
        initEvents()

    }

    /**
     * Disposing here stops sensor writes and notifications while the screen is hidden; they are
     * only rebuilt when instrumentId is set again or a dialog confirms.
     */
    override fun onStop() {
        bus.onStop()

        removeDisposable?.dispose()
        learnDisposable?.dispose()
        readDisposable?.dispose()

    }

    override fun onSaveInstanceState(bundle: Bundle) {
        bus.onSaveInstanceState(bundle)
    }

    /**
     * Erases the learned note only if configSensor ran since the last complete success.
     */
    fun onReset() {
        if (isInConfig) {
            removeSensorSubject.onNext(Unit)
        }
    }

    /**
     * Releases the player and closes the expansion-file descriptor that the instrumentId setter
     * opened.
     */
    override fun onDestroy() {
        bus.onDestroy()

        mediaPlayer?.release()
        fd?.close()
        fd?.parcelFileDescriptor?.close()
    }
}
