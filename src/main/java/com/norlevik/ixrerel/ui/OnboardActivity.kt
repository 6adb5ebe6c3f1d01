/*
 * Shows a landing screen whose login and register buttons each open their auth screen with a fade
 * and then finish this activity, so Back does not return here. Each resume reapplies immersive
 * full-screen flags to the root container. The companion start clears the current task, so this
 * screen is left as the only activity in it.
 */
package com.norlevik.ixrerel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.auth.AuthRegisterActivity
import kotlinx.android.synthetic.main.activity_onboard.*

class OnboardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboard)
        // Reports the screen name "board"; the ?. call does nothing while MainActivity has no
        // analytics instance.
        MainActivity.firebaseAnalytics?.setCurrentScreen(this, "board", null)
        // Formats the app_version string resource with the literal "2.8" as its argument.
        version.text = getString(R.string.app_version, "2.8")
        btn_login.setOnClickListener {
            AuthActivity.start(this)
            // Sets the fade for the transition just requested; finish() then drops onboarding from
            // the back stack.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
        btn_register.setOnClickListener {
            AuthRegisterActivity.start(this)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    override fun onResume() {
        // Runs on every resume, so the flags are set again each time the activity returns to the
        // foreground.
        fullscreen()
        super.onResume()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnboardActivity::class.java)
            // CLEAR_TASK removes every activity already in the task; it only takes effect together
            // with NEW_TASK, which also allows a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    fun fullscreen() {
        // The layout flags let content draw behind the bars; IMMERSIVE_STICKY shows the bars
        // briefly after a swipe, then hides them again.
        container.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
