/*
 * Resets and starts the recording chronometer, updating the fragment's modulo on each tick and
 * calling save once the limit is reached.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.os.SystemClock
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.tools.Chronometer

internal class ChronoStartRunnable(private val fragment: PlayFragment) : Runnable {
    override fun run() {
        fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).setText("00:00:00")
        fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).base =
            SystemClock.elapsedRealtime()
        fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime)
            .setOnChronometerTickListener { c ->
                fragment.modulo = (c.timeElapsed / 8_192).toInt()
                // From 170_000 onward, every tick calls save.
                if (c.timeElapsed >= 170_000) {
                    fragment.save()
                }
            }

        fragment.view!!.findViewById<Chronometer>(R.id.ChronoRecTime).start()

    }
}
