/*
 * Pulses one of four sensor level bars on the SensorsFragment screen each time it runs, choosing
 * the bar by position. Every run builds a new ValueAnimator, attaches a listener that writes each
 * animated value into the chosen ProgressBar, and starts it, so posting it again before a pulse
 * ends leaves two animators driving the same bar.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.animation.ValueAnimator
import android.widget.ProgressBar
import com.norlevik.ixrerel.R

class AnimateBarRunnable(private val fragment : SensorsFragment, private val position : Int) : Runnable {
    override fun run() {
        // Raises the bar to 127 and brings it back to 0
        val colorAnimation = ValueAnimator.ofInt(
            0, 127, 0
        )
        colorAnimation.duration = 200

        colorAnimation.cancel()

        when(position){
            // Position 0 drives progressBarStick, and 1, 2 and 3 drive progressBarFoot,
            // progressBarGC and progressBarHiHat. Any other value attaches no listener, so the
            // animator runs with no visible effect.
            0 -> colorAnimation.addUpdateListener { animator -> try {
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarStick).progress = animator.animatedValue as Int
            } catch (e: Exception) {
                // requireView throws once the fragment no longer has a view. Catching that and
                // cancelling stops the remaining frames from throwing again.
                colorAnimation.cancel()
            }


            }
            1 -> colorAnimation.addUpdateListener { animator -> try {
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarFoot).progress = animator.animatedValue as Int
            } catch (e: Exception) {
                colorAnimation.cancel()
            }


            }
            2 -> colorAnimation.addUpdateListener { animator -> try {
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarGC).progress = animator.animatedValue as Int
            } catch (e: Exception) {
                colorAnimation.cancel()
            }


            }
            3 -> colorAnimation.addUpdateListener { animator -> try {
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarHiHat).progress = animator.animatedValue as Int
            } catch (e: Exception) {
                colorAnimation.cancel()
            }


            }
        }
        colorAnimation.start()
    }




}
