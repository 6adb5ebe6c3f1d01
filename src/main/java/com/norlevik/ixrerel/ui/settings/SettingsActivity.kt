/*
 * Shows the drum kit settings screen, with its views bound to SettingsViewModel through
 * ActivitySettingsBinding. A tap on a drum image opens InstrumentConfigActivity, but only when the
 * sensor role that instrument needs is among DrumHelper.connectedSensors. The MainActivity flags
 * isTuto, isConfigured and isFirstStartApp decide two things: whether a tutorial overlay replaces
 * the normal touch handling, and which menu items and end-of-tutorial views appear. mContainer is
 * set in onResume and used by fullscreen, which the dialogs call when they close so immersive mode
 * comes back.
 */
package com.norlevik.ixrerel.ui.settings

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AlertDialog
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivitySettingsBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigActivity
import com.norlevik.ixrerel.utils.DrumUtils
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.util.ToastManager

import java.util.Locale

import javax.inject.Inject

class SettingsActivity : BaseMvvmActivity<ActivitySettingsBinding>(), Injectable {

    @Inject
    lateinit var drumHelper: DrumHelper
    @Inject
    lateinit var settingsViewModel: SettingsViewModel
    @Inject
    lateinit var settingsDetailViewModel: SettingsDetailViewModel
    @Inject
    lateinit var toastManager: ToastManager

    override val layoutId: Int
        get() = R.layout.activity_settings

