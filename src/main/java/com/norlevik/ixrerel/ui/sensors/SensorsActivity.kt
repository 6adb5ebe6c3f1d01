/*
 * Shows the sensors screen: it keeps the display on, binds the view model's collection model, and
 * in tutorial mode lays a guide panel over the list. The panel's text, arrow and constraints
 * depend on MainActivity's calibration flag and on whether any sensor is connected. The tutorial
 * views live in companion fields, which are set in onViewCreated and cleared in onDestroy only
 * while they still belong to this instance. The view model is initialised on every resume, and
 * again when a Bluetooth or location enable request returns OK. The skip menu ends the tutorial
 * through a confirmation dialog, and an unauthorized error sends the user to AuthActivity.
 */
package com.norlevik.ixrerel.ui.sensors

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AlertDialog
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivitySensorsBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.open
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle

import javax.inject.Inject

class SensorsActivity : BaseMvvmActivity<ActivitySensorsBinding>(), Injectable {

    var mMenu: Menu? = null

    companion object {

        fun start(context: Context) {
            context.startActivity(startIntent(context))
        }

        fun startIntent(context: Context): Intent {
            return Intent(context, SensorsActivity::class.java)
        }

        /**
         * These companion fields are shared by every instance, so a later instance overwrites
         * them; onDestroy relies on that.
         */
        var txtInfoTuto: TextView? = null
        var llSensorTuto: ConstraintLayout? = null
        var imgArrayTuto: ImageView? = null
    }

    @Inject
    lateinit var sensorsViewModel: SensorsViewModel

    override val layoutId = R.layout.activity_sensors

