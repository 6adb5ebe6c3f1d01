/*
 * Shows the app settings screen and keeps its values in companion fields, so they outlive any one
 * instance of the activity. onCreate detects the hardware sound latency class, greys the labels
 * that don't match it and sets the animation switch from the stored flag. Every exit goes through
 * onBackPressed, which saves the switch before finishing, and onResume reapplies the full-screen
 * immersive flags.
 */
package com.norlevik.ixrerel.ui.settings

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.utils.Utils
import kotlinx.android.synthetic.main.activity_settings_app.*

class SettingsAppActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsAppActivity::class.java))
        }

        /**
         * Read by initSettings to set the switch and written back by saveSettings.
         */
        var animation = true
        var fullScreen = true
        /**
         * Stays -1 until onCreate detects the hardware; a value outside 0 to 2 matches no branch
         * in initSettings, so no label is greyed.
         */
        var soundLatency = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_settings_app)
        // Must run before initSettings, which branches on this value.
        soundLatency = Utils.getSoundInfoHardware(this)
        initSettings()
        setTitle(R.string.settings)

        // Going through onBackPressed saves the switch state before leaving.
        btnTuto.setOnClickListener {
            MainActivity.setTuto(true)
            onBackPressed()
        }
        btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initSettings() {
        swAnimation.isChecked = animation
        // grey out the latency labels that do not match the detected hardware latency
        when (soundLatency) {
            // Each case leaves one label in its normal colour: 0 leaves TxtMore45ms, 1 leaves
            // Txt45ms and 2 leaves Txt15ms.
            0 -> {
                Txt15ms.setTextColor(Color.GRAY)
                Txt45ms.setTextColor(Color.GRAY)
            }
            1 -> {
                Txt15ms.setTextColor(Color.GRAY)
                TxtMore45ms.setTextColor(Color.GRAY)
            }
            2 -> {
                Txt45ms.setTextColor(Color.GRAY)
                TxtMore45ms.setTextColor(Color.GRAY)
            }
        }
    }

    private fun saveSettings() {
        animation = swAnimation.isChecked
        // The companion field is updated first, so the in-memory flag and the one-element saved
        // list agree.
        SavedSharedPreference.setSettings(this, listOf(animation))
    }

    override fun onBackPressed() {
        saveSettings()
        finish()
    }

    private fun verifSettingsChange(): Boolean {
        val saved = if (animation) 1 else 0
        val checked = if (swAnimation.isChecked) 1 else 0
        // True when the switch still matches the stored flag, meaning nothing changed.
        return saved == checked
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume rather than once, so the screen is full-screen again after
        // returning to the activity.
        mContainer.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

}
