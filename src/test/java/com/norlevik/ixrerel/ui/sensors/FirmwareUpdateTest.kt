/*
 * Runs the firmware update flow under Robolectric. The offer dialog's button starts the details
 * screen from a recorded intent. The screen's DFU service is only created, so progress and outcome
 * come from local broadcasts that mimic it, and the tests then check the dialogs, the percent
 * label and SensorManager's connected list.
 */
package com.norlevik.ixrerel.ui.sensors

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.service.IxrerelDFUBaseService
import com.norlevik.ixrerel.ui.sensors.updater.IxrerelDetailsActivity
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sim.SimSensor

/** Connecting a sensor with older firmware offers the update; its screen stops the sensor, starts the DFU service and shows its outcome. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {

    @Test
    fun offeredUpdateOpensFirmwareScreenThatStartsDfu() {
        val app = RuntimeEnvironment.getApplication()
        // single() fails the test unless inRange gives back exactly one simulated sensor.
        val sim = SimSensors.inRange(SimSensor(SimSensors.device(3), firmware = "1.50")).single()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SensorManager.connectSensor(Sensor(sim.device), host)
        // The offer dialog may appear later, so poll for it; waitFor is asserted, so a dialog that
        // never shows fails the test.
        assertTrue(AppStart.waitFor { ShadowDialog.getLatestDialog() != null })
        AppStart.settle()
        closeLatestDialog()
        // nextStartedActivity removes the intent from Robolectric's queue; the screen is built
        // from that same intent so it receives its extras.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IxrerelDetailsActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(IxrerelDetailsActivity::class.java, intent).setup().get()
        val sensor = IxrerelDetailsActivity.sensor
        // peek leaves the intent queued, so polling does not consume what the next line takes.
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedService() != null })
        val dfu = shadowOf(app).nextStartedService
        assertEquals(IxrerelDFUBaseService::class.java.name, dfu.component!!.className)
        assertEquals(sim.device.address, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        // Robolectric records started services without running them; this only creates the
        // service, so no transfer runs and the progress below is broadcast by hand.
        Robolectric.buildService(IxrerelDFUBaseService::class.java, dfu).create()

        assertTrue(SensorManager.connectedSensors.contains(sensor))
        progress(sim.device.address, 100)
        assertEquals("100 %", screen.findViewById<TextView>(R.id.TxtPercent).text)
        // PROGRESS_COMPLETED is a status code sent in the same EXTRA_DATA field as a percentage.
        progress(sim.device.address, DfuBaseService.PROGRESS_COMPLETED)
        // Every dialog shown so far, oldest first: the offer dialog's body, then the completion
        // message.
        assertEquals(listOf(R.string.body_popup_update_normal, R.string.update_completed).map(app::getString), messages())
        assertFalse(SensorManager.connectedSensors.contains(sensor))
        closeLatestDialog()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSensorInDfuModeUpdatesAtOnceAndAnUpdateEndingEarlyIsAnError() {
        val app = RuntimeEnvironment.getApplication()
        val device = SimSensors.device(4)
        // Setting both statics before setup skips the offer dialog, so messages() below holds only
        // the error dialog.
        IxrerelDetailsActivity.isDFU = true
        IxrerelDetailsActivity.sensor = Sensor(device)
        val screen = Robolectric.buildActivity(IxrerelDetailsActivity::class.java).setup().get()
        // There is no polling here: the service must already be started when setup() returns, or
        // nextStartedService is null.
        assertEquals(device.address, shadowOf(app).nextStartedService.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        progress(device.address, 40)
        progress(device.address, DfuBaseService.PROGRESS_ABORTED)
        assertEquals(listOf(app.getString(R.string.error_dfu_message)), messages())
        closeLatestDialog()
        assertTrue(screen.isFinishing)
    }

    /** What the DFU service broadcasts to its progress listeners. */
    private fun progress(address: String, data: Int) {
        // sendBroadcastSync runs the registered receivers before it returns; settle then lets any
        // work they posted run.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(Intent(DfuBaseService.BROADCAST_PROGRESS)
            .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address).putExtra(DfuBaseService.EXTRA_DATA, data))
        AppStart.settle()
    }

    private fun messages() = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(android.R.id.message).text.toString() }

    /**
     * The cast assumes the newest dialog is an androidx AlertDialog; its positive button's
     * listener runs, and settle lets the follow-up work run.
     */
    private fun closeLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()
    }
}
