/*
 * Shows a long toast with the gyroscope error string in the handler's fragment activity.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.widget.Toast
import com.norlevik.ixrerel.R

internal class GyroErrorRunnable(private val handler: SensorCalibHandler) : Runnable {
    override fun run() {
        Toast.makeText(handler.fragment.myActivity, R.string.gyro_error, Toast.LENGTH_LONG).show()
    }
}
