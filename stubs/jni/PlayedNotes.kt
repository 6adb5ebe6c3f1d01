/*
 * Stand-in for the sound the audio engine makes, written for this project: the plain JNI stand-in
 * (natives.c) plays nothing, and adds each note MusicService.playNote asks it to play here instead.
 */
package jni

object PlayedNotes {
    /** (note, velocity) pairs in the order they were played. */
    val notes = arrayListOf<Pair<Int, Int>>()

    @JvmStatic
    fun add(note: Int, velocity: Int) {
        notes.add(note to velocity)
    }
}
