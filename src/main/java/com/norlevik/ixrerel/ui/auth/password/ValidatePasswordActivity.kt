/*
 * Runs a password reset opened from a deep link: it reads a reset token from the launching intent,
 * shows only the password field, and on click asks the view model to reset the password with the
 * typed password, the token and the build's client id. onViewCreated checks the intent through
 * isLaunchFromDeepLinking, which calls init to store the token. onNewIntent calls init again to
 * replace it. onStart subscribes to the presenter's events: a login event opens AuthActivity in a
 * fresh task, and an auth error is shown through credentialsModel.error.
 */
package com.norlevik.ixrerel.ui.auth.password

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivityAuthValidatePasswordBinding
import com.norlevik.ixrerel.deeplink.DeepLinkIntent
import com.norlevik.ixrerel.deeplink.LinkSpec
import com.norlevik.ixrerel.extensions.fromDeepLink
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.auth.AuthViewModel
import com.norlevik.ixrerel.ui.auth.CredentialsModel
import com.ixrerel.presentation.auth.AuthPresenter
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.Clicker
import com.prilemex.presentation.lib.util.ToastManager
import javax.inject.Inject

@LinkSpec(["users/password/edit"])
class ValidatePasswordActivity : BaseMvvmActivity<ActivityAuthValidatePasswordBinding>(), Injectable {

    @Inject
    lateinit var authViewModel: AuthViewModel
    @Inject
    lateinit var credentialsModel: CredentialsModel
    @Inject
    lateinit var clicker: Clicker
    @Inject
    lateinit var toastManager: ToastManager

    /**
     * Stays null until init reads the deep link; while it is null, clicks do nothing.
     */
    private var token : String? = null

    override val layoutId: Int
        get() = R.layout.activity_auth_validate_password

    override fun getBoundLifeCycles(): Array<out LifeCycle> = arrayOf(authViewModel)

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivityAuthValidatePasswordBinding) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setTitle(R.string.auth_email_valid_password)

        // A launch that is not a valid reset link returns here, so the models and the click
        // handler are never bound.
        if(!isLaunchFromDeepLinking()) {
            return
        }

        credentialsModel.passwordVisible.set(true)
        credentialsModel.emailVisible.set(false)
        binding.authVm = authViewModel
        binding.credentialsModel = credentialsModel
        binding.clicker = clicker

        // The password is read when the click happens, not when the handler is set.
        clicker.onClick { _, _ ->
            token?.let { authViewModel.resetPassword(credentialsModel.password, it, BuildConfig.CLIENT_ID) }
        }
    }

    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
    }

    /**
     * Gives false for intents not marked as deep links or failing ResetPassword.isValid; otherwise
     * gives the result of init.
     */
    private fun isLaunchFromDeepLinking() : Boolean {
        return with(intent) {
            // Because with is inline, this return leaves isLaunchFromDeepLinking itself, not only
            // the lambda.
            if(!fromDeepLink) {
                return false
            }
            var result = false
            if(DeepLinkIntent.ResetPassword.isValid(this)) {
                result = init(this)
            }
            result
        }
    }

    /**
     * The token is stored before the check, so an empty one replaces any earlier value;
     * TextUtils.isEmpty treats null and "" alike and returns false.
     */
    private fun init(intent: Intent) : Boolean {
        token = DeepLinkIntent.getParameter(intent, "reset_password_token")
        if(TextUtils.isEmpty(token)) {
            return false
        }
        credentialsModel.emailVisible.set(false)
        credentialsModel.passwordVisible.set(true)
        return true
    }

    override fun onStart() {
        super.onStart()
        subscribeEvent(AuthPresenter.LoginEvent::class) { onConnected() }
        subscribeEvent(AuthPresenter.AuthError::class) { credentialsModel.error.set(it.errorMessage) }
    }

    fun onConnected() {
        val intent = Intent(this, AuthActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the current task, so AuthActivity becomes its
        // root and Back cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        startActivity(intent)

        // Called right after startActivity so the fade applies to this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The result of init is ignored, so a valid link with an empty token still overwrites the
        // stored token.
        if(DeepLinkIntent.ResetPassword.isValid(intent)) {
            init(intent)
        }
    }
}