    override fun getBoundLifeCycles(): Array<LifeCycle> = arrayOf(settingsViewModel, settingsDetailViewModel)

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivitySettingsBinding) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Clearing isConfigured on entry during the tutorial keeps onResume from showing the
        // end-of-tutorial views until isConfigured is set true again.
        if (MainActivity.isTuto) MainActivity.isConfigured = false

        setTitle(R.string.main_title)
        binding.settingsVm = settingsViewModel
        binding.detailHandler = View.OnClickListener {
            SettingsDetailFragment.show(supportFragmentManager)
        }
        binding.helper = View.OnClickListener {
            AlertDialog.Builder(this)
                    .setTitle(R.string.title_popup_helper)
                    .setMessage(R.string.content_popup_helper)
                    // Add the buttons
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        fullscreen()
                        // The dialog is dismissed before the browser opens, so it is gone when the
                        // user returns.
                        dialog.dismiss()
                        val l = Locale.getDefault()
                        val stringUrl: String
                        // Only a French-language default locale gets the French page; every other
                        // language gets the default page.
                        if (l.language == "fr") {
                            stringUrl = "https://www.drumsensor.example/fr/configuration/"
                        } else {
                            stringUrl = "https://www.drumsensor.example/setup/"
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(stringUrl)
                        startActivity(intent)
                    }
                    .setNegativeButton(R.string.logout_dialog_cancel) { dialog, _ -> dialog.dismiss(); fullscreen() }
                    .setOnCancelListener {
                        fullscreen()
                    }.show()
        }
        // Outside the tutorial, drum taps go through the bound touchListener. In tutorial mode
        // that listener is never set, and the overlay built by initTuto takes the touches instead.
        initTouchListener()
        if (MainActivity.isTuto) {
            initTuto()
        }
    }

    /**
     * The safe call does nothing while mContainer is still null, which is the case before the
     * first onResume.
     */
    fun fullscreen() {
        mContainer?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Shows the LlTutoSettings overlay, switches ImgCaisse_claire to its inactive drawable, sets
     * the opening hint text, and makes the overlay react to a tap inside one fixed screen region.
     */
    private fun initTuto() {
        val mLlTutoSettings = findViewById<ConstraintLayout>(R.id.LlTutoSettings)
        mLlTutoSettings.visibility = View.VISIBLE

        val caisse_claire = findViewById<ImageView>(R.id.ImgCaisse_claire)
        caisse_claire.setImageResource(R.drawable.caisse_claire_inactive)

        val txtTutoInfos = findViewById<TextView>(R.id.txtTutoInfos)
        txtTutoInfos.text = getString(R.string.tuto_config_begin)
        val LlTutoSettings = findViewById<ConstraintLayout>(R.id.LlTutoSettings)

        // The listener returns true for every event, so the overlay consumes all touches and none
        // reach the views beneath it.
        LlTutoSettings.setOnTouchListener { v: View, event: MotionEvent ->
            val retVal: Boolean
            if (event.action == MotionEvent.ACTION_DOWN) {
                val x = event.x
                val y = event.y
                // event.x and event.y are relative to the overlay but are divided by the full
                // display size. The region therefore lines up only as far as the overlay covers
                // the display.
                val mdispSize = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(mdispSize)
                val width = mdispSize.widthPixels
                val height = mdispSize.heightPixels
                val rawX = event.rawX
                val rawPrecision = event.getXPrecision()

                Log.e("tuto", "BEGIN")
                Log.e("tuto", "" + event.action)
                Log.e("tuto", "" + rawX + " : " + width)

                Log.e("tuto", "" + x / width)
                Log.e("tuto", "" + y / height)

                // The tap counts when x / width is between 0.27 and 0.41 and y / height is between
                // 0.48 and 0.97, all bounds exclusive. On a 1000 by 600 display, a tap at (300,
                // 400) gives 0.30 and about 0.67, so it opens the instrument screen. A tap at
                // (450, 400) gives 0.45 and falls through.
                if ((x / width > 0.27) && (y / height > 0.48) && (x / width < 0.41) && (y / height < 0.97)) {
                    // CAISSE CLAIRE
                    retVal = true
                    Log.e("tuto", "CAISSE CLAIRE OK")
                    // Uses the fixed index 9 with false, the same argument pattern the normal drum
                    // tap uses with its computed index.
                    InstrumentConfigActivity.start(this, 9 , false)

                } else {
                    retVal = true
                }
            } else {
                retVal = true

            }
            retVal
        }
    }


    override fun onResume() {
        // mContainer is assigned before super.onResume, so fullscreen calls from this point on
        // reach the container.
        mContainer = findViewById<LinearLayout>(R.id.container)
        // Not gated on isTuto: whenever isConfigured is true, the active image, the end text and
        // the LlTutoBackToEnd overlay are shown.
        if (MainActivity.isConfigured) {

            val caisse_claire = findViewById<ImageView>(R.id.ImgCaisse_claire)
            caisse_claire.setImageResource(R.drawable.caisse_claire)

            val txtTutoInfos = findViewById<TextView>(R.id.txtTutoInfos)
            txtTutoInfos.text = getString(R.string.tuto_config_end)

            val mLlTutoSettings = findViewById<ConstraintLayout>(R.id.LlTutoBackToEnd)
            mLlTutoSettings.visibility = View.VISIBLE
        }

        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Refresh the bindings when coming back on that view
        if (!isFirstStart) {
            binding.invalidateAll()
        }
    }

    private fun initTouchListener() {
        if (!MainActivity.isTuto) {
            binding.touchListener = View.OnTouchListener { view, event ->
                // If the touch occurs on a blank part of the image, then ignore it
                val bitmap = Bitmap.createBitmap(view.getDrawingCache(true))
                val px = event.x.toInt()
                val py = event.y.toInt()
                val pixel = if (px in 0 until bitmap.width && py in 0 until bitmap.height) bitmap.getPixel(px, py) else 0
                // Each touch event allocates a bitmap copy, so the copy is recycled as soon as the
                // pixel has been read.
                bitmap.recycle()
                if (pixel == 0) {
                    return@OnTouchListener false
                }

                if (event.action == MotionEvent.ACTION_DOWN) {
                    // DrumUtils maps the touched view's id to an index. The same index selects the
                    // instrument from drumHelper and is passed to InstrumentConfigActivity.
                    val index = DrumUtils.getDrumIndex(view.id)
                    val instrument = drumHelper.instruments[index]
                    var isOk = true

                    // The sensor checks run in order and each one overwrites isOk. If an
                    // instrument matches more than one check, the last match decides. For example,
                    // a double bass with note 36 needs only a RIGHT_FOOT sensor.
                    if (instrument.isCharlestonPedal) {
                        isOk = DrumHelper.connectedSensors.any { it.sensorRole == SensorRole.LEFT_FOOT_HIGH_HAT }
                    }

                    if (instrument.isDoubleBass) {
                        isOk = DrumHelper.connectedSensors.any { it.sensorRole == SensorRole.DOUBLE_PEDAL }
                    }

                    val note = instrument.note

                    // A null note skips this check and leaves isOk as set by the earlier checks.
                    if (note != null && note == 36) {
                        isOk = DrumHelper.connectedSensors.any { it.sensorRole == SensorRole.RIGHT_FOOT }
                    }

                    if (isOk) {
                        InstrumentConfigActivity.start(this, index, false)
                    } else {
                        // Reached when no connected sensor has the required role; the instrument
                        // screen is not opened.
                        toastManager.longToast(R.string.instrument_config_none)
                    }
                }
                // Every event on a non-blank pixel is consumed, but only ACTION_DOWN can open the
                // instrument screen.
                true
            }
        }
    }

    override fun onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        // The back path shows the play_infos toast before closing. The home path at onHomeClicked
        // closes without it.
        Toast.makeText(this, R.string.play_infos, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onHomeClicked() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        finish()
    }

    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        AuthActivity.start(this)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.play, menu)
        // The skip item is added only during a tutorial that is not the app's first start, so
        // showStopTutoDialog is reachable only then.
        if (MainActivity.isTuto && !MainActivity.isFirstStartApp) menuInflater.inflate(R.menu.skip, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.play -> onBackPressed()
            R.id.skip -> showStopTutoDialog()
        }
        // The super call still runs after the play or skip handling, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item)
    }
    /**
     * OK ends the tutorial by clearing isTuto and then closes the screen. Cancel, or dismissing
     * the dialog, keeps the tutorial and restores fullscreen.
     */
    private fun showStopTutoDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.title_popup_helper)
                .setMessage(R.string.tuto_retry)
                // Add the buttons
                .setPositiveButton(R.string.ok) { _, _ ->
                    MainActivity.isTuto = false
                    finish()
                }
                .setNegativeButton(R.string.logout_dialog_cancel) { dialog, _ -> dialog.dismiss(); fullscreen() }
                .setOnCancelListener {
                    fullscreen()
                }.show()
    }

    companion object {

        /**
         * The intent from startIntent carries no extras, so the screen gets all its state from
         * injection and the MainActivity flags.
         */
        fun start(context: Context) {
            context.startActivity(startIntent(context))
        }

        fun startIntent(context: Context): Intent {
            val intent = Intent(context, SettingsActivity::class.java)
            return intent
        }
    }
}
