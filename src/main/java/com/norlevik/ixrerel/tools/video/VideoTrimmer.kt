/*
 * Copies a time range of a video into a new MP4 file without re-encoding. Callers chain the
 * setters, then call trim, which opens an extractor on the source and a muxer on the output, adds
 * every source track and hands both to copySamples. copySamples seeks to the key frame before the
 * start and copies samples until one passes the end. trim then reports success or failure,
 * releases both objects and calls onFinish last.
 */
package com.norlevik.ixrerel.tools.video

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer

import com.norlevik.ixrerel.callback.FFMpegCallback

import java.io.File
import java.nio.ByteBuffer

/**
 * Cuts a video file to [start time, end time] ("HH:MM:SS") without re-encoding: the samples are
 * copied from the previous key frame on. Runs on the calling thread, then reports to the callback.
 */
class VideoTrimmer private constructor(@Suppress("UNUSED_PARAMETER") context: Context) {

    private lateinit var file: File
    private var startTime = "00:00:00"
    private var endTime = "00:00:00"
    private lateinit var outputPath: String
    private lateinit var outputFileName: String
    private var callback: FFMpegCallback? = null

    fun setFile(file: File) = apply { this.file = file }
    fun setStartTime(startTime: String) = apply { this.startTime = startTime }
    fun setEndTime(endTime: String) = apply { this.endTime = endTime }
    fun setOutputPath(outputPath: String) = apply { this.outputPath = outputPath }
    fun setOutputFileName(outputFileName: String) = apply { this.outputFileName = outputFileName }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    /**
     * outputPath and outputFileName are read before the try, so if either is unset the exception
     * goes to the caller, not to onFailure.
     */
    fun trim() {
        val output = File(outputPath, outputFileName)
        // These are held outside the try so that finally can release whichever objects were built,
        // even if a later step throws.
        var extractorRef: MediaExtractor? = null
        var muxerRef: MediaMuxer? = null
        try {
            val extractor = MediaExtractor().also { extractorRef = it }
            extractor.setDataSource(file.path)
            val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).also { muxerRef = it }
            // Every track must be added before muxer.start().
            val tracks = (0 until extractor.trackCount).associateWith { muxer.addTrack(extractor.getTrackFormat(it)) }
            tracks.keys.forEach { extractor.selectTrack(it) }
            muxer.start()
            copySamples(extractor, muxer, tracks, toUs(startTime), toUs(endTime))
            muxer.stop()
            callback?.onSuccess(output, "video")
        } catch (e: Exception) {
            callback?.onFailure(e)
        } finally {
            runCatching { muxerRef?.release() }
            runCatching { extractorRef?.release() }
        }
        // Runs after both success and failure.
        callback?.onFinish()
    }

    companion object {
        fun with(context: Context) = VideoTrimmer(context)

        // "01:02:03.5" gives 3723500000.
        private fun toUs(time: String): Long =
            (time.split(":").fold(0.0) { acc, part -> acc * 60 + part.toDouble() } * 1_000_000).toLong()
    }
}

/**
 * Copies the selected tracks' samples from startUs (from the key frame before it) to endUs,
 * shifted to start at 0. tracks maps the extractor's selected track indexes to the muxer's.
 */
internal fun copySamples(extractor: MediaExtractor, muxer: MediaMuxer, tracks: Map<Int, Int>,
                         startUs: Long = 0, endUs: Long = Long.MAX_VALUE) {
    // Holds one sample at a time: 1 shl 20 = 1,048,576 bytes.
    val buffer = ByteBuffer.allocate(1 shl 20)
    val info = MediaCodec.BufferInfo()
    extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    while (true) {
        val size = extractor.readSampleData(buffer, 0)
        // Stops at the end of the stream or at the first sample past endUs, in any track.
        if (size < 0 || extractor.sampleTime > endUs) break
        val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
        // With startUs 5 s and the key frame at 4 s, every sample from 4 s to 5 s gets time 0.
        info.set(0, size, maxOf(0L, extractor.sampleTime - startUs), flags)
        muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
        extractor.advance()
    }
}
