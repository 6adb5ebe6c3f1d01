/*
 * Walks one connected sensor through a two-step calibration, gyroscope first and then
 * magnetometer, and shows progress with Lottie animations. Button and ignore actions push Unit
 * into PublishSubjects, whose chains ask msgManager for command bytes and write them to the
 * sensor. Notified bytes are fed back into msgManager, which reports results through process(). A
 * gyroscope success starts the magnetometer step once its animation ends, and a magnetometer
 * success marks MainActivity.isCalibrated and closes the screen. The isGyro/isMagn and skip flags,
 * shared by ignore() and process(), decide which step a result or an ignore belongs to.
 */
package com.norlevik.ixrerel.ui.sensors.config

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import ixvazo.sdk.CalibInfoHandler
import ixvazo.sdk.CalibrationInfo
import ixvazo.sdk.MsgManager

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivitySensorConfigBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_sensor_config.*

import timber.log.Timber

/**
 * Acts as the CalibInfoHandler for its own msgManager, so calibration results land in process() on
 * this activity.
 */
class SensorConfigActivity : BaseMvvmActivity<ActivitySensorConfigBinding>(), Injectable, CalibInfoHandler {

    var msgManager: MsgManager = MsgManager() // Builds and parses the calibration messages exchanged with the sensor


    @Inject
    lateinit var sensorConfigViewModel: SensorConfigViewModel

    @Inject
    lateinit var drumHelper: DrumHelper

    /**
     * Every command chain in initSensor writes its bytes to this characteristic.
     */
    private val writeCharacteristic = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
    /**
     * Notifications on this characteristic carry the sensor's replies that are appended to
     * msgManager.
     */
    private val readCharacteristicUUID: UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")

    /**
     * Each emission sends the start command for the gyroscope step; as PublishSubjects these drop
     * emissions made before initSensor subscribes.
     */
    private val beginGyroscopeSubject = PublishSubject.create<Unit>()
    private val beginMagnetometreSubject = PublishSubject.create<Unit>()
    /**
     * The gyroscope and magnetometer stop subjects are merged, so either one writes the same
     * stopCalib command.
     */
    private val stopGyroscopeSubject = PublishSubject.create<Unit>()
    private val stopMagnetometreSubject = PublishSubject.create<Unit>()

    /**
     * isGyro and isMagn mark the current step; configGyro and configMagn each set one and clear
     * the other.
     */
    var isGyro: Boolean = false
    var isMagn: Boolean = false
    var isGyroOver: Boolean = false
    var isMagnOver: Boolean = false
    private var listenerReader: Disposable? = null
    private val calibrationDisposables = CompositeDisposable()
    /**
     * Once a step is skipped, process() ignores that step's later results without a toast or
     * animation.
     */
    var isGyroSkip: Boolean = false
    var isMagnSkip: Boolean = false

    override val layoutId = R.layout.activity_sensor_config

