/*
 * Robolectric tests check where the splash screen sends a user: to onboarding when no user name is
 * saved, and to the database check when one is. Before each test, setUp calls AppStart.grantAll
 * and AppStart.writeExpansionFile. startedFromSplash builds the splash, lets pending work settle,
 * closes the hint and reads which activity was started.
 */
package com.norlevik.ixrerel.ui

import android.view.View
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        AppStart.grantAll()
        AppStart.writeExpansionFile()
    }

    /**
     * Returns the class name of the next activity started by the application, or null if the
     * splash started none.
     */
    private fun startedFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppStart.settle()
        // The latency hint shows on a first start; closing it goes on.
        splash.findViewById<View>(R.id.imgCloseHint).performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun newUserGoesFromSplashToOnboarding() {
        assertEquals(OnboardActivity::class.java.name, startedFromSplash())
    }

    @Test
    fun savedUserGoesFromSplashToDatabaseCheck() {
        // Saving a user name before the splash is built is the only difference from the new-user
        // test, and it alone switches the expected target.
        SavedSharedPreference.setUserName(RuntimeEnvironment.getApplication(), "drummer")
        assertEquals(CheckDatabaseActivity::class.java.name, startedFromSplash())
    }
}
