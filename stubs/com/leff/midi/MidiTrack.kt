// Part of the working replacement for the android-midi-lib MIDI writer (com.leff.midi), written
// for this project; see MidiFile.kt.
package com.leff.midi

import com.leff.midi.event.MidiEvent
import java.io.ByteArrayOutputStream

/** Events kept in tick order; events on the same tick stay in the order they were inserted. */
class MidiTrack {
    private val events = ArrayList<MidiEvent>()

    fun insertEvent(event: MidiEvent) {
        val at = events.indexOfFirst { it.tick > event.tick }
        if (at < 0) events.add(event) else events.add(at, event)
    }

    /** The track body: each event after its delta time, then the end-of-track meta event. */
    internal fun encode(): ByteArray {
        val out = ByteArrayOutputStream()
        var last = 0L
        for (event in events) {
            writeVariableLength(out, event.tick - last)
            out.write(event.bytes())
            last = event.tick
        }
        out.write(byteArrayOf(0, 0xFF.toByte(), 0x2F, 0))
        return out.toByteArray()
    }

    private fun writeVariableLength(out: ByteArrayOutputStream, value: Long) {
        var shift = 28
        while (shift > 0 && (value shr shift) == 0L) shift -= 7
        while (shift > 0) {
            out.write((((value shr shift) and 0x7F) or 0x80).toInt())
            shift -= 7
        }
        out.write((value and 0x7F).toInt())
    }
}
