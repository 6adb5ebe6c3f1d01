package com.norlevik.ixrerel.ui.fileManager

import android.os.Environment
import android.widget.ListView
import android.widget.TextView
import com.norlevik.ixrerel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The drawer's file manager lists the MIDI recordings of Music/Ixrerel, then those of its Favorite folder. */
@RunWith(RobolectricTestRunner::class)
class FileManagerTest {

    @Test
    fun listsTheMidiRecordings() {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Ixrerel")
        File(dir, "Favorite").mkdirs()
        for (name in listOf("groove.mid", "notes.txt", "Favorite/best.mid", "Favorite/loud.MID")) File(dir, name).writeText("MThd")

        val activity = Robolectric.buildActivity(FileManagerActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.lstMidiFiles)
        val names = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list)!!.findViewById<TextView>(R.id.txtFileName).text.toString()
        }
        assertEquals(listOf("groove", "best"), names)
    }
}
