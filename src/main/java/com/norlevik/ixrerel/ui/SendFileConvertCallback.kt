/*
 * Runs once the audio converter has produced its file. It picks the final output name and reads
 * the converted audio's duration. It then copies the bundled raw video into a temp file and has
 * VideoTrimmer cut that video to the same duration. The trimmed video goes to
 * SendFileMergeCallback together with the converted audio file. Conversion failures are ignored.
 */
package com.norlevik.ixrerel.ui

import android.media.MediaMetadataRetriever

import cafe.adriel.androidaudioconverter.callback.IConvertCallback

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.tools.video.VideoTrimmer
import com.norlevik.ixrerel.utils.Utils

import java.io.File
import java.io.FileOutputStream

class SendFileConvertCallback(val loadCallback: SendFileLoadCallback): IConvertCallback {
    override fun onSuccess(convertedFile: File) {
        // Stored on the activity so that the merge step later uses it as the output file name.
        loadCallback.runnable.activity.mp4file =
            "Ixrerel ${System.currentTimeMillis()}.mp4"


        val retriever = MediaMetadataRetriever()
        try {
            // If the converted file can't be opened for metadata, the retriever is released and
            // the chain stops here.
            retriever.setDataSource(convertedFile.path)
        } catch (e: Exception) {
            retriever.release()
            return
        }
        // Duration comes back as milliseconds in a string, such as "65000", which
        // milliSecondsToTimer turns into the trim end time.
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        val timeInMillisec = time.toLong()
        val stringTime = Utils.milliSecondsToTimer(timeInMillisec)

        var file = File.createTempFile("video", ".mp4")
        var outputStream = FileOutputStream(file)
        var inputStream = loadCallback.runnable.activity.resources.openRawResource(
            R.raw.ixrerel
        )
        inputStream.use { input ->
            outputStream.use { fileOut ->
                input.copyTo(fileOut)
            }
        }
        var midFile = File.createTempFile("trim", ".mp4")

        // Cut the bundled video to the length of the converted audio
        val parent = midFile.parent
        // Only the temp directory is wanted from midFile, so the placeholder is deleted and the
        // trimmer writes a new timestamped file there.
        midFile.delete()
        if (parent != null) {
            VideoTrimmer.with(loadCallback.runnable.activity)
                .setFile(file)
                .setStartTime("00:00:00")
                .setEndTime(stringTime)
                .setOutputPath(parent)
                .setOutputFileName("trimmed_${System.currentTimeMillis()}.mp4")
                .setCallback(SendFileMergeCallback(this, convertedFile))
                .trim()
        }
    }

    override fun onFailure(error: Exception?) {
    }
}
