/*
 * Reacts to calibration results from the sensor SDK for the sensor shown in SensorsFragment.
 * Reports of type 2 drive the Gyro step and all other types drive the Magn step. A success sets
 * the sensor's state to 1 and plays a success Lottie animation; when the animation ends, a toast
 * appears and initViewCalib refreshes the screen. A failure sets the state to -1 unless it is
 * already 1, then either shows the error and calls configMagn or configGyro again, or consumes a
 * pending cancel. View changes go through runOnUiThread, but the failure path sets flags and calls
 * configMagn and configGyro on the reporting thread.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import ixvazo.sdk.CalibInfoHandler
import ixvazo.sdk.CalibrationInfo

import com.airbnb.lottie.LottieAnimationView
import com.norlevik.ixrerel.R

class SensorCalibHandler(
    val fragment: SensorsFragment
) : CalibInfoHandler {

    override fun process(calib: CalibrationInfo) {
        when {
            // Every type except 2, unknown values included, takes the Magn branch.
            calib.getType() != 2 ->
                if (calib.getSucceeded())
                    fragment.myActivity.runOnUiThread(Runnable {
                        fragment.requireView().findViewById<LinearLayout>(R.id.LlMagn)
                            .background = fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_validated)
                        // State 1 marks success, and the failure branch never overwrites it.
                        fragment.sensor.calibMagnState = 1
                        // canCancel stays false until onAnimationEnd sets it back to true after
                        // the success animation.
                        fragment.canCancel = false
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn)
                            .cancelAnimation()
                        // Old listeners are removed first. Without that, each success would add
                        // another onAnimationEnd and repeat the toast and refresh.
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn)
                            .removeAllAnimatorListeners()
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn)
                            .setAnimation(R.raw.tourner_reussi)
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn)
                            .playAnimation()
                        // With repeatCount 0 the animation plays once, so onAnimationEnd fires.
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn)
                            .repeatCount = 0
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn)
                            .addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                            // After the Magn success animation, the Magn flags are cleared, the
                            // Gyro section is shown with its info text hidden, and initViewCalib
                            // refreshes the screen.
                            override fun onAnimationEnd(p0: Animator?) {
                                Toast.makeText(
                                    fragment.myActivity,
                                    R.string.instrument_config_success,
                                    Toast.LENGTH_LONG
                                ).show()
                                fragment.isAlreadyMagneto = false
                                fragment.isCalibMagn = false
                                fragment.canCancel = true
                                fragment.requireView().findViewById<TextView>(R.id.txtGyroInfos)
                                    .visibility =
                                    View.GONE
                                fragment.requireView().findViewById<LinearLayout>(R.id.LlGyro)
                                    .visibility =
                                    View.VISIBLE
                                fragment.requireView().findViewById<TextView>(R.id.txtGyroTitle)
                                    .visibility =
                                    View.VISIBLE
                                fragment.initViewCalib()
                            }

                            override fun onAnimationCancel(p0: Animator?) {

                            }

                            override fun onAnimationStart(p0: Animator?) {
                            }
                        })
                    })
                else {
                    // A failure never downgrades an earlier success: only a state other than 1
                    // becomes -1.
                    if (fragment.sensor.calibMagnState != 1)
                        fragment.sensor.calibMagnState = -1
                    // isCancel separates a user cancel from a real failure. A real failure shows
                    // the alert background and an error toast, then calls configMagn from the
                    // reporting thread.
                    if (!fragment.isCancel) {
                        fragment.myActivity.runOnUiThread(Runnable {
                            fragment.requireView().findViewById<LinearLayout>(R.id.LlMagn)
                                .background = fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                            Toast.makeText(fragment.myActivity, R.string.sensor_config_error, Toast.LENGTH_LONG).show()
                        })
                        fragment.configMagn()
                    } else {
                        // Cancelled: the isCancel flag is consumed and isCalibMagn cleared without
                        // calling configMagn.
                        fragment.isCancel = false
                        fragment.isCalibMagn = false
                    }
                }

            else ->
                if (calib.getSucceeded())
                    // Gyro success shows the CLAnimGyro overlay, sets the state to 1 and plays the
                    // success animation once. Here the listener is attached before playAnimation.
                    fragment.myActivity.runOnUiThread(Runnable {
                        fragment.requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.CLAnimGyro)
                            .visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.LlGyro)
                            .background = fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_validated)
                        fragment.sensor.calibGyroState = 1
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro)
                            .cancelAnimation()
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro)
                            .setAnimation(R.raw.mise_c3_plat_reussi)
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro)
                            .repeatCount = 0
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro)
                            .removeAllAnimatorListeners()
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro)
                            .addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(p0: Animator?) {
                                }

                                // Hides the overlay again before the toast and the view refresh.
                                override fun onAnimationEnd(p0: Animator?) {
                                    fragment.requireView()
                                        .findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.CLAnimGyro)
                                        .visibility = View.GONE
                                    Toast.makeText(
                                        fragment.myActivity,
                                        R.string.instrument_config_success,
                                        Toast.LENGTH_LONG
                                    ).show()
                                    fragment.initViewCalib()
                                }

                                override fun onAnimationCancel(p0: Animator?) {

                                }

                                // isAlreadyGyro and isCalibGyro are cleared as soon as the success
                                // animation starts, not when it ends.
                                override fun onAnimationStart(p0: Animator?) {
                                    fragment.isAlreadyGyro = false
                                    fragment.isCalibGyro = false
                                }
                            })
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro)
                            .playAnimation()
                    })
                else {
                    // Same rule as Magn: a success already stored as 1 is kept.
                    if (fragment.sensor.calibGyroState != 1)
                        fragment.sensor.calibGyroState = -1
                    if (!fragment.isCancel) {
                        // Each Gyro failure shows the alert background and swaps txtGyroInfos for
                        // txtGyroInfosFail.
                        fragment.myActivity.runOnUiThread(Runnable {
                            fragment.requireView().findViewById<LinearLayout>(R.id.LlGyro)
                                .background = fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                            fragment.requireView().findViewById<TextView>(R.id.txtGyroInfos)
                                .visibility =
                                View.GONE
                            fragment.requireView().findViewById<TextView>(R.id.txtGyroInfosFail)
                                .visibility =
                                View.VISIBLE
                        })
                        // While isAlreadyFail stays true, the error toast is not shown again,
                        // though the alert styling and the configGyro call still happen on every
                        // failure.
                        if (!fragment.isAlreadyFail) {
                            fragment.isAlreadyFail = true
                            fragment.myActivity.runOnUiThread(Runnable {
                                Toast.makeText(
                                    fragment.myActivity,
                                    R.string.sensor_config_error,
                                    Toast.LENGTH_LONG
                                ).show()
                            })
                        }
                        fragment.configGyro()
                    } else {
                        // Cancelled: the isCancel flag is consumed and isCalibGyro cleared without
                        // calling configGyro.
                        fragment.isCancel = false
                        fragment.isCalibGyro = false
                    }
                }
        }
    }
}
