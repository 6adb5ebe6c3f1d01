/*
 * Robolectric tests drive the real onboarding, register, login and database-check activities
 * through their views and assert on the activity each one starts, the toast it shows or what it
 * stores. The register and login helpers fill the fields and tap LlCapsule. Server answers arrive
 * asynchronously, so tests poll with AppStart.waitFor instead of asserting at once. Every mail
 * address carries System.nanoTime, so registrations from separate tests or runs never collide on
 * the server. nextStarted consumes the intent it reads, so a second call reports a later start, or
 * null.
 */
package com.norlevik.ixrerel.ui.auth

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Switch
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.OnboardActivity
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Onboarding, register, login and the sync, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {

    /**
     * A getter, so the application of the running test is read each time rather than kept from an
     * earlier one.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Only the property is read; whatever setup AppStart.server needs happens in its getter,
        // before any activity is built.
        AppStart.server
    }

    /**
     * Pops the next started intent from the shadow application, so each call moves past it; null
     * when nothing else was started.
     */
    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * LlCapsule is tapped twice: registerChecksItsFieldsBeforeSending shows that a refused first
     * tap leaves SRegister2 hidden, so the first tap checks the fields and the second sends the
     * registration.
     */
    private fun register(mail: String, password: String, pseudo: String): AuthRegisterActivity {
        val activity = Robolectric.buildActivity(AuthRegisterActivity::class.java).setup().get()
        activity.type(R.id.edtMail, mail)
        activity.type(R.id.edtPassword, password)
        activity.type(R.id.edtPseudo, pseudo)
        // The terms switch must be on, or the first tap stops with the auth_error_cgu toast.
        activity.findViewById<Switch>(R.id.switch_cgu).isChecked = true
        activity.tap(R.id.LlCapsule)
        activity.tap(R.id.LlCapsule)
        return activity
    }

    private fun login(mail: String, password: String): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        activity.type(R.id.edtMail, mail)
        activity.type(R.id.edtPassword, password)
        activity.tap(R.id.LlCapsule)
        return activity
    }

    @Test
    fun onboardingOpensLoginOrRegister() {
        Robolectric.buildActivity(OnboardActivity::class.java).setup().get().tap(R.id.btn_login)
        assertEquals(AuthActivity::class.java.name, nextStarted())
        Robolectric.buildActivity(OnboardActivity::class.java).setup().get().tap(R.id.btn_register)
        assertEquals(AuthRegisterActivity::class.java.name, nextStarted())
    }

    @Test
    fun newUserRegistersThenLogsInAgain() {
        val mail = "new${System.nanoTime()}@mail.test"
        val registered = register(mail, "secret1", "drummer1")
        // The register answer arrives asynchronously, so the test waits until the hint panel
        // CLHint becomes visible before checking the saved user name.
        assertTrue(AppStart.waitFor { registered.findViewById<View>(R.id.CLHint).visibility == View.VISIBLE })
        assertEquals(mail, SavedSharedPreference.getUserName(app))
        registered.tap(R.id.imgCloseHint)
        assertEquals(CheckDatabaseActivity::class.java.name, nextStarted())

        // With the sensor install hint switched off, the later login is expected to start the
        // database check straight away.
        SavedSharedPreference.setInstalSensorHint(app, false)
        login(mail, "secret1")
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(CheckDatabaseActivity::class.java.name, nextStarted())
    }

    @Test
    fun wrongPasswordOrEmptyFieldIsRefused() {
        val mail = "known${System.nanoTime()}@mail.test"
        register(mail, "secret1", "drummer2")
        AppStart.waitFor { SavedSharedPreference.getUserName(app) == mail }
        // Three refused logins: wrong password, empty password and empty mail; each must show the
        // same sign-in error toast and start no activity.
        for ((user, password) in listOf(mail to "wrong1", mail to "", "" to "secret1")) {
            // Reset so that the toast checked below can only come from this iteration's login.
            ShadowToast.reset()
            login(user, password)
            assertTrue(AppStart.waitFor { ShadowToast.getTextOfLatestToast() != null })
            assertEquals(app.getString(R.string.auth_error_sign_in), ShadowToast.getTextOfLatestToast())
            assertEquals(null, nextStarted())
        }
    }

    @Test
    fun registerChecksItsFieldsBeforeSending() {
        // Each case holds the pseudo, whether the terms are accepted and the expected toast: valid
        // pseudo with terms off, a two-letter pseudo, then an empty one.
        val cases = listOf(
            Triple("drummer3", false, R.string.auth_error_cgu),
            Triple("ab", true, R.string.error_pseudo_size),
            Triple("", true, R.string.error_pseudo_invalide))
        for ((pseudo, terms, message) in cases) {
            val activity = Robolectric.buildActivity(AuthRegisterActivity::class.java).setup().get()
            activity.type(R.id.edtMail, "someone@mail.test")
            activity.type(R.id.edtPassword, "secret1")
            activity.type(R.id.edtPseudo, pseudo)
            activity.findViewById<Switch>(R.id.switch_cgu).isChecked = terms
            activity.tap(R.id.LlCapsule)
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.SRegister2).visibility)
        }
    }

    @Test
    fun syncStoresPlaybacksAndOpensTheMainScreen() {
        val mail = "sync${System.nanoTime()}@mail.test"
        register(mail, "secret1", "drummer4")
        // A non-empty JWT in the preferences shows that registration finished.
        AppStart.waitFor { SavedSharedPreference.getJwt(app)?.isNotEmpty() == true }
        // Drops the starts queued by registration, so the next start seen is the one made by
        // CheckDatabaseActivity.
        shadowOf(app).clearNextStartedActivities()
        // CheckDatabaseActivity works through Data, so Data.db must be set before the activity is
        // built.
        Data.db = AppDataBase.getInstance(app)
        Robolectric.buildActivity(CheckDatabaseActivity::class.java).setup()
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, nextStarted())
        // Room refuses the main thread.
        val stored = Executors.newSingleThreadExecutor().submit(Callable {
            Data.playbackDao.getAll().size to Data.categoryDao.getAll().size
        }).get()
        // The sync must have stored at least one playback and one category for the test to pass.
        assertTrue(stored.first > 0 && stored.second > 0)
    }

    @Test
    fun disconnectedUserGoesBackToOnboarding() {
        // A token that is not a valid JWT; the check screen is expected to treat the user as
        // disconnected.
        SavedSharedPreference.setJwt(app, "not-a-token")
        Data.db = AppDataBase.getInstance(app)
        Robolectric.buildActivity(CheckDatabaseActivity::class.java).setup()
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(OnboardActivity::class.java.name, nextStarted())
    }
}
