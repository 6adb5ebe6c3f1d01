/*
 * Runs a two-step sign-up screen. The first step checks the email, password, terms switch and
 * pseudo on the device; the second collects level and newsletter choice, and a tap on the capsule
 * then sends a registration through ApiManager. The activity attaches itself as the ApiManager
 * listener in onStart and detaches in onStop, and results come back through onRegisterFailed and
 * onLoginSuccess. The step field decides what the capsule and back button do, and both keep it
 * matched to which of SRegister1 and SRegister2 is visible. On login success the credentials are
 * stored, then either the sensor hint overlay appears or the user goes on to
 * CheckDatabaseActivity.
 */
package com.norlevik.ixrerel.ui.auth

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.serviceApi.User
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserRegister
import com.norlevik.ixrerel.serviceApi.dataClass.response.LoginResponse
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.OnboardActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.utils.open
import kotlinx.android.synthetic.main.activity_auth_register.*

import java.util.Locale

class AuthRegisterActivity: AppCompatActivity(), ApiManager.ApiManagerListener {

    companion object {
        fun start(ctx: Context) {
            val intent = Intent(ctx, AuthRegisterActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Holds country, level and newsletter as the listeners set them; createAccount reads these,
     * while mail, password and pseudo come straight from the text fields.
     */
    private var user: User = User()
    /**
     * 1 while the first section is shown, 2 after it passes validation; onBackPressed sets it back
     * to 1.
     */
    private var step = 1

    /**
     * Returns false both when there is no active network and when one exists but is not connected,
     * since a null activeNetworkInfo fails the comparison with true.
     */
    fun Context.isConnected(): Boolean {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_auth_register)
        MainActivity.firebaseAnalytics?.setCurrentScreen(this, "signup", null)

        // On step 1 the checks run in a fixed order and only the first failure shows a toast. For
        // example, pseudo "ab" with a valid mail, password and terms fails the 3 to 12 character
        // pattern and shows error_pseudo_size. On step 2 the account is created only when a
        // network is connected.
        val capsuleOnClick = View.OnClickListener { _ ->
            if(step==1) {
                val pseudo = edtPseudo.text.trim()
                // The email test only needs an "@" anywhere, and the password needs at least 6
                // characters. When this combined test fails, the unchecked terms message takes
                // priority over the generic sign-in error.
                if (edtMail.text.contains("@", true) && edtPassword.text.length >= 6 && switch_cgu.isChecked) {
                    if (pseudo.isNotEmpty()) {
                        // Letters and digits only, 3 to 12 of them; a blank pseudo would fail this
                        // too, but the check above gives it its own message.
                        if (pseudo.matches("^[a-zA-Z\\d]{3,12}$".toRegex())) {
                            // Reject pseudos starting with a reserved brand name
                            if (pseudo.toString().toLowerCase().matches("^(?!redison|senstroke|senspad|wegroove)\\S+$".toRegex())) {
                                step = 2
                                SRegister1.visibility = View.GONE
                                SRegister2.visibility = View.VISIBLE
                                txtCapsule.text = getString(R.string.auth_action_register)
                            } else {
                                Toast.makeText(this, R.string.error_pseudo_unauthorize, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(this, R.string.error_pseudo_size, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, R.string.error_pseudo_invalide, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if(!switch_cgu.isChecked){
                        Toast.makeText(this, R.string.auth_error_cgu, Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this, R.string.auth_error_sign_in, Toast.LENGTH_LONG).show()
                    }
                }
            }else{
                if(this.isConnected()) {
                    createAccount()
                }else{
                    Toast.makeText(this, R.string.error_internet, Toast.LENGTH_LONG).show()
                }
            }
        }

        txtCGV.setOnClickListener{
            (Uri.parse("https://www.vendor.example/cgv").open(this))
        }

        // The country name is stored in English whatever the device language, so a French locale
        // gives "France".
        user.country = Locale.getDefault().getDisplayCountry(Locale.ENGLISH)

        swNewsletter.setOnCheckedChangeListener { _, isChecked -> user.newsletter = isChecked }

        // Level is the raw progress value, set only when progress changes, so an untouched picker
        // leaves the default from User.
        level_picker.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int,
                                           fromUser: Boolean) {
                user.level = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        LlCapsule.setOnClickListener(capsuleOnClick)
        LlBack.setOnClickListener{
            onBackPressed()
        }

        // The stored flag is the inverse of swNoMoreHint, so checking that switch stores false.
        val toHome = View.OnClickListener { _ ->
            SavedSharedPreference.setInstalSensorHint(this, !swNoMoreHint.isChecked)
            CheckDatabaseActivity.start(this)
            finish()
        }
        CLHint.setOnClickListener(toHome)
        imgCloseHint.setOnClickListener(toHome)
        // Swallow clicks on the hint content so they don't close the hint
        CLContainerHint.setOnClickListener { }

        // Each row is three strings handed to HintAdapter, which decides what they mean.
        val listItems = mutableListOf(
            arrayListOf("true", "baguette", "infosDrumstick"),
            arrayListOf("true", "pied", "infosFoot"),
            arrayListOf("true", "pedale", "infosGC")
        )

        val mAdapter = HintAdapter()
        mAdapter.submitList(listItems)
        VPHint.adapter = mAdapter
        val dotsIndicator = wormDotHint
        dotsIndicator.setViewPager2(VPHint)
    }

    /**
     * The pseudo is trimmed, as in validation, while mail and password are sent as typed; the
     * platform is fixed to "Android".
     */
    private fun createAccount() {
        ApiManager.register(UserRegister(edtMail.text.toString(),
            edtPassword.text.toString(), user.country, user.level, user.newsletter, "Android",
            edtPseudo.text.trim().toString()))
    }

    /**
     * On step 2 back returns to the first section instead of leaving; on step 1 it opens
     * onboarding and closes this screen.
     */
    override fun onBackPressed() {
        if(step == 1) {
            OnboardActivity.start(this)
            finish()
        }else{
            step = 1
            SRegister1.visibility = View.VISIBLE
            SRegister2.visibility = View.GONE
            txtCapsule.text = getString(R.string.auth_action_register_next)
        }
    }

    /**
     * Reapplies the immersive flags each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        fullscreen()
    }

    public fun fullscreen(){
        container.systemUiVisibility = ( // Lay the content out under the navigation bar so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and status bar, dim what remains
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so this activity is the listener only while started.
        ApiManager.onAttach(this)
    }

    override fun onStop() {
        super.onStop()
        ApiManager.onDetach(this)
    }

    /**
     * Only the error "pseudo" gets the already-used message; null and any other value both show
     * error_invalid_profile.
     */
    override fun onRegisterFailed(error: String?) {
        if(error!= null){
            if(error == "pseudo"){
                Toast.makeText(this, R.string.error_pseudo_already_use, Toast.LENGTH_SHORT).show()
            }else{
                Toast.makeText(this, R.string.error_invalid_profile, Toast.LENGTH_LONG).show()
            }
        }else{
            Toast.makeText(this, R.string.error_invalid_profile, Toast.LENGTH_LONG).show()
        }

    }

    override fun onLoginSuccess(loginResponse: LoginResponse) {

        // View changes and navigation happen on the main thread whichever thread delivers the
        // callback.
        runOnUiThread {
            SavedSharedPreference.setUserId(this, loginResponse.user_id)
            SavedSharedPreference.setJwt(this, loginResponse.token)
            // The stored user name is the email, not the pseudo.
            SavedSharedPreference.setUserName(this, edtMail.text.toString())
            // When the hint is shown, navigation waits for toHome, and the sign_up analytics event
            // and crash report user id are recorded only on the other branch.
            if (SavedSharedPreference.getInstalSensorHint(this)) {
                CLHint.visibility = View.VISIBLE
            }else {
                val bundle = Bundle()
                bundle.putString("method","email")
                MainActivity.firebaseAnalytics?.setUserProperty("uid", loginResponse.user_id.toString())
                FirebaseCrashlytics.getInstance().setUserId(loginResponse.user_id.toString())
                MainActivity.firebaseAnalytics?.logEvent("sign_up", bundle)
                CheckDatabaseActivity.start(this)
                finish()
            }
        }
    }
}
