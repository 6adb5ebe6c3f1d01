/*
 * Follows a password reset from the forgot screen to a fresh login. It registers a user over HTTP,
 * then submits the mail on ForgotPasswordActivity while standard output is captured, and pulls the
 * reset token out of that output. The reset link is opened through DeepLinkingHandlerActivity, a
 * new password is set on ValidatePasswordActivity, and the test logs in with it. The helpers find
 * views by type and visibility rather than by id, walking the whole decor view tree.
 */
package com.norlevik.ixrerel.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.auth.password.ForgotPasswordActivity
import com.norlevik.ixrerel.ui.auth.password.ValidatePasswordActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.widget.ProgressButtonWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** A forgotten password: the reset mail's link opens the validate screen, whose new password then logs in. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordLinkTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Lists a view and all its descendants depth first, each parent before its children; a leaf
     * yields only itself.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Returns the first shown view of type T that passes the test, in tree order; first throws
     * NoSuchElementException if none matches.
     */
    private inline fun <reified T : View> Activity.first(test: (T) -> Boolean = { true }): T =
        views(window.decorView).filterIsInstance<T>().first { it.isShown && test(it) }

    /**
     * Lets pending work settle, then takes the first shown ProgressButtonWrapper's button and
     * asserts it is enabled before the caller clicks it.
     */
    private fun Activity.button() = AppStart.settle().let { first<ProgressButtonWrapper>() }.findButton()!!.also { assertTrue(it.isEnabled) }

    /**
     * Parsed as (inputType and flag) != 0, so any input type with the password variation bit set
     * counts, which tells the password field apart from the mail field.
     */
    private fun isPassword(e: EditText) = e.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0

    @Test
    fun resetLinkSetsANewPassword() {
        val mail = "reset${System.nanoTime()}@mail.test"
        (URL(AppStart.server.let { BuildConfig.API_URL } + "api/v1/users/sign_up").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"user":{"email":"$mail","password":"old-secret"}}""".toByteArray())
            assertEquals(201, responseCode)
        }

        // The forgot screen asks for the mail; the server replacement logs the token it would mail.
        val out = System.out
        // The PrintStream flushes on each println, so the token line reaches the buffer at once
        // and token() can see it while waiting.
        val log = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        // Searches the whole captured output on each call; it returns null until the line for this
        // mail appears, and \S+ takes the token up to the next whitespace.
        fun token() = Regex("reset_password_token for $mail: (\\S+)").find(log.toString())?.groupValues?.get(1)
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.first<EditText> { !isPassword(it) }.setText(mail)
        forgot.button().performClick()
        val sent = AppStart.waitFor { token() != null }
        // Output is restored before asserting, so a failed wait doesn't leave later output
        // captured.
        System.setOut(out)
        assertTrue("${forgot.authViewModel.state}", sent)
        val token = token()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://api.sample-host.example/users/password/edit?reset_password_token=$token"))
        // The handler is expected to start ValidatePasswordActivity rather than show a screen
        // itself. That started intent, carrying the link, builds the validate screen below.
        Robolectric.buildActivity(DeepLinkingHandlerActivity::class.java, link).setup()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ValidatePasswordActivity::class.java.name, opened.component!!.className)

        val validate = Robolectric.buildActivity(ValidatePasswordActivity::class.java, opened).setup().get()
        validate.first<EditText>(::isPassword).setText("new-secret")
        validate.button().performClick()
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        SavedSharedPreference.setInstalSensorHint(app, false)
        val login = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edtMail).setText(mail)
        login.findViewById<EditText>(R.id.edtPassword).setText("new-secret")
        login.findViewById<View>(R.id.LlCapsule).performClick()
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(CheckDatabaseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
