/*
 * Robolectric tests that drive the Sensors tab of MainActivity against simulated sensors and check
 * three things: the SensorManager lists, the rows on screen, and the state written back to each
 * SimSensor (its id, its sensitivity bytes, its calibration result). setUp prepares permissions,
 * the database, the kits, the hint preferences and the service binding. Each test then places
 * sensors in range before sensorsScreen builds the activity, because the scan runs while the
 * screen starts. After every tap, AppStart.settle lets pending work finish before the next
 * assertion reads the result.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.GridView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.SimSensors.connect
import com.norlevik.ixrerel.SimSensors.row
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sim.SimSensor
import java.time.Duration

/** The Sensors screen with two simulated sensors in range. */
@RunWith(RobolectricTestRunner::class)
class SensorsFragmentTest {

    /**
     * A getter rather than a stored value, so every access returns the application of the test
     * that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.grantAll()
        AppStart.writeExpansionFile()
        Data.db = AppDataBase.getInstance(app)
        Kit.initKit(app)
        // All five preference setters take (Context, Boolean), so they can be called through
        // function references in one loop, each set to false.
        for (hint in listOf(SavedSharedPreference::setSensorHint, SavedSharedPreference::setCalibHint,
                SavedSharedPreference::setSettingsSensorHint, SavedSharedPreference::setSensiHint, SavedSharedPreference::setDrumHint))
            hint(app, false)
        // Called in setUp so it has run before sensorsScreen builds MainActivity.
        RecordFragmentTest.bindServices()
    }

    /**
     * The first settle lets the activity's start-up work finish before the tab changes. The second
     * lets the tab's fragment and its views appear before callers look them up.
     */
    private fun sensorsScreen(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_sensors
        AppStart.settle()
        return activity
    }

    /**
     * first throws NoSuchElementException when no listed sensor has the simulated device, so a
     * sensor that was never scanned or has dropped out fails the test here.
     */
    private fun sensor(sim: SimSensor) = SensorManager.allSensors.first { it.device == sim.device }

