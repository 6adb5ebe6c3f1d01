/*
 * Runs the sign-in screen: it sends login and password-reset requests through ApiManager and
 * reacts to the listener callbacks it receives between onStart and onStop. One capsule button
 * changes meaning with isForgotScreen, either submitting the reset form or calling auth(). After a
 * successful login the user id, token and typed email are saved to SavedSharedPreference. Then
 * either a sensor-hint pager appears, whose close controls store the "no more hint" choice and
 * open CheckDatabaseActivity, or login analytics are recorded and that activity opens directly.
 */
package com.norlevik.ixrerel.ui.auth

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.serviceApi.dataClass.body.ForgotUser
import com.norlevik.ixrerel.serviceApi.dataClass.body.LoginUser
import com.norlevik.ixrerel.serviceApi.dataClass.response.LoginResponse
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.auth.AuthenticatorActivity
import com.norlevik.ixrerel.ui.OnboardActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import kotlinx.android.synthetic.main.activity_auth.*

class AuthActivity : AppCompatActivity(), ApiManager.ApiManagerListener, AuthenticatorActivity {

    // True while the reset-password panel is shown; the capsule and back buttons branch on it, and
    // forgot(), the back button and onForgotResponse set it together with LlForgot visibility and
    // the capsule label.
    var isForgotScreen = false
    // Set just before a login request and cleared in both login callbacks, so auth() ignores
    // repeated taps while a request is pending; reset requests do not use it.
    var isConnecting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_auth)
        MainActivity.firebaseAnalytics?.setCurrentScreen(this, "login", "auth activity");

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // An empty listener makes the loader overlay consume taps, so the views underneath cannot
        // be pressed while it is visible.
        CLLoader.setOnClickListener() {}

        txtForgot.setOnClickListener() {
            forgot()
        }

        LlCapsule.setOnClickListener {
            if (isForgotScreen) {
                if (isConnected()) {
                    val bundle = bundleOf("email" to edtMailForgot.text.toString())
                    MainActivity.firebaseAnalytics?.logEvent("reset_password", bundle)
                    CLLoader.visibility = View.VISIBLE
                    ApiManager.forgotPassword(ForgotUser(edtMailForgot.text.toString()))
                } else Toast.makeText(this, R.string.error_internet, Toast.LENGTH_LONG).show()
            } else {
                auth()
            }
        }

        LlBack.setOnClickListener {
            if (isForgotScreen) {
                LlForgot.visibility = View.GONE
                isForgotScreen = false
                txtCapsule.text = getString(R.string.auth_action_login)
            } else {
                // Back from the login form returns to onboarding and finishes this activity; from
                // the reset panel it only returns to the login form.
                OnboardActivity.start(this)
                finish()
            }
        }

        //globals close
        CLHint.setOnClickListener {
            // The stored value is the inverse of the switch: checking "no more hint" stores false,
            // so the getInstalSensorHint check in onLoginSuccess skips the overlay on later
            // logins.
            SavedSharedPreference.setInstalSensorHint(
                    this,
                    swNoMoreHint.isChecked.not()
            )
            CheckDatabaseActivity.start(this)
            finish()
        }

        imgCloseHint.setOnClickListener {
            SavedSharedPreference.setInstalSensorHint(
                    this,
                    swNoMoreHint.isChecked.not()
            )
            CheckDatabaseActivity.start(this)
            finish()
        }

        // Consumes taps on the hint card itself so they do not fall through to CLHint, which would
        // close the overlay.
        CLContainerHint.setOnClickListener { }

        // Each inner list holds three strings handed to HintAdapter, giving one pager page per
        // entry, three pages here.
        val hintScreens: MutableList<ArrayList<String>> = mutableListOf(
                arrayListOf("true", "baguette", "infosDrumstick"),
                arrayListOf("true", "pied", "infosFoot"),
                arrayListOf("true", "pedale", "infosGC")
        )
        val hintAdapter = HintAdapter()
        hintAdapter.submitList(hintScreens)
        VPHint.adapter = hintAdapter
        wormDotHint.setViewPager2(VPHint)
    }

    // Yields false when there is no active network, because a null activeNetworkInfo falls through
    // to the elvis default.
    fun Context.isConnected(): Boolean = getSystemService(Context.CONNECTIVITY_SERVICE).let { it as ConnectivityManager }.activeNetworkInfo.let { it?.isConnected ?: false }

    fun auth() {
        if (isConnecting.not()) {
            if (isConnected()) {
                CLLoader.visibility = View.VISIBLE
                isConnecting = true
                ApiManager.login(LoginUser(edtMail.text.toString(), edtPassword.text.toString()))
            } else Toast.makeText(this, R.string.error_internet, Toast.LENGTH_LONG).show()
        }
    }

    private fun forgot() {

        txtCapsule.text = getString(R.string.auth_action_validate_email)
        edtMailForgot.setText(edtMail.text)
        LlForgot.visibility = View.VISIBLE
        isForgotScreen = true
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the system bars are hidden again whenever the screen returns
        // to the foreground.
        fullscreen()
    }

    fun fullscreen() {
        container.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so this activity is registered as the listener only
        // while it is started.
        ApiManager.onAttach(this)
    }

    override fun onStop() {
        super.onStop()
        ApiManager.onDetach(this)
    }

    override fun onLoginSuccess(loginResponse: LoginResponse) {
        // View changes are wrapped in runOnUiThread so the callback can be invoked from any
        // thread.
        runOnUiThread {
            isConnecting = false
            CLLoader.visibility = View.GONE
        SavedSharedPreference.setUserId(this, loginResponse.user_id)
        SavedSharedPreference.setJwt(this, loginResponse.token)
        SavedSharedPreference.setUserName(this, edtMail.text.toString())
        CLLoader.visibility = View.GONE
        // When the hint is enabled, the overlay's close handlers later open CheckDatabaseActivity,
        // so the analytics user id and LOGIN event below are recorded only when the hint is
        // skipped.
        if (SavedSharedPreference.getInstalSensorHint(this)) {
            CLHint.visibility = View.VISIBLE
        } else {
            val bundle = bundleOf("method" to "email")
            MainActivity.firebaseAnalytics?.setUserProperty("uid", loginResponse.user_id.toString())
                FirebaseCrashlytics.getInstance().setUserId(loginResponse.user_id.toString())
            MainActivity.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
            CheckDatabaseActivity.start(this)
            finish()
        }
        }
    }

    override fun onLoginFailed() {
        runOnUiThread {
            isConnecting = false
            CLLoader.visibility = View.GONE
            Toast.makeText(this, R.string.auth_error_sign_in, Toast.LENGTH_LONG).show()
        }
    }


    // A finished reset request returns the screen to the login form and hides the loader that the
    // capsule button showed.
    override fun onForgotResponse() {
        runOnUiThread {
            Toast.makeText(this, R.string.reinitPassword, Toast.LENGTH_LONG).show()
            LlForgot.visibility = View.GONE
            isForgotScreen = false
            txtCapsule.text = getString(R.string.auth_action_login)
            CLLoader.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Starts the activity with no extras; the screen state always begins on the login form.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, AuthActivity::class.java))
        }
    }

}
