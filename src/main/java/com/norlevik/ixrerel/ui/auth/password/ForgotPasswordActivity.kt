/*
 * Shows the forgot-password screen. It prefills the email passed through start, hides the password
 * field so only the email is validated, and wires AuthViewModel, CredentialsModel and the injected
 * Clicker into the layout binding. A click calls AuthViewModel.forgotPassword with the current
 * email and the build's CLIENT_ID, and the view model skips the request when that email is null.
 */
package com.norlevik.ixrerel.ui.auth.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivityAuthForgotPasswordBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.auth.AuthViewModel
import com.norlevik.ixrerel.ui.auth.CredentialsModel
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.Clicker
import javax.inject.Inject

class ForgotPasswordActivity : BaseMvvmActivity<ActivityAuthForgotPasswordBinding>(), Injectable {

    companion object {
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"

        /**
         * Starts this activity, optionally prefilling the email.
         */
        fun start(context: Context, email: String? = null) {
            val startIntent = startIntent(context)
            // A null email is still stored; getStringExtra then returns null, and the email field
            // starts unset.
            startIntent.putExtra(EXTRA_EMAIL, email)
            context.startActivity(startIntent)
        }

        fun startIntent(context: Context): Intent {
            return Intent(context, ForgotPasswordActivity::class.java)
        }
    }

    // --------------------------------------------------------------------------
    // LIFECYCLE
    // --------------------------------------------------------------------------

    override val layoutId: Int = R.layout.activity_auth_forgot_password

    override fun getBoundLifeCycles(): Array<LifeCycle> = arrayOf(authViewModel)

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivityAuthForgotPasswordBinding) {
        // Keeps the display on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setTitle(R.string.auth_email_forgot_password)
        credentialsModel.email = intent.getStringExtra(EXTRA_EMAIL)
        // With the password hidden, isCredentialsValid depends only on the email.
        credentialsModel.passwordVisible.set(false)
        binding.authVm = authViewModel
        binding.credentialsModel = credentialsModel
        binding.clicker = clicker
        // Both click arguments are ignored, so every click passed to this handler sends the same
        // request.
        clicker.onClick { _, _ ->
            authViewModel.forgotPassword(credentialsModel.email, BuildConfig.CLIENT_ID)
        }
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Empty override, so an UnauthorizedException reported to this screen triggers nothing here.
     */
    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {}

    // --------------------------------------------------------------------------
    // INJECTS
    // --------------------------------------------------------------------------

    @Inject lateinit var authViewModel: AuthViewModel
    /**
     * These fields and authViewModel above are lateinit and must be injected before onViewCreated
     * reads them, or access throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var clicker: Clicker
    @Inject lateinit var credentialsModel: CredentialsModel
}
