// Part of the working replacement for the android-midi-lib MIDI writer (com.leff.midi), written
// for this project; see MidiFile.kt.
package com.leff.midi.event.meta

import com.leff.midi.event.MidiEvent

/** Set-tempo meta event at tick 0: microseconds per quarter note, 120 bpm until set. */
class Tempo : MidiEvent(0) {
    private var mpqn = 500000

    fun setBpm(bpm: Double) {
        mpqn = (60000000 / bpm).toInt()
    }

    override fun bytes() = byteArrayOf(0xFF.toByte(), 0x51, 3, (mpqn shr 16).toByte(), (mpqn shr 8).toByte(), mpqn.toByte())
}