    @Test
    fun aScanFindsTheTwoSensorsInRange() {
        SimSensors.two()
        val activity = sensorsScreen()
        assertEquals(2, SensorManager.allSensors.size)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.RVSensors).adapter!!.itemCount)
    }

    @Test
    fun connectingReadsBatteryAndFirmwareAndOffersAnUpdateForAnOldOne() {
        // The first sensor keeps the simulator defaults, which the assertions below expect to read
        // as "2.00" and 100. The second is built with firmware "1.50" and battery 50, so only it
        // should be offered an update.
        val (new, old) = SimSensors.inRange(SimSensor(SimSensors.device(1)), SimSensor(SimSensors.device(2), firmware = "1.50", battery = 50))
        val activity = sensorsScreen()
        connect(activity, new)
        row(activity, old).findViewById<View>(R.id.imgSensor).performClick()
        AppStart.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.settle()
        val first = sensor(new)
        val second = sensor(old)
        // The first sensor connected gets LEFT_HAND and the second RIGHT_HAND.
        assertEquals(listOf("2.00", 100, false, SensorRole.LEFT_HAND), listOf(first.firmwareVersion, first.batteryLevel, first.canUpdate, first.sensorRole))
        assertEquals(listOf("1.50", 50, true, SensorRole.RIGHT_HAND), listOf(second.firmwareVersion, second.batteryLevel, second.canUpdate, second.sensorRole))
        assertEquals("Right hand", row(activity, old).findViewById<TextView>(R.id.txtRole).text)
        assertEquals(View.VISIBLE, row(activity, old).findViewById<View>(R.id.imgCanUpdate).visibility)
        assertEquals(View.GONE, row(activity, new).findViewById<View>(R.id.imgCanUpdate).visibility)
        assertEquals(View.VISIBLE, row(activity, old).findViewById<View>(R.id.imgPower).visibility)
    }

    @Test
    fun aRoleAndASensitivityChosenOnScreenReachTheSensor() {
        val (sim, other) = SimSensors.two()
        val activity = sensorsScreen()
        connect(activity, sim)
        row(activity, sim).findViewById<View>(R.id.imgCalibration).performClick()
        AppStart.settle()
        // Position 1 of the role grid is expected to be RIGHT_HAND, and the next assertion checks
        // that role's sensorId was written to the simulated device.
        activity.findViewById<GridView>(R.id.gvRole).performItemClick(null, 1, 0)
        AppStart.settle()
        assertEquals(SensorRole.RIGHT_HAND, sensor(sim).sensorRole)
        assertEquals(SensorRole.RIGHT_HAND.sensorId, sim.id)
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        AppStart.settle()
        assertEquals("0.5", activity.findViewById<TextView>(R.id.edtSensiSticks).text)
        val sticks = activity.findViewById<SeekBar>(R.id.sbSensiSticks)
        // Ten right-arrow steps raise the shown value from 0.5 to 0.6 and the sensor's first
        // sensitivity byte from 50 to 60, while the other three bytes stay at 50.
        repeat(10) { sticks.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        AppStart.settle()
        assertEquals("0.6", activity.findViewById<TextView>(R.id.edtSensiSticks).text)
        assertEquals(listOf<Byte>(60, 50, 50, 50), sim.sensitivity.toList())
        // A second sensor with the sticks at 0.5: the reopened list shows the alert, and a tap on it aligns both.
        connect(activity, other)
        repeat(2) { activity.findViewById<View>(R.id.LlCapsule).performClick() }
        AppStart.settle()
        val alert = activity.findViewById<TextView>(R.id.txtAlertSensiSticks)
        // A hidden alert yields "", so the first element of the assertion fails instead of reading
        // text that is not on screen.
        val shown = if (alert.isShown) alert.text.toString() else ""
        alert.performClick()
        AppStart.settle()
        // The tap brings the first sensor from [60, 50, 50, 50] back to the second sensor's [50,
        // 50, 50, 50].
        assertEquals(listOf(app.getString(R.string.sensi_differ), "[50, 50, 50, 50]", "[50, 50, 50, 50]"),
            listOf(shown, sim.sensitivity.contentToString(), other.sensitivity.contentToString()))
    }

    @Test
    fun eachCancelSendsBackTheSensorsOwnSensitivity() {
        val (sim) = SimSensors.two()
        val activity = sensorsScreen()
        connect(activity, sim)
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        AppStart.settle()
        // Each seek bar is raised by ten steps and then cancelled. Only if each cancel restores
        // the value held before its raise do all four bytes end at 50.
        for ((bar, cancel) in listOf(R.id.sbSensiSticks to R.id.txtCancelHands, R.id.sbSensiFoots to R.id.txtCancelFoots)) {
            val seekBar = activity.findViewById<SeekBar>(bar)
            repeat(10) { seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
            AppStart.settle()
            activity.findViewById<View>(cancel).performClick()
            AppStart.settle()
        }
        assertEquals(listOf<Byte>(50, 50, 50, 50), sim.sensitivity.toList())
    }

    @Test
    fun aFailedGyroCalibrationIsShownAndRetriedUntilItSucceeds() {
        val (sim) = SimSensors.two()
        val activity = sensorsScreen()
        connect(activity, sim)
        // The second connect on the same row is what this test relies on to show the calibration
        // panel asserted next.
        connect(activity, sim)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.CLCalibration).visibility)
        sim.gyroOk = false
        activity.findViewById<View>(R.id.LlGyro).performClick()
        // Moves the main looper forward by the simulated calibration time so that the failed
        // result is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimSensor.CALIB_MS))
        val sensor = sensor(sim)
        // -1 marks the failed gyro calibration and 1, further down, the successful one.
        assertEquals(-1, sensor.calibGyroState)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txtGyroInfosFail).visibility)
        assertEquals(app.getString(R.string.sensor_config_error), ShadowToast.getTextOfLatestToast())
        sim.gyroOk = true
        // No second tap on LlGyro: once gyroOk is true, only time passes, so the success comes
        // from the retry the screen makes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimSensor.CALIB_MS))
        AppStart.settle()
        assertEquals(1, sensor.calibGyroState)
        assertEquals(app.getString(R.string.instrument_config_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<View>(R.id.LlMagn).isEnabled)
        assertFalse((activity.supportFragmentManager.fragments.first { it is SensorsFragment } as SensorsFragment).isCalibGyro)
    }

    @Test
    fun aSensorThatDropsOutLeavesTheList() {
        val (sim) = SimSensors.two()
        val activity = sensorsScreen()
        connect(activity, sim)
        // Only the first sensor is connected and then powered off. The second stays in range,
        // which is why one row remains.
        sim.powerOff()
        AppStart.settle()
        assertTrue(SensorManager.connectedSensors.isEmpty())
        assertFalse(SensorManager.allSensors.any { it.device == sim.device })
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.RVSensors).adapter!!.itemCount)
    }
}