    /**
     * sensorsViewModel is lateinit, so it must be injected before this or onViewCreated runs, or
     * the read throws.
     */
    override fun getBoundLifeCycles() = arrayOf<LifeCycle>(sensorsViewModel)

    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivitySensorsBinding) {
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setTitle(R.string.sensors_title)
        binding.collectionModel = sensorsViewModel.collectionModel

        txtInfoTuto = findViewById(R.id.txtTutoInfos)
        llSensorTuto = findViewById(R.id.LlSensorsTuto)
        imgArrayTuto = findViewById(R.id.imgArrayTuto)

        // The click handler that opens the external page is bound only outside the tutorial.
        if (MainActivity.isTuto) {
            initTuto()
        } else {
            binding.handler = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    Uri.parse("https://www.drumsensors.example/").open(this@SensorsActivity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContainer = findViewById(R.id.container)
    }

    fun fullscreen() {
        // immersive sticky: hide status and navigation bars
        mContainer?.let { it.systemUiVisibility = 4871 }
    }

    private fun initTuto() {
        findViewById<ConstraintLayout>(R.id.LlSensorsTuto).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imgArrayTuto).scaleX = -1f
        // Three cases: calibrated with at least one sensor shows the config prompt and hides the
        // arrow; connected but uncalibrated shows the calibrate prompt and moves panel and arrow;
        // no sensors only sets the sensor-on prompt.
        if (MainActivity.isCalibrated && DrumHelper.connectedSensors.size > 0) {
            findViewById<TextView>(R.id.txtTutoInfos).text = getString(R.string.tuto_to_config)
            findViewById<ImageView>(R.id.imgArrayTuto).visibility = View.GONE
            // This cast throws if llSensorTuto is null or its params are not ConstraintLayout
            // params.
            val params = llSensorTuto?.layoutParams as ConstraintLayout.LayoutParams
            // In ConstraintLayout, 0 is PARENT_ID and -1 is UNSET, so the panel is pinned to the
            // parent's end and its end-to-start link is dropped.
            params.endToEnd = 0
            params.endToStart = -1
            params.setMarginEnd(0)
            llSensorTuto?.layoutParams = params
        } else if (DrumHelper.connectedSensors.size > 0) {
            txtInfoTuto?.text = getString(R.string.tuto_calibrate_begin)

            val params = llSensorTuto?.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = R.id.LlScanDevice
            params.endToStart = -1
            // 80dp becomes pixels through the display density, for example 160 px at density 2.0,
            // truncated by toInt.
            params.setMarginEnd(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt())
            llSensorTuto?.layoutParams = params

            val params2 = imgArrayTuto?.layoutParams as ViewGroup.MarginLayoutParams
            params2.topMargin = 0
            findViewById<ImageView>(R.id.imgArrayTuto).scaleX = -1f
            // A negative end margin of 180dp, for example -360 px at density 2.0, moves the
            // flipped arrow past the panel's end edge.
            params2.setMarginEnd(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -180f, resources.displayMetrics).toInt())
            imgArrayTuto?.layoutParams = params2
        } else {
            findViewById<ImageView>(R.id.imgArrayTuto).scaleX = -1f
            findViewById<TextView>(R.id.txtTutoInfos).text = getString(R.string.tuto_sensor_on)
        }
        title = getString(R.string.tuto_instalation_title) + " " + getString(R.string.sensors_title)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.mMenu = menu
        // Skip is offered only during the tutorial and not on the app's first start.
        if (MainActivity.isTuto && !MainActivity.isFirstStartApp) {
            menuInflater.inflate(R.menu.skip, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.skip) {
            showStopTutoDialog()
        }
        // The selection still goes to super even when the skip dialog was shown.
        return super.onOptionsItemSelected(item)
    }

    private fun showStopTutoDialog() {
        // Every outcome, whether confirm, cancel or back-out, re-applies fullscreen, and only
        // confirm clears the tutorial flag and closes the screen.
        AlertDialog.Builder(this)
                .setTitle(R.string.title_popup_helper)
                .setMessage(R.string.tuto_retry)
                .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { di, i ->
                    MainActivity.isTuto = false
                    fullscreen()
                    finish()
                })
                .setNegativeButton(R.string.logout_dialog_cancel, DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                    fullscreen()
                })
                .setOnCancelListener({
                    fullscreen()
                }).show()
    }

    fun init() {
        sensorsViewModel.init()
    }

    override fun onResume() {
        super.onResume()

        // Re-initialising on every resume picks up changes made while the screen was in the
        // background.
        init()

        // Once calibrated, the arrow is unflipped (scaleX 1) and shifted by raw pixel margins, not
        // dp-converted ones.
        if (MainActivity.isTuto && MainActivity.isCalibrated) {
            findViewById<TextView>(R.id.txtTutoInfos).text = getString(R.string.tuto_to_config)
            findViewById<ImageView>(R.id.imgArrayTuto).scaleX = 1f
            val layoutParamsll = llSensorTuto?.layoutParams as ConstraintLayout.LayoutParams
            layoutParamsll.endToEnd = 0
            layoutParamsll.setMarginEnd(0)
            llSensorTuto?.layoutParams = layoutParamsll

            val layoutParamsImg = findViewById<ImageView>(R.id.imgArrayTuto).layoutParams as ViewGroup.MarginLayoutParams
            layoutParamsImg.setMarginEnd(-1)
            layoutParamsImg.topMargin = -120
            layoutParamsImg.setMarginStart(-120)
            findViewById<ImageView>(R.id.imgArrayTuto).layoutParams = layoutParamsImg
        }
    }

    override fun onDestroy() {
        // Another instance may have replaced the shared fields, so they are cleared only if they
        // still point to this activity's own view.
        if (txtInfoTuto === findViewById<TextView>(R.id.txtTutoInfos)) {
            txtInfoTuto = null
            llSensorTuto = null
            imgArrayTuto = null
        }
        super.onDestroy()
    }

    // region UNAUTHORIZED
    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        AuthActivity.start(this)
        finish()
    }
    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from either enable request re-runs init, so turning on Bluetooth or
        // location lets the view model continue.
        if (requestCode == sensorsViewModel.REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            sensorsViewModel.init()
        }
        if (requestCode == sensorsViewModel.REQUEST_ENABLE_LOCATION && resultCode == RESULT_OK) {
            sensorsViewModel.init()
        }
    }
}
