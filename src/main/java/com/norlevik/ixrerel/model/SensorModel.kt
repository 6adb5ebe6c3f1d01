/*
 * Model wrapper for a Sensor whose role getter resolves the sensor role's string resource,
 * returning null while no sensor is held.
 */
package com.norlevik.ixrerel.model

import android.content.res.Resources
import com.prilemex.presentation.lib.model.Model
import javax.inject.Inject

class SensorModel @Inject constructor(val resources: Resources) :
        Model<Sensor>() {

    val role: String?
        get() = if (it == null) {
            null
        } else resources.getString(it!!.sensorRole.nameRes)
}
