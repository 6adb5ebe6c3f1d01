package com.norlevik.ixrerel.model

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * As a data class, equals and hashCode include status, so changing status changes equality.
 */
data class Instrument(
        var id: Long = 0,
        @StringRes var nameRes: Int,
        @DrawableRes var icon: Int,
        var status: InstrumentStatus = InstrumentStatus.DEFAULT,
        var note: Int,
        var isPedale: Boolean = false,
) {
        /**
         * The older screens' instrument (ui.sensors.DrumHelper): drawable base name, sample file
         * prefix, number of intensity samples and the drum view it animates. Not part of equals.
         */
        constructor(id: Long, @StringRes nameRes: Int, name: String, @DrawableRes icon: Int, soundName: String,
                    status: InstrumentStatus, maxIntensity: Int?, note: Int, @IdRes imageId: Int, isPedale: Boolean = false)
                : this(id, nameRes, icon, status, note, isPedale) {
                this.name = name
                this.soundName = soundName
                this.maxIntensity = maxIntensity
                this.imageId = imageId
        }

        var name: String = ""
        var soundName: String = ""
        var maxIntensity: Int? = null
        @IdRes var imageId: Int = 0

        /**
         * Drawable name for the current status, e.g. "tom_1_inactive". There are no left-handed
         * drawables, so leftHanded gives the same name.
         */
        fun getImageName(leftHanded: Boolean): String = name + status.imageSuffix

        /**
         * Tied to the ids in DrumHelper.instruments (0 and 8), so renumbering there breaks these
         * checks.
         */
        val isCharlestonPedal: Boolean
                get() = id == 0L
        val isDoubleBass: Boolean
                get() = id == 8L

        /**
         * Values span the 0 to 127 range: 127 for open, 63 for semi-open, 0 for closed.
         */
        enum class CharlestonPosition(val value: Int, val label: String) {
                OPENED(127, "ouvert"),
                SEMI_OPENED(63, "semi-ouvert"),
                CLOSED(0, "fermé")
        }

        companion object {
                const val openCharlestonNote = 46
                const val semiOpenCharlestonNote = 127
                const val closedCharlestonNote = 42
        }

}
