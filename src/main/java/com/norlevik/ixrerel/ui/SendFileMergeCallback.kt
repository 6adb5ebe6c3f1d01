/*
 * Final stage of the share chain. Once the trimmed video is ready, it merges that video with the
 * converted audio into the activity's chosen file name, in the input file's directory, and asks
 * the activity to share the result. Only the success callbacks act; failure, progress,
 * availability and finish callbacks are empty, so a failed step ends the chain silently.
 */
package com.norlevik.ixrerel.ui

import com.norlevik.ixrerel.callback.FFMpegCallback
import com.norlevik.ixrerel.tools.video.AudioVideoMerger

import java.io.File

class SendFileMergeCallback(val convertCallback:SendFileConvertCallback, val audioFile:File): FFMpegCallback {
    override fun onSuccess(convertedFile: File, type: String) {
        AudioVideoMerger.with(convertCallback.loadCallback.runnable.activity)
            .setAudioFile(audioFile)
            .setVideoFile(convertedFile)
            .setOutputPath(convertCallback.loadCallback.midFile.parent!!)
            .setOutputFileName(convertCallback.loadCallback.runnable.activity.mp4file)
            .setCallback(object : FFMpegCallback {
                override fun onProgress(progress: String) {
                }

                override fun onFailure(error: Exception) {
                }

                override fun onSuccess(convertedFile: File, type: String) {
                    // The merged file carries the name stored earlier in activity.mp4file.
                    convertCallback.loadCallback.runnable.activity.shareVideo(convertedFile.path)
                }

                override fun onNotAvailable(error: Exception) {
                }

                override fun onFinish() {
                }
            })
            .merge()
    }

    override fun onFailure(error: Exception) {
    }

    override fun onProgress(progress: String) {
    }

    override fun onNotAvailable(error: Exception) {
    }

    override fun onFinish() {
    }
}
