/*
 * Keeps one fixed table of drum instruments, pairing each id with a name string, an icon and a
 * note number, and looks entries up by note. The table and both lookups live in the companion
 * object, so callers need no DrumHelper instance. The constructor only stores the resources and
 * context it is given. The three hi-hat notes come from constants on Instrument.
 */
package com.norlevik.ixrerel.model

import android.content.Context
import android.content.res.Resources
import com.norlevik.ixrerel.R

class DrumHelper(val resources: Resources, val ctx : Context) {
    companion object {
        /**
         * Ids skip 15, and isPedale is set only for ids 0, 7 and 8. Note 36 appears twice, on id 6
         * and on pedal id 7, so a lookup by note depends on list order. Ids 20 and 21 pass 0 for
         * both their name and icon resources.
         */
        val instruments: ArrayList<Instrument> = arrayListOf(
            Instrument(0, R.string.instrument_charleston_pedale, R.drawable.ic_drum_pedal, note =  44,  isPedale = true),
            Instrument(1, R.string.instrument_charleston, R.drawable.ic_hi_hat, note = Instrument.closedCharlestonNote),
            Instrument(2, R.string.instrument_crash_cymbal, R.drawable.ic_cymbale, note = 49),
            Instrument(3, R.string.instrument_cloche, R.drawable.ic_bell, note = 56),
            Instrument(4, R.string.instrument_splash_cymbal, R.drawable.ic_cymbale, note = 55),
            Instrument(5, R.string.instrument_crash_cymbal2, R.drawable.ic_cymbale, note = 57),
            Instrument(6, R.string.instrument_grosse_caisse, R.drawable.ic_kick_drum, note = 36),
            Instrument(7, R.string.instrument_pedale_droite, R.drawable.ic_kick_drum_pedal, note = 36, isPedale = true),
            Instrument(8, R.string.sensors_type_double_pedal, R.drawable.ic_double_pedal, note = 35, isPedale = true),
            Instrument(9, R.string.instrument_caisse_claire, R.drawable.ic_snare_drum, note = 38),
            Instrument(10, R.string.instrument_tambourine, R.drawable.ic_tambourine, note = 54),
            Instrument(11, R.string.instrument_tom, R.drawable.ic_tom_drum, note = 50),
            Instrument(12, R.string.instrument_tom2, R.drawable.ic_tom_drum, note = 48),
            Instrument(13, R.string.instrument_floor_tom, R.drawable.ic_floor_tom, note = 43),
            Instrument(14, R.string.instrument_ride_cymbal, R.drawable.ic_cymbale, note = 51),
            Instrument(16, R.string.instrument_china_cymbal, R.drawable.ic_cymbale, note = 52),
            Instrument(17, R.string.instrument_floor_tom2, R.drawable.ic_floor_tom, note = 41),
            Instrument(18, R.string.instrument_charleston_open, R.drawable.ic_hi_hat, note = Instrument.openCharlestonNote),
            Instrument(19, R.string.instrument_charleston_semi_open, R.drawable.ic_hi_hat, note = Instrument.semiOpenCharlestonNote),
            Instrument(20, 0, 0, note = 40),
            Instrument(21, 0, 0, note = 37),
        )

        /**
         * Returns the first entry in list order whose note matches, so note 36 gives id 6 and
         * never id 7. It throws NoSuchElementException when no entry has the note.
         */
        fun getInstrumentByNote(note: Int): Instrument {
            return instruments.first { it.note == note }
        }

        /**
         * Returns every matching entry in list order, so note 36 gives ids 6 and 7. An unknown
         * note gives an empty list instead of an exception.
         */
        fun getInstrumentsByNote(note: Int): List<Instrument> {
            return instruments.filter { it.note == note }
        }
    }
}
