/*
 * Plays a sample of one playback on the fragment's shared MediaPlayer. The outer run only posts
 * the work to the UI thread. There the old player is stopped if it is playing, released and
 * replaced, and the new one is pointed at a sample URL built from the API base and the playback
 * name. Preparation then starts asynchronously. When the sample ends, all five adapters have
 * uuidPlaybackToListen set to -1 and are redrawn. Any exception during setup is logged and that
 * sample is not played.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.media.MediaPlayer
import android.util.Log
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.model.PlaybackItem

internal class PlayStopPlaybackRunnable(val fragment: PlaybackCatalogueFragment, val playback: PlaybackItem): Runnable {

    override fun run() {
        fragment.myActivity.runOnUiThread(object:Runnable {
            override fun run() {
                try {
                    if (fragment.mediaPlayer.isPlaying) fragment.mediaPlayer.stop()
                    // The old player is released and replaced rather than reused, so the field
                    // always holds an unreleased player.
                    fragment.mediaPlayer.release()
                    fragment.mediaPlayer = MediaPlayer()
                    // Example: a playback named abc gives API_URL followed by
                    // playbacks/abc/abc_sample.mp3.
                    fragment.mediaPlayer.setDataSource("${BuildConfig.API_URL}playbacks/${playback.name}/${playback.name}_sample.mp3")
                    fragment.mediaPlayer.setOnCompletionListener(object: MediaPlayer.OnCompletionListener {
                        override fun onCompletion(mp: MediaPlayer?) {
                            // Each adapter gets the same reset and a redraw, so the five lists
                            // stay in step.
                            fragment.playbackNewAdapter.uuidPlaybackToListen = -1
                            fragment.playbackNewAdapter.notifyDataSetChanged()
                            fragment.playbackPopAdapter.uuidPlaybackToListen = -1
                            fragment.playbackPopAdapter.notifyDataSetChanged()
                            fragment.playbackMyAdapter.uuidPlaybackToListen = -1
                            fragment.playbackMyAdapter.notifyDataSetChanged()
                            fragment.bigListAdapter.uuidPlaybackToListen = -1
                            fragment.bigListAdapter.notifyDataSetChanged()
                            fragment.moreListAdapter.uuidPlaybackToListen = -1
                            fragment.moreListAdapter.notifyDataSetChanged()
                        }
                    })
                    // MediaPlayer delivers events through the creating thread's looper, here the
                    // UI thread. The prepared listener set just below is therefore in place before
                    // this event is handled.
                    fragment.mediaPlayer.prepareAsync()
                    fragment.mediaPlayer.setOnPreparedListener(object: MediaPlayer.OnPreparedListener {
                        override fun onPrepared(mp: MediaPlayer?) {
                            fragment.mediaPlayer.start()
                        }
                    })
                }
                catch (e: Exception) {
                    // The exception is logged with the playback name. The new player stays in the
                    // field without a source.
                    Log.e("PlayStopPlayback", "Could not play sample of ${playback.name}", e)
                }

            }
        })
    }
}
