/*
 * Registers a finished video file with the media scanner, then opens a share chooser for it.
 * Construction connects right away. The connection callback asks for the scan. The completion
 * callback hides the loading panel, launches the share intent with the scanner's returned URI and
 * then disconnects.
 */
package com.norlevik.ixrerel.ui

import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat

import com.norlevik.ixrerel.R

import java.io.File

class MediaScanShareClient(private val activity: MainActivity, private val file: File)
    : MediaScannerConnection.MediaScannerConnectionClient {
    private val msc: MediaScannerConnection = MediaScannerConnection(activity, this)

    init {
        msc.connect()
    }

    override fun onMediaScannerConnected() {
        msc.scanFile(file.path, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        // Scanner callbacks may arrive off the main thread, so the view change goes through
        // runOnUiThread.
        activity.runOnUiThread {
            activity.findViewById<ConstraintLayout>(R.id.loadingPanel).visibility = View.GONE
        }
        val builder = ShareCompat.IntentBuilder.from(activity)
        // Uses request code 1, with the URI the scanner returned as the shared stream.
        activity.startActivityForResult(builder
                .setChooserTitle(R.string.mail_share_midi_body)
                .setText(activity.getString(R.string.mail_share_midi_subject))
                .setType("video/mp4")
                .setStream(uri)
                .intent, 1)
        msc.disconnect()
    }
}
