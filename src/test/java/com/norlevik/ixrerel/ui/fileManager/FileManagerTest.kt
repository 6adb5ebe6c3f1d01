/*
 * Robolectric tests of FileManagerActivity write files into the public Music/Ixrerel folder of
 * Robolectric's sandboxed storage and then read the list the activity builds from them. The first
 * test mixes files to show which are listed and in what order. The second test deletes one
 * recording through the confirmation dialog, first cancelling and then confirming.
 */
package com.norlevik.ixrerel.ui.fileManager

import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.norlevik.ixrerel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The drawer's file manager lists the MIDI recordings of Music/Ixrerel, then those of its Favorite folder, and removes them. */
@RunWith(RobolectricTestRunner::class)
class FileManagerTest {

    @Test
    fun listsTheMidiRecordings() {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Ixrerel")
        File(dir, "Favorite").mkdirs()
        // Each file holds only the four bytes MThd, so the listing must go by name; notes.txt and
        // loud.MID are expected to be left out, which shows the match is on lower-case .mid.
        for (name in listOf("groove.mid", "notes.txt", "Favorite/best.mid", "Favorite/loud.MID")) File(dir, name).writeText("MThd")

        val activity = Robolectric.buildActivity(FileManagerActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.lstMidiFiles)
        // Rows are inflated directly from the adapter, because an unlaid-out ListView has no child
        // views to read.
        val names = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list)!!.findViewById<TextView>(R.id.txtFileName).text.toString()
        }
        // Names come without extension, files of the root folder before those of Favorite.
        assertEquals(listOf("groove", "best"), names)
    }

    @Test
    fun removesARecordingOnlyWhenConfirmed() {
        val take = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Ixrerel/take.mid")
        take.parentFile!!.mkdirs()
        take.writeText("MThd")
        val activity = Robolectric.buildActivity(FileManagerActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.lstMidiFiles)
        // The same row is removed twice over: the negative button must keep the file and the row,
        // then the positive one must delete both.
        for ((button, kept) in listOf(DialogInterface.BUTTON_NEGATIVE to true, DialogInterface.BUTTON_POSITIVE to false)) {
            list.adapter.getView(0, null, list)!!.findViewById<View>(R.id.imgRemove).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // Runs the work posted on the main looper, so the deletion and the adapter refresh
            // happen before the checks.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(kept, take.exists())
            assertEquals(if (kept) 1 else 0, list.adapter.count)
        }
    }
}
