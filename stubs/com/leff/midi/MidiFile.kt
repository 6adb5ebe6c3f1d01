// Working replacement for the android-midi-lib MIDI writer (com.leff.midi), written for this
// project: tracks of timed events written out as a standard MIDI file (format 1 when there is more
// than one track), with [resolution] ticks per quarter note.
package com.leff.midi

import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MidiFile(private val resolution: Int, private val tracks: List<MidiTrack>) {

    @Throws(IOException::class)
    fun writeToFile(outFile: File) {
        DataOutputStream(FileOutputStream(outFile).buffered()).use { out ->
            out.writeBytes("MThd")
            out.writeInt(6)
            out.writeShort(if (tracks.size > 1) 1 else 0)
            out.writeShort(tracks.size)
            out.writeShort(resolution)
            for (track in tracks) {
                val data = track.encode()
                out.writeBytes("MTrk")
                out.writeInt(data.size)
                out.write(data)
            }
        }
    }
}
