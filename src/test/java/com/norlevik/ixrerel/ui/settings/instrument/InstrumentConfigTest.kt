/*
 * Walks from the main screen's setup button to the settings drum and taps the snare's region to
 * open its config screen. It then presses the config entry, found by its label. Finally it waits
 * for the instrument to turn active and checks the note stored on the first connected sensor and
 * the success toast.
 */
package com.norlevik.ixrerel.ui.settings.instrument

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.connectThroughSensorsActivity
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The settings' drum: configuring the snare teaches it to the connected hand sensor, which then plays it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InstrumentConfigTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Pre-order list of a view and all its descendants, built recursively.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun configuringTheSnareActivatesItOnTheHandSensor() {
        AppStart.seedKitsAndBindServices(2)
        val main = connectThroughSensorsActivity(SimSensors.two()).first
        main.findViewById<View>(R.id.LlBtnSetUp).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val drum = settings.findViewById<ImageView>(R.id.caisse_claire)
        // The tap point is computed from the drum's size, so wait until its image is set.
        assertTrue(AppStart.waitFor { drum.drawable != null })
        val at = IntArray(2).also { drum.getLocationInWindow(it) }
        // Only ACTION_DOWN is sent, at 34% of the width and 70% of the height: a 200×100 drum at
        // (10, 20) is touched at (78, 90). Sending it to the decor view lets normal dispatch find
        // the view under that point.
        settings.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + drum.width * 0.34f, at[1] + drum.height * 0.7f, 0))
        val config = Robolectric.buildActivity(InstrumentConfigActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val snare = config.instrumentConfigViewModel.drumHelper.instruments[9]
        // first() throws if no TextView carries the config label; the click goes to the label's
        // parent.
        views(config.window.decorView).filterIsInstance<TextView>().first { it.text == app.getString(R.string.config) }.let { it.parent as View }.performClick()
        assertTrue(AppStart.waitFor { snare.status == InstrumentStatus.ACTIVE })
        assertEquals(38, DrumHelper.connectedSensors.first().instrumentNote)
        assertEquals(app.getString(R.string.instrument_config_success), ShadowToast.getTextOfLatestToast())
    }
}
