/*
 * Opens the settings screen twice, leaving first by back and then by the tutorial button; each
 * time, getSettings must read back the switch's current state.
 */
package com.norlevik.ixrerel.ui.settings

import android.view.View
import android.widget.Switch
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The drawer's settings screen: its switch is stored on leaving, by back and by the tutorial button. */
@RunWith(RobolectricTestRunner::class)
class SettingsAppTest {

    /**
     * A getter, so each use fetches the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun leavingStoresTheAnimationSwitch() {
        // The switch is expected to start checked from this static.
        SettingsAppActivity.animation = true
        val activity = Robolectric.buildActivity(SettingsAppActivity::class.java).setup().get()
        assertTrue(activity.findViewById<Switch>(R.id.swAnimation).isChecked)
        activity.findViewById<Switch>(R.id.swAnimation).isChecked = false
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertEquals(listOf(false), SavedSharedPreference.getSettings(app))
        assertTrue(activity.isFinishing)

        // Cleared first so the final assertion proves that the tutorial button set it.
        MainActivity.setTuto(false)
        val again = Robolectric.buildActivity(SettingsAppActivity::class.java).setup().get()
        // The new screen shows the false left by the first round, not the true set at the start.
        assertEquals(false, again.findViewById<Switch>(R.id.swAnimation).isChecked)
        again.findViewById<Switch>(R.id.swAnimation).isChecked = true
        again.findViewById<View>(R.id.btnTuto).performClick()
        assertEquals(listOf(true), SavedSharedPreference.getSettings(app))
        assertTrue(MainActivity.isTuto)
    }
}
