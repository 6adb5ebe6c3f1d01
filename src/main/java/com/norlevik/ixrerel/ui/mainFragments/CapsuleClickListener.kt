/*
 * Handles taps on the capsule button of the sensors screen by checking the fragment's state flags
 * in a fixed order: an open role panel first, then a running calibration, and otherwise the
 * sensitivity list. Each branch reads flags and views from the shared fragment, updates the
 * screen, and writes the flags back so the next tap takes a different branch. Closing branches
 * restore the capsule's default look (settings icon, configuration title, white text, rounded
 * background). Opening the sensitivity list turns it into a red close button.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

/**
 * The fragment is reached for all of its views, flags and actions, and closeSensiHint is attached
 * to both close targets of the hint overlay.
 */
internal class CapsuleClickListener(
    val fragment: SensorsFragment,
    private val closeSensiHint: View.OnClickListener
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Order matters: if isShowingRole and isCalibrating are both true, only the role branch
        // runs, and the calibration branch needs a later tap.
        when {
            fragment.isShowingRole -> {
                // Closes the role panel, refreshes the list and clears isShowingRole so the next
                // tap falls through to the later branches.
                fragment.myActivity!!.onHideMenu(View.VISIBLE)
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
                fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text =
                    fragment.getString(R.string.sensor_configuration_title)
                fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(fragment.myActivity!!.getColor(R.color.white))
                fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                    fragment.myActivity!!.getDrawable(R.drawable.btn_rounded_ixrerel)
                fragment.view!!.findViewById<ConstraintLayout>(R.id.CLRole).visibility = View.GONE
                fragment.onUpdateList()
                fragment.isShowingRole = false
            }

            fragment.isCalibrating -> {
                // While canCancel is false, a tap during calibration does nothing.
                if (fragment.canCancel) {
                    // A magnetometer or gyroscope calibration is running, so it is stopped, both
                    // animations are cancelled, and the done step runs with this listener.
                    if (fragment.isCalibMagn || fragment.isCalibGyro) {
                        fragment.isCancel = true
                        fragment.isAlreadyGyro = false
                        fragment.isAlreadyMagneto = false
                        fragment.stop()
                        fragment.view!!.findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).cancelAnimation()
                        fragment.view!!.findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).cancelAnimation()
                        // onClick runs on the UI thread, and runOnUiThread then runs the runnable
                        // right away instead of queuing it.
                        fragment.myActivity!!.runOnUiThread(CalibrationDoneRunnable(this))
                    } else {
                        // With no sensor calibration active, the panel is simply left: the capsule
                        // look is restored, isCalibrating is cleared and the calibration panel is
                        // hidden.
                        fragment.myActivity!!.onHideMenu(View.VISIBLE)
                        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
                        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
                        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text =
                            fragment.getString(R.string.sensor_configuration_title)
                        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(fragment.myActivity!!.getColor(R.color.white))
                        fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                            fragment.myActivity!!.getDrawable(R.drawable.btn_rounded_ixrerel)
                        fragment.onUpdateList()
                        fragment.isCalibrating = false
                        fragment.view!!.findViewById<ConstraintLayout>(R.id.CLCalibration).visibility = View.GONE
                    }
                }
            }

            else -> {
                // The hint appears only when the saved preference is set and the list is not
                // already visible, so closing the list never shows it.
                if (SavedSharedPreference.getSensiHint(fragment.myActivity!!) &&
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLListSensi).visibility != View.VISIBLE
                ) {
                    // Builds a single hint page from two strings for HintAdapter.
                    val arrayListHint = arrayListOf<ArrayList<String>>()
                    arrayListHint.add(arrayListOf("none", "hint_sensitivity"))
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint).setOnClickListener(this.closeSensiHint)
                    fragment.view!!.findViewById<ImageView>(R.id.imgCloseHint).setOnClickListener(this.closeSensiHint)
                    // Hides the activity menu while the hint overlay covers the screen.
                    fragment.myActivity!!.onHideMenu(View.GONE)
                    val adapter = HintAdapter()
                    adapter.submitList(arrayListHint)
                    fragment.view!!.findViewById<ViewPager2>(R.id.VPHint).adapter = adapter
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.VISIBLE
                    // The indicator is attached only after the ViewPager2 has its adapter.
                    fragment.view!!.findViewById<WormDotsIndicator>(R.id.wormDotHint).setViewPager2(fragment.view!!.findViewById<ViewPager2>(R.id.VPHint))
                } else {
                    // Called on both opening and closing of the list.
                    fragment.getSensiFromSensor()
                    // The visibility is read before it is toggled below, so VISIBLE means this tap
                    // closes the list.
                    if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLListSensi).visibility == View.VISIBLE) {
                        fragment.myActivity!!.onHideMenu(View.VISIBLE)
                        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
                        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
                        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text =
                            fragment.getString(R.string.sensor_configuration_title)
                        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(fragment.myActivity!!.getColor(R.color.white))
                        fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                            fragment.myActivity!!.getDrawable(R.drawable.btn_rounded_ixrerel)
                    } else {
                        fragment.myActivity!!.onHideMenu(View.GONE)
                        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text = fragment.getString(R.string.close)
                        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(fragment.myActivity!!.getColor(R.color.googleRed))
                        fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background =
                            fragment.myActivity!!.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_action_notify_cancel)
                        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setColorFilter(
                            fragment.myActivity!!.getColor(R.color.googleRed)
                        )
                        // Prepares the list views when the list is about to open.
                        fragment.initView()
                    }
                    // Toggles the list: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
                    // VISIBLE.
                    fragment.view!!.findViewById<ConstraintLayout>(R.id.CLListSensi).visibility =
                        if (fragment.view!!.findViewById<ConstraintLayout>(R.id.CLListSensi).visibility != View.VISIBLE)
                            View.VISIBLE else View.GONE
                }
            }
        }
    }
}
