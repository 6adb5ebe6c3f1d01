/*
 * A Runnable that, when run, writes the SDK's reset-clock message to the given sensor.
 */
package com.norlevik.ixrerel.ui.mainFragments

import ixvazo.sdk.MsgManager
import com.norlevik.ixrerel.model.Sensor

internal class ResetClockRunnable(private val sensor: Sensor) : Runnable {

    override fun run() {
        sensor.writeCharacteristic(MsgManager().resetClock());
    }

}
