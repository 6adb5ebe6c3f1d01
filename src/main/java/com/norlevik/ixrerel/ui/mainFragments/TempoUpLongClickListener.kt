/*
 * On a long press of the add-tempo button, raises the fragment's tempo by one every 50 ms while
 * the button stays pressed, stopping at 200. The loop runnable is kept in fragment.runnable and
 * reposts itself until isLoopCanceled is set.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.norlevik.ixrerel.R

class TempoUpLongClickListener(
    private val fragment: PlayFragment
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {

        if (fragment.tempo <= 200) {
            fragment.isLoopCanceled = false
            fragment.runnable = Runnable {
                if (fragment.requireView().findViewById<ImageView>(R.id.imgAddTempo).isPressed) {
                    // Example: from 198, the ticks give 199 and 200, then one more tick keeps 200
                    // and cancels the loop.
                    if (fragment.tempo < 200) {
                        fragment.tempo++
                    } else {
                        fragment.tempo = 200; fragment.isLoopCanceled = true
                    }
                    if (!fragment.isLoopCanceled) Handler().postDelayed(fragment.runnable, 50) // Calls runnable again in 50ms
                } else fragment.isLoopCanceled = true
            }
            Handler()
                .postDelayed(fragment.runnable, 50) // Initiates runnable for the first time in 50ms
        }
        // Returning false reports the long press as not consumed.
        return false
    }
}
