/*
 * Makes sure a converted audio file exists at fragment.filePath, then replays it with a fresh
 * MediaPlayer on the UI thread. The conversion runs on whichever thread runs this Runnable, before
 * the UI post. When playback ends or setup throws, stopListening clears the listening marker in
 * all four adapters.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.media.MediaPlayer

import java.io.File

internal class PlayStopMidiRunnable(
    private val fragment: CatalogueFragment,
    private val midiFile: File
) : Runnable {
    override fun run() {
        // Converts only when the file is missing, so an existing file at filePath is reused as it
        // is.
        if (!File(fragment.filePath).exists()) {
            fragment.convert(
                midiFile.path,
                fragment.filePath,
                fragment.myActivity.filesDir.absolutePath + "/BlueIxrerel" + ".redbank"
            )
        }
        fragment.myActivity.runOnUiThread {
            try {
                if (fragment.mediaPlayer.isPlaying)
                    fragment.mediaPlayer.stop()
                // The old player is released before the field is replaced, so its resources are
                // freed first.
                fragment.mediaPlayer.release()
                
                fragment.mediaPlayer = MediaPlayer()
                fragment.mediaPlayer.setDataSource(File(fragment.filePath).absolutePath)
                
                fragment.mediaPlayer.setOnCompletionListener { stopListening() }
                
                // prepareAsync returns at once, and playback starts only in the prepared callback.
                fragment.mediaPlayer.prepareAsync()
                fragment.mediaPlayer.setOnPreparedListener {
                    fragment.mediaPlayer.start()
                }
                
            } catch (ignore: Exception) {
                // Covers stop, release, setDataSource and prepareAsync, but not the conversion
                // above.
                stopListening()
            }
        }
    }

    /**
     * -1 clears the listening marker in all four adapters, once playback ends or when it fails.
     */
    private fun stopListening() {
        fragment.newLessonAdapter.uuidLessonToListen = -1
        fragment.newLessonAdapter.notifyDataSetChanged()
        fragment.popLessonAdapter.uuidLessonToListen = -1
        fragment.popLessonAdapter.notifyDataSetChanged()
        fragment.myLessonAdapter.uuidLessonToListen = -1
        fragment.myLessonAdapter.notifyDataSetChanged()
        fragment.bigLessonAdapter.uuidLessonToListen = -1
        fragment.bigLessonAdapter.notifyDataSetChanged()
    }
}
