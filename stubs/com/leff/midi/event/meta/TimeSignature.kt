// Part of the working replacement for the android-midi-lib MIDI writer (com.leff.midi), written
// for this project; see MidiFile.kt.
package com.leff.midi.event.meta

import com.leff.midi.event.MidiEvent

/** Time-signature meta event at tick 0; the denominator is written as its power of two. */
class TimeSignature : MidiEvent(0) {
    private var numerator = 4
    private var denominator = 4
    private var meter = DEFAULT_METER
    private var division = DEFAULT_DIVISION

    fun setTimeSignature(numerator: Int, denominator: Int, meter: Int, division: Int) {
        this.numerator = numerator
        this.denominator = denominator
        this.meter = meter
        this.division = division
    }

    override fun bytes() = byteArrayOf(0xFF.toByte(), 0x58, 4, numerator.toByte(),
        Integer.numberOfTrailingZeros(denominator).toByte(), meter.toByte(), division.toByte())

    companion object {
        /** MIDI clocks per metronome click. */
        const val DEFAULT_METER = 24
        /** Thirty-second notes per quarter note. */
        const val DEFAULT_DIVISION = 8
    }
}
