// Part of the working replacement for the android-midi-lib MIDI writer (com.leff.midi), written
// for this project; see MidiFile.kt.
package com.leff.midi.event

class NoteOff(tick: Long, channel: Int, note: Int, velocity: Int) : ChannelEvent(tick, 0x80, channel, note, velocity)
