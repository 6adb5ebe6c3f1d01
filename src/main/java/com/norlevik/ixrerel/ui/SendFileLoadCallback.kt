/*
 * Runs once the converter library has loaded. It converts the activity's input file to MP3 and
 * hands the result to SendFileConvertCallback, which reaches the runnable and the input file back
 * through this object. Load failures are ignored.
 */
package com.norlevik.ixrerel.ui

import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import cafe.adriel.androidaudioconverter.callback.ILoadCallback
import cafe.adriel.androidaudioconverter.model.AudioFormat

import java.io.File

class SendFileLoadCallback(val runnable: SendFileRunnable, val midFile: File): ILoadCallback{
    override fun onSuccess() {
        val audioConverterCallback =
            SendFileConvertCallback(this)

        AndroidAudioConverter.with(runnable.activity)
            .setFile(midFile)
            .setFormat(AudioFormat.MP3)
            .setCallback(audioConverterCallback)
            .convert()
    }

    override fun onFailure(error: Exception?) {
    }
}
