/*
 * Builds SettingsActivity from its start intent under the App application class. It checks that
 * the injected settingsViewModel is the very same object the layout's binding holds, comparing
 * identity rather than equality.
 */
package com.norlevik.ixrerel.injection

import com.norlevik.ixrerel.App
import com.norlevik.ixrerel.ui.settings.SettingsActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun settingsScreenIsInjectedFromTheAppGraph() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.startIntent(app)).setup().get()
        // The injected view model is the one the screen's layout is bound to.
        assertSame(activity.settingsViewModel, activity.binding.settingsVm)
    }
}
