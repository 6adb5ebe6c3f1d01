/*
 * Model wrapper for an Instrument exposing its display name, resolved from the inherited value's
 * nameRes through Resources on every read.
 */
package com.norlevik.ixrerel.model

import android.content.res.Resources
import com.prilemex.presentation.lib.model.Model
import javax.inject.Inject

class InstrumentModel @Inject constructor(val resources: Resources) :
        Model<Instrument>() {

    val instrumentName: String?
        get() = resources.getString(it?.nameRes!!)
}
