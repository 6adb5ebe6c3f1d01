/*
 * Opens one extractor per input and takes the first video track from one and the first audio track
 * from the other. Both tracks are registered with an MP4 muxer, then the samples are written,
 * video first and audio second. Configuration goes through chained setters that each return the
 * same instance, which with creates.
 */
package com.norlevik.ixrerel.tools.video

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer

import com.norlevik.ixrerel.callback.FFMpegCallback

import java.io.File

/**
 * Puts the video track of the video file and the audio track of the audio file in one MP4,
 * without re-encoding. Runs on the calling thread, then reports to the callback.
 */
class AudioVideoMerger private constructor(@Suppress("UNUSED_PARAMETER") context: Context) {

    /**
     * All four lateinit values must be set before merge. outputPath and outputFileName are read
     * before the try, so if either is missing, merge throws instead of calling onFailure.
     */
    private lateinit var audioFile: File
    private lateinit var videoFile: File
    private lateinit var outputPath: String
    private lateinit var outputFileName: String
    private var callback: FFMpegCallback? = null

    fun setAudioFile(audioFile: File) = apply { this.audioFile = audioFile }
    fun setVideoFile(videoFile: File) = apply { this.videoFile = videoFile }
    fun setOutputPath(outputPath: String) = apply { this.outputPath = outputPath }
    fun setOutputFileName(outputFileName: String) = apply { this.outputFileName = outputFileName }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    fun merge() {
        val output = File(outputPath, outputFileName)
        try {
            val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val video = MediaExtractor()
            val audio = MediaExtractor()
            try {
                video.setDataSource(videoFile.path)
                audio.setDataSource(audioFile.path)
                val videoTrack = select(video, "video/", muxer)
                val audioTrack = select(audio, "audio/", muxer)
                // The muxer can only start after every addTrack, which is why both tracks are
                // selected first.
                muxer.start()
                copySamples(video, muxer, videoTrack)
                copySamples(audio, muxer, audioTrack)
                muxer.stop()
            } finally {
                // Released even when copying fails. Then onSuccess or onFailure fires, and
                // onFinish follows in either case.
                video.release()
                audio.release()
                muxer.release()
            }
            callback?.onSuccess(output, "video")
        } catch (e: Exception) {
            callback?.onFailure(e)
        }
        callback?.onFinish()
    }

    companion object {
        fun with(context: Context) = AudioVideoMerger(context)

        // Selects the first track whose mime type starts with mimePrefix and adds it to the muxer.
        private fun select(extractor: MediaExtractor, mimePrefix: String, muxer: MediaMuxer): Map<Int, Int> {
            // first throws when no track matches, and !! throws when a format has no mime type.
            // Both reach the catch in merge and become onFailure.
            val track = (0 until extractor.trackCount).first {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith(mimePrefix)
            }
            extractor.selectTrack(track)
            // The map links the extractor's track index to the track index the muxer assigned.
            return mapOf(track to muxer.addTrack(extractor.getTrackFormat(track)))
        }
    }
}
