/*
 * Onboarding screen that sends the user on to login or registration. onViewCreated gives the
 * injected clicker to the layout binding and subscribes to its actions. "LOGIN:SHOW" or
 * "REGISTER:SHOW" starts the matching auth screen, closes this one and cross-fades, and any other
 * action is ignored. The back key and unauthorized errors are swallowed, so those two actions are
 * the only way out.
 */
package com.norlevik.ixrerel.ui.onboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import android.view.WindowManager
import android.widget.LinearLayout

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivityOnboardBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.auth.register.AuthRegisterActivity
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.event.Clicker

import javax.inject.Inject

class OnboardActivity : BaseMvvmActivity<ActivityOnboardBinding>(), Injectable {

    @Inject
    lateinit var clicker: Clicker

    override val layoutId: Int = R.layout.activity_onboard

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivityOnboardBinding) {
        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.apply {
            // Actions raised through the binding's clicker reach the handler below because it is
            // this same instance.
            clicker = this@OnboardActivity.clicker
            this@OnboardActivity.clicker.onClick { actionName, _ ->
                when (actionName) {
                    "LOGIN:SHOW" -> AuthActivity.start(this@OnboardActivity).also {
                        // finish() after starting the next screen removes this one from the back
                        // stack, and the fade replaces the default transition.
                        finish()
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                    "REGISTER:SHOW" -> AuthRegisterActivity.start(this@OnboardActivity).also {
                        finish()
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                    else -> {
                    }
                }

            }
            versionLabel = getString(R.string.app_version, "0.0.25")
        }
    }

    override fun initActionBar(actionBar: ActionBar) {
        actionBar.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
    }

    override fun onResume() {
        mContainer = findViewById<LinearLayout>(R.id.container)
        super.onResume()
    }
    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {

    }

    /**
     * Left empty without calling super, so Back does not close this screen.
     */
    override fun onBackPressed() {

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(startIntent(context))
        }

        fun startIntent(context: Context): Intent =
            Intent(context, OnboardActivity::class.java)
    }
}
