/*
 * Runs a firmware update over Nordic DFU for the sensor held in the companion's shared `sensor`,
 * and shows its progress on screen. Callers assign `sensor`, and optionally `isDFU`, before
 * calling `start`. `onCreate` registers this activity as the DFU progress listener and picks one
 * of three ways to begin the update, each ending in `launchDFU`. The listener callbacks then write
 * status text into `TxtInfoUpdate`, with `isCompleted` deciding whether a disconnect is shown as
 * an error. `onDestroy` resets the shared state and unregisters the listener.
 */
package com.norlevik.ixrerel.ui.sensors.updater

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ixvazo.sdk.IdReplyHandler
import ixvazo.sdk.MsgManager

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.service.IxrerelDFUBaseService
import com.norlevik.ixrerel.ui.MainActivity

import java.util.Timer
import java.util.TimerTask

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class IxrerelDetailsActivity : AppCompatActivity(), DfuProgressListener {

    /**
     * Set only when progress reaches 100; `onDeviceDisconnected` reads it to decide whether a
     * disconnect gets the error dialog.
     */
    private var isCompleted = false
    val msgManager = MsgManager()

    companion object {
        // Must be assigned before `start`, because `onCreate` reads `sensor.device` at once and an
        // unassigned lateinit throws there. `onDestroy` replaces it with an empty `Sensor`.
        lateinit var sensor: Sensor
        // When true, `onCreate` launches the update without stopping the sensor first; `onDestroy`
        // sets it back to false.
        var isDFU = false

        fun start(context: Context) {
            val starter = Intent(context, IxrerelDetailsActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ixrerel_details)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        MainActivity.firebaseAnalytics?.setCurrentScreen(this, "updater", "ixrerel details activity")

        // Registered before any launch path runs so that no early callback is missed; `onDestroy`
        // unregisters the same pair.
        DfuServiceListenerHelper.registerProgressListener(this, this)
        val name: TextView = findViewById(R.id.txtNameDevice)
        name.text = sensor.device?.name

        // If the sensor's `firmwareVersion` is in this array, the sensor is stopped without a
        // reply handler and the update starts after a fixed delay instead.
        val listStopVersion: Array<String> = resources.getStringArray(R.array.non_stop_version_firmware)

        if (isDFU) {
            val txt: TextView = findViewById(R.id.TxtInfoUpdate)
            txt.text =
                getString(R.string.wait_update)
            launchDFU()
        } else if (listStopVersion.contains(sensor.firmwareVersion)) {
            sensor.stopSensor()
            // A one-shot, non-daemon timer: after 3000 ms `run` calls `launchDFU` on the timer's
            // own thread, then cancels the timer so its thread ends.
            val timer = Timer("SettingUp", false)
            timer.schedule(object:TimerTask() {
                override fun run() {
                    launchDFU()
                    timer.cancel()
                }
            }, 3000L)
        }
        else {
            // Stop the sensor and launch the update once it replies
            runOnUiThread(object:Runnable {
                override fun run() {
                    sensor.stopSensor(object: IdReplyHandler {
                        // The update is launched on any reply, whatever `id` holds.
                        override fun process(id: Int) {
                            launchDFU()
                        }
                    })
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here so that the next `start` goes through the stop-and-launch paths unless a
        // caller sets the flag again.
        isDFU = false
        sensor = Sensor()
        DfuServiceListenerHelper.unregisterProgressListener(this, this)
    }

    /**
     * Builds the initiator from the device's address and name, attaches the firmware zip from the
     * raw resource, and starts `IxrerelDFUBaseService`. Any exception, including a null `device`
     * hit by `!!`, only replaces the status text. That update is posted with `runOnUiThread`
     * because the timer path calls this method off the UI thread.
     */
    fun launchDFU() {
        try {
            DfuServiceInitiator(sensor.device!!.address).setDeviceName(sensor.device!!.name)
                .setZip(R.raw.ixrerel20210209).start(this, IxrerelDFUBaseService().javaClass)

        }
        catch (e: Exception) {
            runOnUiThread {
                val txt: TextView = findViewById(R.id.TxtInfoUpdate)
                txt.text = getString(R.string.error_dfu_message)
            }
        }
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
    }

    /**
     * Copies `percent` into the progress bar and the percent label; for example, 42 gives a bar
     * progress of 42 and the text "42 %".
     */
    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = getString(R.string.updating_sensor, sensor!!.device!!.name)
        val prog: ProgressBar = findViewById(R.id.progressBar)
        prog.progress = percent
        val txt_percent: TextView = findViewById(R.id.TxtPercent)
        txt_percent.text = "$percent %"
        if (percent == 100) isCompleted = true
    }

    /**
     * Removes the sensor from `SensorManager`'s connected sensors, then shows a dialog whose OK
     * button and cancel both close the activity.
     */
    override fun onDfuCompleted(deviceAddress: String) {
        SensorManager.removeConnectedSensor(sensor)
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this, R.style.alertdialog)
        alertDialog.setTitle(getString(R.string.firmware_updating))
        alertDialog.setMessage(getString(R.string.update_completed))
        alertDialog.setPositiveButton(
            getString(R.string.ok),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    finish()
                }
            })
        alertDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                finish()
            }
        })
        alertDialog.create().show()
    }

    override fun onDeviceDisconnecting(deviceAddress: String?) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = getString(R.string.disconnecting_device)
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = getString(R.string.validating_firmware)
    }

    override fun onDeviceConnected(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = "${sensor.device!!.name} ${getString(R.string.connected)}"
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = "${getString(R.string.starting_update)} ${sensor.device!!.name} ..."
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = getString(R.string.device_disconnected)
        // A disconnect before progress reached 100 counts as a failed update, and the dialog
        // closes the activity. After 100, only the status text changes.
        if (!isCompleted) {
            val dialog = AlertDialog.Builder(this, R.style.alertdialog).setMessage(getString(R.string.error_dfu_message))
                .setPositiveButton(
                    R.string.ok,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            finish()
                        }
                    }).setOnCancelListener(object : DialogInterface.OnCancelListener {
                    override fun onCancel(dialog: DialogInterface?) {
                        finish()
                    }
                })
            dialog.show()
        }
    }

    /**
     * An abort only changes the status text; the activity stays open.
     */
    override fun onDfuAborted(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = getString(R.string.update_abort)
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = "${getString(R.string.updating)} ${sensor!!.device!!.name} ..."
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        val txt: TextView = findViewById(R.id.TxtInfoUpdate)
        txt.text = "${getString(R.string.connecting_to)} ${sensor.device!!.name} ..."
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
    }
}
