package com.norlevik.ixrerel.utils

import android.content.Context
import android.content.pm.PackageManager

object Utils {

    /**
     * Sensor firmware versions, "major.minor" as the sensors report them ("1.00"): below
     * FIRMWARE_MIN an update is required, below FIRMWARE_LAST one is offered.
     */
    private const val FIRMWARE_MIN = 1.01
    private const val FIRMWARE_LAST = 2.00

    /**
     * Audio latency class of the device: 2 pro audio (under 15 ms), 1 low latency (15 to 45 ms),
     * 0 otherwise.
     */
    fun getSoundInfoHardware(ctx: Context): Int {
        val pm = ctx.packageManager
        return when {
            pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO) -> 2
            pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY) -> 1
            else -> 0
        }
    }

    /**
     * 3723000 ms gives "01:02:03".
     */
    fun milliSecondsToTimer(milliseconds: Long): String {
        val seconds = milliseconds / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /**
     * 1 when the firmware is up to date, 0 when an update is offered, 2 when one is required (also
     * for a version that cannot be read).
     */
    fun verifyVersion(version: String): Int {
        val v = version.trim().toDoubleOrNull() ?: return 2
        return when {
            v >= FIRMWARE_LAST -> 1
            v >= FIRMWARE_MIN -> 0
            else -> 2
        }
    }
}
