/*
 * Hosts the instrument configuration screen. It reads the instrument id and reconfigure flag from
 * the launching intent, hands them to the injected view model and binds that view model to the
 * layout. When MainActivity reports tutorial mode, it shows a tutorial panel and plays a bundled
 * video, with an on-screen countdown of the video's length. Back navigation is refused until the
 * countdown ends or playback fails. The isPlaying flag, the countdown timer and the two static
 * tutorial image references are shared by the video listeners, back handling and onDestroy.
 */
package com.norlevik.ixrerel.ui.settings.instrument

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.MenuItem
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivityInstrumentConfigBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class InstrumentConfigActivity : BaseMvvmActivity<ActivityInstrumentConfigBinding>(), Injectable {

    /**
     * Falls back to 0 when the launching intent carries no instrument id.
     */
    val instrumentId by lazy { intent.getIntExtra(EXTRA_INSTRUMENT_ID, 0) }

    /**
     * False when the extra is absent.
     */
    val reconfigure by lazy { intent.getBooleanExtra(EXTRA_RECONFIGURE, false) }

    @Inject
    lateinit var instrumentConfigViewModel: InstrumentConfigViewModel

    override val layoutId = R.layout.activity_instrument_config

    override fun getBoundLifeCycles(): Array<LifeCycle> = arrayOf(instrumentConfigViewModel)

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivityInstrumentConfigBinding) {
        // Keep screen on
        window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)

        setTitle(R.string.instrument_config_title)
        imgArrayTuto = findViewById(R.id.imgArrayTuto)
        imgBackTuto = findViewById(R.id.imgBackTuto)
        instrumentConfigViewModel.instrumentId = instrumentId
        instrumentConfigViewModel.reconfigure = reconfigure
        binding.instrumentConfigVm = instrumentConfigViewModel


        // Only tutorial mode shows the panel and video; otherwise isPlaying stays false and back
        // works at once.
        if (MainActivity.isTuto()) {
            initTuto()
        }

    }


    /**
     * Does nothing while mContainer is null; onResume assigns it from the container view.
     */
    fun fullscreen() {
        mContainer?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    private fun initTuto() {
        var LinearOPL = findViewById<LinearLayout>(R.id.LlTutoConfiguration)
        LinearOPL.visibility = View.VISIBLE
        var image = findViewById<ImageView>(R.id.imgArrayTuto)
        image.visibility = View.VISIBLE
        var video = findViewById<ConstraintLayout>(R.id.VideoLayout)
        video.visibility = View.VISIBLE
        // Builds a raw-resource URI from the package name and a fixed numeric resource id.
        var path = "android.resource://" + packageName + "/2131755503"
        findViewById<VideoView>(R.id.videoTuto).setVideoURI(Uri.parse(path))
        // Set before start so back navigation is blocked from the first frame; only the error
        // listener or the countdown's onFinish clear it.
        isPlaying = true
        findViewById<VideoView>(R.id.videoTuto).start()

        findViewById<VideoView>(R.id.videoTuto).setOnErrorListener { mp: MediaPlayer?, what: Int, extra: Int ->
            findViewById<ConstraintLayout>(R.id.VideoLayout).visibility = View.GONE
            isPlaying = false
            true
        }

        findViewById<VideoView>(R.id.videoTuto).setOnInfoListener { mp: MediaPlayer?, what: Int, extra: Int ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    // Cancels any earlier countdown, so a repeated rendering-start event restarts
                    // the count rather than running two timers.
                    tutoTimer?.cancel()
                    tutoTimer = timer(findViewById<VideoView>(R.id.videoTuto).getDuration().toLong(), 1000)
                    tutoTimer?.start()
                }
            }

            // Returning true marks every info event as handled.
            true
        }

        // Hides the video on completion but leaves clearing isPlaying to the countdown.
        findViewById<VideoView>(R.id.videoTuto).setOnCompletionListener { mp: MediaPlayer? ->
            findViewById<ConstraintLayout>(R.id.VideoLayout).visibility = View.GONE
        }

    }

    // Blocks back navigation while the tutorial video plays
    private var isPlaying = false;
    private var tutoTimer: CountDownTimer? = null
    /**
     * Counts down from total in interval steps and writes the remaining time to textTimer on each
     * tick; when it ends, back navigation is allowed again.
     */
    private fun timer(total: Long, interval: Long): CountDownTimer {


        var timerCount = object:CountDownTimer(total, interval){
            override fun onTick(millisUntilFinished: Long) {
               findViewById<TextView>(R.id.textTimer).text = timeString(millisUntilFinished)
            }


            override  fun onFinish() {
               isPlaying = false
            }

        }

        return timerCount
    }


    /**
     * Splits millis into whole hours, minutes and seconds, showing hours only when nonzero and
     * padding seconds to two digits; minutes are not padded. For 3,725,000 ms: 1 hour, then
     * 125,000 left gives 2 minutes, then 5,000 gives 5 seconds, so "1:2:05"; 9,400 ms gives
     * "0:09".
     */
    fun timeString(millis: Long): String {
        var millis1 = millis
        var output = ""
        val hours = TimeUnit.MILLISECONDS.toHours(millis1).toInt()
        millis1 -= TimeUnit.HOURS.toMillis(hours.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis1).toInt()
        millis1 -= TimeUnit.MINUTES.toMillis(minutes.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis1).toInt()

        if (hours > 0) output = "$hours:"
        output += "$minutes:"
        output += if (seconds < 10) "0$seconds" else "" + seconds

        return output
    }

    override fun onHomeClicked() {
        onBackPressed()
    }

    override fun onResume() {
        // Refreshes mContainer each time the activity resumes, before the base class's onResume
        // runs.
        mContainer = findViewById<LinearLayout>(R.id.container)
        super.onResume()
    }

    override fun onDestroy() {
        // Stops the countdown so its ticks no longer write to this destroyed activity's views.
        tutoTimer?.cancel()
        tutoTimer = null
        // Clears the shared static references only when they still point at this instance's views,
        // so a later instance's views are left in place.
        if (imgArrayTuto === findViewById<ImageView>(R.id.imgArrayTuto)) imgArrayTuto = null
        if (imgBackTuto === findViewById<ImageView>(R.id.imgBackTuto)) imgBackTuto = null
        super.onDestroy()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button takes the same path as back, so it is also blocked during the
        // tutorial video.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            false
        }
    }

    override fun onBackPressed() {
        // Ignores back presses while the tutorial video plays; otherwise the view model is reset
        // before the activity finishes, and the default back handling is never invoked.
        if (isPlaying == false) {
        instrumentConfigViewModel.onReset()
            finish()
        }
    }

    /**
     * Sends the user to authentication and closes this screen.
     */
    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        AuthActivity.start(this)
        finish()
    }

    companion object {

        const val EXTRA_INSTRUMENT_ID = "EXTRA_INSTRUMENT_ID"
        const val EXTRA_RECONFIGURE = "EXTRA_RECONFIGURE"

        /**
         * Held in the companion, so they outlive any single instance; onDestroy clears them only
         * for its own views.
         */
        var imgArrayTuto: ImageView? = null
        var imgBackTuto: ImageView? = null
        fun start(context: Context, instrumentId: Int, reconfigure: Boolean) {
            val starter = startIntent(context, instrumentId, reconfigure)
            context.startActivity(starter)

        }

        /**
         * Always puts both extras, so the lazy defaults apply only to intents built elsewhere.
         */
        fun startIntent(context: Context, instrumentId: Int, reconfigure: Boolean): Intent {
            val starter = Intent(context, InstrumentConfigActivity::class.java)
            starter.putExtra(EXTRA_INSTRUMENT_ID, instrumentId)
            starter.putExtra(EXTRA_RECONFIGURE, reconfigure)
            return starter
        }
    }
}
