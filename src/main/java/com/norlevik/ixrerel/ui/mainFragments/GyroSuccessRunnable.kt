/*
 * Handles a successful gyroscope calibration on the handler's fragment: it records the state,
 * blocks cancelling, marks the gyroscope row validated and plays the success animation once. When
 * that animation ends, cancelling is allowed again, the gyroscope flags are cleared, the
 * magnetometer section is shown and initViewCalib refreshes the calibration view.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.norlevik.ixrerel.R

internal class GyroSuccessRunnable(private val handler: SensorCalibHandler) : Runnable {
    override fun run() {
        handler.fragment.sensor.calibGyroState = 1
        // Cancelling stays blocked until onAnimationEnd below sets it back to true.
        handler.fragment.canCancel = false
        handler.fragment.requireView().findViewById<LinearLayout>(R.id.LlGyro).background = handler.fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_validated)
        handler.fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).cancelAnimation()
        // Drops listeners left from the earlier animation so only the listener added below runs
        // when this one ends.
        handler.fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).removeAllAnimatorListeners()
        handler.fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).setAnimation(R.raw.calibration_giro_reussi)
        handler.fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).playAnimation()
        // A repeat count of zero plays the success animation a single time, so onAnimationEnd is
        // reached.
        handler.fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).repeatCount = 0
        handler.fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                handler.fragment.canCancel = true

                //Remove error if exist gyro
                handler.fragment.isCalibGyro = false
                handler.fragment.isAlreadyGyro = false

                handler.fragment.requireView().findViewById<LinearLayout>(R.id.LlMagn).visibility = View.VISIBLE
                handler.fragment.requireView().findViewById<TextView>(R.id.txtMagnTitle).visibility = View.VISIBLE

                handler.fragment.initViewCalib()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
}
