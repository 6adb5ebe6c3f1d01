/*
 * Toggles the fragment's metronome on click. It flips isActiveMetronome, passes the new value to
 * setIsActiveMetronome on a new thread, and tints the metronome icon with the accent colour when
 * on and white when off.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.ImageView
import com.norlevik.ixrerel.R
import kotlin.concurrent.thread

class MetronomeClickListener(
    private val fragment: PlayFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {

        // isMetronomUsed is set the first time the metronome is switched on and is never cleared
        // here.
        if (!fragment.myActivity.isMetronomUsed && !fragment.isActiveMetronome) {
            fragment.myActivity.isMetronomUsed = true
        }
        fragment.isActiveMetronome = !(fragment.isActiveMetronome)
        thread {
            fragment.setIsActiveMetronome(fragment.isActiveMetronome)
        }
        if (fragment.isActiveMetronome) {
            fragment.requireView().findViewById<ImageView>(R.id.imgMetronome).setColorFilter(
                fragment.myActivity.getColor(R.color.accent)
            )
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.imgMetronome).setColorFilter(
                fragment.myActivity.getColor(R.color.white)
            )
        }
    }
}