    override fun getBoundLifeCycles() = arrayOf<LifeCycle>(sensorConfigViewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContainer = container
        // The index defaults to -1 when the extra is missing, and then nothing is set up;
        // otherwise it must be a valid position in DrumHelper.connectedSensors.
        if (sensorIndex > -1) {
            val sensor = DrumHelper.connectedSensors[sensorIndex]
            // Subscribes the command chains before any button can emit into the subjects.
            initSensor(sensor)
            if (MainActivity.isTuto) {
                LlTutoCalibration.visibility = View.VISIBLE
            }
            btn_calibration.setOnClickListener({
                // Swaps the sensor summary for the calibration panel and starts the gyroscope
                // step.
                sensorConfigurationGiroscopique.visibility = View.VISIBLE
                sensorConfigContainer.visibility = View.GONE
                configGyro()
            })
            txtCancel.setOnClickListener({
                stop()
            })
            txtIgnore.setOnClickListener({
                ignore()
            })
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivitySensorConfigBinding) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (sensorIndex > -1) {
            val title = getString(R.string.sensor_config_title, getString(DrumHelper.connectedSensors[sensorIndex].sensorRole.nameRes))
            setTitle(title)
            // In forced mode the cancel/ignore row is hidden and back navigation is ignored, so
            // the user cannot leave the screen that way.
            if (forceCalibration) {
                LlBtnCancelIgnore.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        if (!forceCalibration) {
            finish()
        }
    }

    //region Android lifecycle & Menu
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, including ones other than home.
        return true
    }

    override fun onDestroy() {
        // Emitted before the disposals; the stop chain is not in calibrationDisposables, so
        // stopCalib is still written to the sensor.
        stopGyroscopeSubject.onNext(Unit)
        listenerReader?.dispose()
        calibrationDisposables.dispose()
        super.onDestroy()
    }
    //endregion

    @SuppressLint("CheckResult")
    fun initSensor(sensor: Sensor) {

        msgManager.setCalibInfoHandler(this) // Receives the calibration results through process()

        // Without a connection there is no read listener, so msgManager gets no data and process()
        // is never called.
        sensor.rxConnection?.let {
            listenerReader = initReadListener(sensor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Timber.i("Append data : %s", it.toString())
                        Log.e("test", "message data")
                        // Raw bytes are tagged with the sensor role's id so msgManager can
                        // assemble them into messages.
                        msgManager.append(it, sensor.sensorRole.msgManagerId)
                    }, {
                        Timber.e(it)
                    })
        }

        // BEGIN OF GYROSCOPE COMMAND
        val beginCalibrationObservable = beginGyroscopeSubject.flatMap {
            val data = msgManager.startGyroCalib()
            Timber.i("beginCalibrationObservable : %s", data.toString())
            // Deferring moves the write, and any failure of the !! access, into the stream, and
            // onErrorResumeNext then swallows it, so the subject chain stays subscribed for later
            // emissions.
            Observable.defer { sensor.rxConnection!!.writeCharacteristic(writeCharacteristic, data).toObservable() }
                    .doOnError { Timber.e(it) }
                    .onErrorResumeNext(Observable.empty<ByteArray>())
        }

        // STOP CALIBRATION COMMAND
        val stopCalibrationObservable = Observable.merge(stopGyroscopeSubject, stopMagnetometreSubject).flatMap {
            val data = msgManager.stopCalib()
            Timber.i("stopCalibrationObservable : %s", data.toString())
            sensor.rxConnection!!.writeCharacteristic(writeCharacteristic, data).toObservable()
        }

        // BEGIN OF MAGNETOMETER COMMAND
        val beginMagnetometreObservable = beginMagnetometreSubject.flatMap {
            val data = msgManager.startMagCalib()
            Timber.i("beginMagnetometreObservable : %s", data.toString())
            sensor.rxConnection!!.writeCharacteristic(writeCharacteristic, data).toObservable()
        }

        // The gyroscope animation starts only after the start command has been written.
        calibrationDisposables.add(beginCalibrationObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.i("beginCalibrationObservable : data -> %s", it)
                    LottieAnimationViewGiro.setAnimation(R.raw.calibration_giro)
                    LottieAnimationViewGiro.playAnimation()
                    LottieAnimationViewGiro.loop(true)
                }, {
                    Timber.e(it)
                }))

        calibrationDisposables.add(beginMagnetometreObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.i("beginMagnetometreObservable : data -> %s", it)
                    // Re-enables cancel and ignore, which the gyroscope success step disabled.
                    txtCancel.isEnabled = true
                    txtIgnore.isEnabled = true
                    LottieAnimationViewGiro.cancelAnimation()
                    LottieAnimationViewGiro.setAnimation(R.raw.tourner)
                    LottieAnimationViewGiro.playAnimation()
                    // Drops the listener that the gyroscope success step added, so its configMagn
                    // call cannot run again.
                    LottieAnimationViewGiro.removeAllAnimatorListeners()
                    LottieAnimationViewGiro.loop(true)
                }, {
                    Timber.e(it)
                }))

        stopCalibrationObservable
                .subscribe({
                    Timber.i("stopCalibrationObservable : data -> %s", it)
                }, {
                    Timber.e(it)
                })
    }

    /**
     * Init Read Characteristic Notification
     */
    private fun initReadListener(sensor: Sensor): Observable<ByteArray> {
        // The outer emission is the notification setup; flatMap { it } flattens it into the stream
        // of notified byte arrays.
        return sensor.rxConnection!!.setupNotification(readCharacteristicUUID)
                .flatMap { it }
    }

    fun stop() {
        finish() // Closing the activity and going back to the previous one
    }

    fun ignore() {
        // Stop is written in either step, before moving on.
        stopGyroscopeSubject.onNext(Unit)
        // Skipping the gyroscope moves straight to the magnetometer; skipping the magnetometer
        // closes the screen without setting isCalibrated.
        if (isGyro && !isGyroOver) {
            isGyroSkip = true
            configMagn()
        } else if (isMagn && !isMagnOver) {
            isMagnSkip = true
            finish()
        }
    }

    fun configGyro() {
        isGyro = true
        isMagn = false
        beginGyroscopeSubject.onNext(Unit)
    }

    fun configMagn() {
        // Also runs when the gyroscope step is skipped, not only after its success.
        txtGyroInfos.visibility = View.VISIBLE
        isMagn = true
        isGyro = false
        beginMagnetometreSubject.onNext(Unit)
    }

    //region Intent
    companion object {
        const val EXTRA_SENSOR_INDEX = "EXTRA_SENSOR_INDEX"
        const val EXTRA_SENSOR_FORCE = "EXTRA_SENSOR_FORCE"

        /**
         * force defaults to false, which keeps cancel, ignore and back available.
         */
        fun start(context: Context, index: Int, force: Boolean = false) {
            context.startActivity(startIntent(context, index, force))
        }

        /**
         * Packs the index and force flag into the extras read back lazily by sensorIndex and
         * forceCalibration.
         */
        fun startIntent(context: Context, index: Int, force: Boolean): Intent {
            return Intent(context, SensorConfigActivity::class.java).apply {
                putExtra(EXTRA_SENSOR_INDEX, index)
                putExtra(EXTRA_SENSOR_FORCE, force)
            }
        }
    }
    //endregion

    val sensorIndex by lazy { intent.getIntExtra(EXTRA_SENSOR_INDEX, -1) }
    val forceCalibration by lazy { intent.getBooleanExtra(EXTRA_SENSOR_FORCE, false) }

    override fun process(calib: CalibrationInfo) {
        Timber.i("CalibrationInfo : type --> %d ; result --> %s", calib.type, calib.succeeded)
        // Type 0x02 is treated as the gyroscope result and any other type as the magnetometer
        // result; for example, type 0x02 with succeeded true and isGyroSkip false plays the
        // success animation and then calls configMagn.
        if (calib.type == 0x02) {
            if (calib.succeeded && !isGyroSkip) {
                // Disables cancel and ignore so the user cannot interrupt the switch to the
                // magnetometer step.
                txtIgnore.isEnabled = false
                txtCancel.isEnabled = false
                LottieAnimationViewGiro.removeAllAnimatorListeners()
                LottieAnimationViewGiro.setAnimation(R.raw.calibration_giro_reussi)
                LottieAnimationViewGiro.playAnimation()
                // Playing once lets onAnimationEnd fire, which is what moves the flow on.
                LottieAnimationViewGiro.loop(false)
                LottieAnimationViewGiro.addAnimatorListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        configMagn()
                    }
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
            } else if (!isGyroSkip) {
                // A failed gyroscope step only shows a toast and leaves the screen open.
                Toast.makeText(this, R.string.sensor_config_error, Toast.LENGTH_LONG).show()
            }
        } else {
            if (calib.succeeded && !isMagnSkip) {
                txtIgnore.isEnabled = false
                txtCancel.isEnabled = false
                LottieAnimationViewGiro.cancelAnimation()
                LottieAnimationViewGiro.removeAllAnimatorListeners()
                LottieAnimationViewGiro.setAnimation(R.raw.tourner_reussi)
                LottieAnimationViewGiro.playAnimation()
                LottieAnimationViewGiro.loop(false)
                LottieAnimationViewGiro.addAnimatorListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        Toast.makeText(this@SensorConfigActivity, R.string.instrument_config_success, Toast.LENGTH_LONG).show()
                        // The calibration counts as done only here, after the magnetometer success
                        // animation has ended.
                        MainActivity.isCalibrated = true
                        finish()
                    }
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
            } else if (!isMagnSkip) {
                // Unlike the gyroscope step, a failed magnetometer step also closes the screen.
                Toast.makeText(this, R.string.sensor_config_error, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        // Sends the user to the auth screen and closes this one.
        AuthActivity.start(this)
        finish()
    }
}
