/*
 * Runnable that shows the gyroscope and magnetometer panels and their titles in the listener's
 * fragment, hides the gyro info text, then calls initViewCalib on that fragment.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norlevik.ixrerel.R

internal class CalibrationDoneRunnable(private val listener: CapsuleClickListener) : Runnable {
    override fun run() {
        // Each view!! throws a NullPointerException if the fragment has no view when this runs.
        listener.fragment.view!!.findViewById<LinearLayout>(R.id.LlGyro).visibility = View.VISIBLE
        listener.fragment.view!!.findViewById<LinearLayout>(R.id.LlMagn).visibility = View.VISIBLE
        listener.fragment.view!!.findViewById<TextView>(R.id.txtMagnTitle).visibility = View.VISIBLE
        listener.fragment.view!!.findViewById<TextView>(R.id.txtGyroTitle).visibility = View.VISIBLE

        listener.fragment.view!!.findViewById<TextView>(R.id.txtGyroInfos).visibility = View.GONE
        listener.fragment.initViewCalib()
    }
}
