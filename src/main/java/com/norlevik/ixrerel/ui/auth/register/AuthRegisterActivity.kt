/*
 * Runs a two-page registration flow on a ViewPager fed by AuthPagerAdapter. The title comes from
 * auth_login_register with the 1-based page number and the total 2. next and back move the pager
 * and refresh the title, while swipes only update binding.currentPosition through the page
 * listener. Back on the first page returns to onboarding. A login event from the presenter opens
 * the Lottie tutorial, saves the user's email and closes this screen.
 */
package com.norlevik.ixrerel.ui.auth.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.view.WindowManager
import android.widget.Toast
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivityAuthRegisterBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.auth.AuthViewModel
import com.norlevik.ixrerel.ui.auth.CredentialsModel
import com.norlevik.ixrerel.ui.auth.register.lottieTutos.LottieRegisterActivity
import com.norlevik.ixrerel.ui.onboard.OnboardActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.ixrerel.domain.model.User
import com.ixrerel.presentation.auth.AuthPresenter
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle
import javax.inject.Inject

class AuthRegisterActivity : BaseMvvmActivity<ActivityAuthRegisterBinding>(), Injectable,
    ViewPager.OnPageChangeListener {

    @Inject
    lateinit var authViewModel: AuthViewModel
    @Inject
    lateinit var credentialsModel: CredentialsModel
    @Inject
    lateinit var pagerAdapter: AuthPagerAdapter

    override val boundLifeCycles: Array<out LifeCycle>
        get() = arrayOf(authViewModel)

    override val layoutId: Int
        get() = R.layout.activity_auth_register

    companion object {

        fun start(context: Context)  {
            context.startActivity(startIntent(context))
        }

        fun startIntent(context: Context) : Intent {
            return Intent(context, AuthRegisterActivity::class.java)
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivityAuthRegisterBinding) {

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The total 2 is a literal here and in next and back, so it must change together with
        // AuthPagerAdapter.COUNT.
        val label = getString(R.string.auth_login_register, 1, 2)
        title = label

        binding.pagerAdapter = pagerAdapter
        // This listener is removed again in onDestroy.
        binding.pager.addOnPageChangeListener(this)
    }

    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Only the binding is updated here; a swipe does not change the title.
        binding.currentPosition = position
    }

    override fun onStart() {
        super.onStart()
        subscribeEvent(AuthPresenter.LoginEvent::class) { onConnected(it.data) }
        subscribeEvent(AuthPresenter.AuthError::class) {
            Toast.makeText(this, it.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Starts the tutorial before finishing, so the fade plays as this screen closes.
     */
    fun onConnected(user: User) {

        LottieRegisterActivity.start(this)

        SavedSharedPreference.setUserName(this, user.email)

        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    }

    /**
     * The title reads pager.currentItem back after the move: from index 0 the pager goes to 1 and
     * the title gets (2, 2).
     */
    fun next() {
        val pager = binding.pager
        val currentItem = pager.currentItem
        pager.currentItem = currentItem + 1
        val label = getString(R.string.auth_login_register, pager.currentItem + 1, 2)
        title = label
    }

    override fun onDestroy() {
        binding.pager.removeOnPageChangeListener(this)
        super.onDestroy()
    }

    fun back() {
        val pager = binding.pager
        val currentItem = pager.currentItem
        // On the first page this does nothing and leaves the title unchanged.
        if (currentItem > 0) {
            pager.currentItem = currentItem - 1
            val label = getString(R.string.auth_login_register, pager.currentItem + 1, 2)
            title = label
        }
    }

    /**
     * On page 0, Back opens OnboardActivity and closes this screen; on a later page it steps back
     * one page.
     */
    override fun onBackPressed() {
        val pager = binding.pager
        val currentItem = pager.currentItem
        if (currentItem == 0) {
            OnboardActivity.start(this)
            finish()
        } else {
            back()
        }
    }

    /**
     * The toolbar home button takes the same path as system Back.
     */
    override fun onHomeClicked() {
        onBackPressed()
    }

}
