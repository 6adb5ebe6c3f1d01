package com.norlevik.ixrerel.ui.sensors

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.allowNotifications
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.mainFragments.RecordFragmentTest
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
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
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The main screen's sensors button: the older sensors screen connects a simulated sensor over RxAndroidBle and its config screen calibrates it. */
@RunWith(RobolectricTestRunner::class)
class SensorConfigTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun connectedSensorCalibratesAndAMagnetometerErrorCloses() {
        AppStart.grantAll()
        AppStart.writeExpansionFile()
        Data.db = AppDataBase.getInstance(app)
        Kit.initKit(app)
        AppStart.waitFor { Executors.newSingleThreadExecutor().submit(Callable { Data.kitDao.getAllUuid().size }).get() == 3 }
        SavedSharedPreference.setKit(app, 2)
        SavedSharedPreference.setDrumHint(app, false)
        RecordFragmentTest.bindServices()
        val sims = SimSensors.two()
        DrumHelper.connectedSensors.clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.LlBtnSensorsOff).performClick()
        val sensors = Robolectric.buildActivity(SensorsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = sensors.binding.recycler
        fun row() = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0) as ViewGroup
        assertTrue(AppStart.waitFor { list.adapter!!.itemCount == 2 })
        row().performClick()
        assertTrue(AppStart.waitFor { DrumHelper.connectedSensors.firstOrNull()?.rxConnection != null })
        sims.forEach { it.allowNotifications() }

        fun calibrate(): SensorConfigActivity {
            MainActivity.isCalibrated = false
            row().getChildAt(1).performClick()
            val config = Robolectric.buildActivity(SensorConfigActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            config.findViewById<View>(R.id.btn_calibration).performClick()
            AppStart.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); config.isFinishing }
            return config
        }
        assertTrue(calibrate().isFinishing)
        assertTrue(MainActivity.isCalibrated)
        sims.forEach { it.magOk = false }
        assertTrue(calibrate().isFinishing)
        assertFalse(MainActivity.isCalibrated)
        assertEquals(app.getString(R.string.sensor_config_error), ShadowToast.getTextOfLatestToast())
    }
}
