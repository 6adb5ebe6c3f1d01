/*
 * Robolectric tests of recording on the Play screen write screen-touch hits and simulated sensor
 * hits to a MIDI file in Music/Ixrerel, then list it, delete it, or export it as a video shared
 * with ACTION_SEND. notes() parses the written file, so recorded ticks can be compared with the
 * times the hits were made. The companion's bindServices creates MusicService and PlaybackService
 * and registers their binders for binding by intent. AnyMedia shadows MediaExtractor and MediaScan
 * answers as the media provider, so the export can run without real media.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Point
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.tools.Chronometer
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.DataInputStream
import java.io.File
import java.time.Duration
import sim.SimSensor

/** Record hits on the Play screen, list and delete the recordings. */
@RunWith(RobolectricTestRunner::class)
class RecordFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter that builds the folder path on each use.
     */
    private val music get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Ixrerel")

    @Before
    fun setUp() {
        AppStart.server
        AppStart.seedKitsAndBindServices(1)
        // The record hint is switched off, so a tap on the record button starts recording
        // directly.
        SavedSharedPreference.setRecordHint(app, false)
    }

    @After
    fun tearDown() = SensorManager.connectedSensors.clear()

    companion object {
        /** MainActivity binds the sound engine and the playback service; they answer as on a device. */
        fun bindServices() {
            val app = RuntimeEnvironment.getApplication()
            // Each service is created for real, and its binder is registered for Intent(app, cls),
            // so binding with that intent receives it.
            for (cls in listOf(MusicService::class.java, PlaybackService::class.java)) {
                val service = Robolectric.buildService(cls).create().get()
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, cls), ComponentName(app, cls), service.onBind(Intent(app, cls)))
            }
        }
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }

    /**
     * Confirms the latest dialog, typing a name first when one is given, then lets the resulting
     * work settle.
     */
    private fun confirm(name: String? = null) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        if (name != null) dialog.findViewById<EditText>(R.id.edtName)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()
    }

    /**
     * The list button opens the recordings list, which is read once the work has settled.
     */
    private fun recordings(activity: MainActivity): ListView {
        activity.findViewById<View>(R.id.imgList).performClick()
        AppStart.settle()
        return activity.findViewById(R.id.lstMidiFiles)
    }

    /** (tick, note) of each note-on with a velocity in a standard MIDI file. */
    private fun notes(file: File): List<Pair<Long, Int>> {
        val input = DataInputStream(file.inputStream().buffered())
        // The standard MIDI header: MThd (4 bytes), its length (4) and the format (2) make 10
        // bytes, followed by the track count and then 2 bytes of division, which are skipped.
        input.skipBytes(10)
        val result = arrayListOf<Pair<Long, Int>>()
        val tracks = input.readShort().toInt()
        input.skipBytes(2)
        repeat(tracks) {
            // Skips the MTrk tag; the next int is the track's length in bytes.
            input.skipBytes(4)
            val end = input.readInt()
            var read = 0
            var tick = 0L
            // Counts every byte read, so the loop stops at the track's length.
            fun byte() = input.readUnsignedByte().also { read++ }
            // A variable-length value carries 7 bits per byte while the high bit is set: 0x81 0x00
            // gives 128.
            fun varLength(): Long { var v = 0L; do { val b = byte(); v = (v shl 7) or (b and 0x7F).toLong() } while (b and 0x80 != 0); return v }
            while (read < end) {
                // Delta times add up to the absolute tick of each event.
                tick += varLength()
                val status = byte()
                // Meta events are skipped by their length; every other event is read as a status
                // byte and two data bytes, so the parser only fits files written that way. A
                // note-on with velocity 0 is not counted.
                if (status == 0xFF) { byte(); repeat(varLength().toInt()) { byte() } }
                else { val note = byte(); val velocity = byte(); if (status and 0xF0 == 0x90 && velocity > 0) result.add(tick to note) }
            }
        }
        return result
    }

    @Test
    fun recordedHitsAreWrittenListedAndDeleted() {
        val activity = main()
        // The touch point is half of the real display size on each axis.
        val size = Point().also { (app.getSystemService(WindowManager::class.java)).defaultDisplay.getRealSize(it) }
        val play = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        val drum = play.findViewById<View>(R.id.drumView)
        play.findViewById<View>(R.id.icRec).performClick()
        // Three hits 300 ms apart, each giving a range of ticks: a hit between 1000 and 1002 ms
        // after startMs gives 960..962, the +1 allowing for rounding.
        val times = (1..3).map {
            Thread.sleep(300)
            val before = System.currentTimeMillis() - MainActivity.startMs
            val now = SystemClock.uptimeMillis()
            // The middle of the screen is the snare (note 38) of the snare kit.
            drum.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, size.x / 2f, size.y / 2f, 0))
            // 960 ticks a second (resolution 480, 120 bpm).
            before * 960 / 1000..(System.currentTimeMillis() - MainActivity.startMs) * 960 / 1000 + 1
        }
        play.findViewById<View>(R.id.icRec).performClick()
        confirm("take1")

        val file = File(music, "take1.mid")
        val recorded = notes(file)
        // All three hits must be snares.
        assertEquals(listOf(38, 38, 38), recorded.map { it.second })
        // Each recorded tick must fall in the range of its own hit.
        recorded.zip(times).forEach { (note, expected) -> assertTrue("$note in $expected", note.first in expected) }

        val list = recordings(activity)
        // The adapter's items are File objects, and the only one must be the new take.
        assertEquals(listOf(file), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        list.adapter.getView(0, null, list).findViewById<View>(R.id.imgRemove).performClick()
        // No name is needed: this confirms the removal.
        confirm()
        assertEquals(0, list.adapter.count)
        assertTrue(!file.exists())
    }

    @Test
    fun hitsFromASensorAreRecordedAtTheirTimes() {
        // A simulated stick with the left-hand role.
        val stick = SimSensors.inRange(SimSensor(SimSensors.device(8), id = SensorRole.LEFT_HAND.sensorId)).single()
        val activity = main()
        SensorManager.connectSensor(Sensor(stick.device), activity)
        assertTrue(AppStart.waitFor { SensorManager.connectedSensors.firstOrNull()?.isConnected == true })
        val play = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        val rec = play.findViewById<View>(R.id.icRec)
        // The take starts when the sensor acknowledges its clock reset (sent from a thread of its own);
        // the sensor stamps hits on the looper's clock.
        rec.performClick()
        // The take has started once the record chronometer has a tick listener.
        assertTrue(AppStart.waitFor { play.findViewById<Chronometer>(R.id.ChronoRecTime).onChronometerTickListener != null })
        // Hit ticks are measured from here on the looper's clock.
        val start = SystemClock.uptimeMillis()
        // The last hit comes after the sensor's stamp has wrapped at 8192 ms.
        val times = listOf(500L, 500L, 500L, 8000L).map {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(it))
            stick.hit(38)
            // 960 ticks a second (resolution 480, 120 bpm).
            val ticks = (SystemClock.uptimeMillis() - start) * 960 / 1000
            // The app adds each hit to the take from a thread of its own; as on a device, the hits
            // come apart in real time too, so that thread is done before the next hit.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            ticks
        }
        AppStart.settle()
        rec.performClick()
        confirm("take3")
        // Four snares are expected, each within 48 ticks of the time it was hit.
        val recorded = notes(File(music, "take3.mid"))
        // Within 50 ms (48 ticks) of each hit.
        assertTrue("$recorded at $times", recorded.map { it.second } == listOf(38, 38, 38, 38) && recorded.zip(times).all { (note, t) -> Math.abs(note.first - t) <= 48 })
    }

    @Test
    @Config(shadows = [AnyMedia::class])
    fun exportSharesTheProducedVideo() {
        // Registered under the media store's authority "media", so content calls to the media
        // store reach MediaScan.
        Robolectric.setupContentProvider(MediaScan::class.java, "media")
        // Robolectric's metadata retriever returns only metadata added this way; take2.mp3 is
        // given a duration of 1000 ms.
        ShadowMediaMetadataRetriever.addMetadata(File(music, "take2.mp3").path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        val activity = main()
        val rec = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<View>(R.id.icRec)
        // Two taps start and stop an empty take, which is then saved as take2.
        rec.performClick()
        rec.performClick()
        confirm("take2")
        val list = recordings(activity)
        list.adapter.getView(0, null, list).findViewById<View>(R.id.imgShare).performClick()
        // The export runs asynchronously; the share intent is awaited before reading it.
        AppStart.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val send = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        // MediaScan returns a file uri, so its path is that of the exported video.
        val video = File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.path!!)
        assertEquals(File(music, activity.mp4file), video)
        // The video must be larger than the MIDI file of the same take.
        assertTrue(video.length() > File(music, "take2.mid").length())
    }

    /** Robolectric reads no media: each file opened holds one track of its own bytes, audio for .mp3. */
    @Implements(MediaExtractor::class)
    class AnyMedia : ShadowMediaExtractor() {
        @Implementation
        override fun setDataSource(path: String) {
            // Each file gets a single track: audio/mpeg for .mp3, video/avc otherwise, filled with
            // the file's own bytes.
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, if (path.endsWith(".mp3")) "audio/mpeg" else "video/avc") }
            addTrack(DataSource.toDataSource(path), format, File(path).readBytes())
            super.setDataSource(path)
        }
    }

    /** The media store: a scanned file gets its file uri. */
    class MediaScan : ContentProvider() {
        /**
         * Returns the file uri of arg under EXTRA_STREAM; a null arg throws. The other methods
         * return null or 0.
         */
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply { putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(File(arg!!))) }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
