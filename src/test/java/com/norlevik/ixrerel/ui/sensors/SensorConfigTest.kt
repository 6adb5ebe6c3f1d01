/*
 * Connects two simulated sensors through the sensors screen, then runs its config screen's
 * calibration twice with a shared helper. The first run uses working sensors and the second has
 * every simulated magnetometer failing; after each run the test checks the static calibration flag
 * and the toast.
 */
package com.norlevik.ixrerel.ui.sensors

import android.os.Looper
import android.view.View
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.connectThroughSensorsActivity
import com.norlevik.ixrerel.firstSensorRow
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen's sensors button: the older sensors screen connects a simulated sensor over RxAndroidBle and its config screen calibrates it. */
@RunWith(RobolectricTestRunner::class)
class SensorConfigTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun connectedSensorCalibratesAndAMagnetometerErrorCloses() {
        AppStart.seedKitsAndBindServices(2)
        val sims = SimSensors.two()
        val sensors = connectThroughSensorsActivity(sims).second

        fun calibrate(): SensorConfigActivity {
            // The flag is static, so it is reset here; otherwise the second run would inherit the
            // first run's true.
            MainActivity.isCalibrated = false
            firstSensorRow(sensors).getChildAt(1).performClick()
            val config = Robolectric.buildActivity(SensorConfigActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            config.findViewById<View>(R.id.btn_calibration).performClick()
            // Each poll advances the main looper's clock by one second so delayed callbacks fire,
            // until the config screen finishes.
            AppStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); config.isFinishing }
            return config
        }
        assertTrue(calibrate().isFinishing)
        assertTrue(MainActivity.isCalibrated)
        // Both sims now report a failing magnetometer; the screen still closes, but it leaves the
        // flag false and shows the error toast.
        sims.forEach { it.magOk = false }
        assertTrue(calibrate().isFinishing)
        assertFalse(MainActivity.isCalibrated)
        assertEquals(app.getString(R.string.sensor_config_error), ShadowToast.getTextOfLatestToast())
    }
}
