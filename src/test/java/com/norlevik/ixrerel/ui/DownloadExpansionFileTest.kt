/*
 * Starts the main screen the way the older launcher did and checks the three activities it
 * launches, in order. It then builds the downloader from the first of them and checks which
 * expansion file paths it reports for two sets of arguments.
 */
package com.norlevik.ixrerel.ui

import android.app.Activity
import android.os.Environment
import com.norlevik.ixrerel.AppStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** A launch opens the main screen, onboarding and, on top, the downloader, which finds the expansion files present. */
@RunWith(RobolectricTestRunner::class)
class DownloadExpansionFileTest {

    @Test
    fun launchOpensTheDownloaderThatFindsTheExpansionFile() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.writeExpansionFile()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // As the older launcher did once the sound banks were checked.
        MainActivity.start(Robolectric.buildActivity(Activity::class.java).create().get(), false, true)
        // generateSequence calls nextStartedActivity until it returns null, draining the whole
        // queue of started intents in the order they were started.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(DownloadExpansionFileActivity::class.java, OnboardActivity::class.java, MainActivity::class.java).map { it.name },
            started.map { it.component!!.className })

        val downloader = Robolectric.buildActivity(DownloadExpansionFileActivity::class.java, started.first()).setup().get()
        val obb = "${Environment.getExternalStorageDirectory()}/Android/obb/${app.packageName}"
        // With 1034 as the first argument, the expected path names main.1034 under the app's obb
        // directory; the arguments 11 and 0 give an empty list.
        assertEquals(listOf("$obb/main.1034.${app.packageName}.obb"), downloader.getAPKExpansionFiles(downloader, 1034, 2).toList())
        assertEquals(emptyList<String>(), downloader.getAPKExpansionFiles(downloader, 11, 0).toList())
    }
}
