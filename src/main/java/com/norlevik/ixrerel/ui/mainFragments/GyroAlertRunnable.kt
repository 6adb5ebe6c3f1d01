/*
 * Switches the gyroscope row background to the alert drawable on the handler's fragment view.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.widget.LinearLayout
import com.norlevik.ixrerel.R

internal class GyroAlertRunnable(private val handler: SensorCalibHandler) : Runnable {
    override fun run() {
        handler.fragment.requireView().findViewById<LinearLayout>(R.id.LlGyro).background = handler.fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
    }
}
