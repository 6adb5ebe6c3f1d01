// Part of the working replacement for the android-midi-lib MIDI writer (com.leff.midi), written
// for this project; see MidiFile.kt.
package com.leff.midi.event

/** An event at an absolute tick; [bytes] is what follows its delta time in the file. */
abstract class MidiEvent(val tick: Long) {
    abstract fun bytes(): ByteArray
}

/** A channel message: status nibble with channel, then two 7-bit data bytes. */
abstract class ChannelEvent(tick: Long, private val status: Int, private val channel: Int,
                            private val data1: Int, private val data2: Int) : MidiEvent(tick) {
    override fun bytes() = byteArrayOf((status or (channel and 0x0F)).toByte(), (data1 and 0x7F).toByte(), (data2 and 0x7F).toByte())
}
