/*
 * Drives the add-account path end to end. It signs up a user over HTTP, asks the authenticator
 * service for an add-account reply, and starts the login screen from the intent in that reply. The
 * sign-up has to come first so that the later login with the same mail and password can succeed.
 * The test ends when that login starts CheckDatabaseActivity.
 */
package com.norlevik.ixrerel.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.EditText
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Adding an account from the system's account settings: the authenticator opens the login, which logs in. */
@RunWith(RobolectricTestRunner::class)
class AddAccountTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun addAccountOpensTheLoginThatLogsIn() {
        // nanoTime in the mail makes each run register a new user, so the sign-up can expect 201
        // on every run.
        val mail = "account${System.nanoTime()}@mail.test"
        (URL(AppStart.server.let { BuildConfig.API_URL } + "api/v1/users/sign_up").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"user":{"email":"$mail","password":"secret1"}}""".toByteArray())
            // Reading responseCode sends the request and waits for the reply; 201 means the user
            // was created.
            assertEquals(201, responseCode)
        }

        // What AccountManager does: bind the service named in the manifest, ask its authenticator.
        val service = Robolectric.setupService(IxrerelAuthenticatorService::class.java)
        service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        // The response object needs a binder: a parcel holding one fresh Binder is rewound to
        // position 0 so createFromParcel reads it back.
        val parcel = Parcel.obtain().apply { writeStrongBinder(Binder()); setDataPosition(0) }
        val response = AccountAuthenticatorResponse.CREATOR.createFromParcel(parcel)
        // Passes an empty auth token type and no required features. The reply bundle carries an
        // intent under KEY_INTENT instead of an account.
        val reply = service.authenticator.addAccount(response, "com.norlevik.ixrerel", "", emptyArray(), Bundle())
        val intent = reply.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals(AuthActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra(AuthenticatorActivity.KEY_NEW_ACCOUNT, false))

        SavedSharedPreference.setInstalSensorHint(app, false)
        val login = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        login.findViewById<EditText>(R.id.edtMail).setText(mail)
        login.findViewById<EditText>(R.id.edtPassword).setText("secret1")
        login.findViewById<View>(R.id.LlCapsule).performClick()
        // peek waits without consuming the intent, so nextStartedActivity on the next line still
        // returns it.
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(CheckDatabaseActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
