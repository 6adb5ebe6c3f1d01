/*
 * Entry point of the share chain. It wraps the activity's current file path and, only while
 * sharing is active, loads the audio converter library, which continues in SendFileLoadCallback.
 */
package com.norlevik.ixrerel.ui

import cafe.adriel.androidaudioconverter.AndroidAudioConverter

import com.norlevik.ixrerel.utils.Data

import java.io.File

class SendFileRunnable(val activity: MainActivity): Runnable {
    override fun run() {


        val midFile = File(
            activity.filePath
        )

        if (Data.isSharing()) {

            AndroidAudioConverter.load(activity, SendFileLoadCallback(this, midFile))

        }

    }

}
