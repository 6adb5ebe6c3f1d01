/*
 * Lists the MIDI files in the shared Music/Ixrerel folder, after first moving any files out of its
 * Favorite subfolder. A tapped file is rendered to WAV on a worker thread through the native
 * convert call and then played in a small player panel. onResume rebuilds arrayFile and the list
 * adapter. A tap runs dynExport, then the worker thread, then sendFile on the UI thread, which
 * swaps in a fresh MediaPlayer and drives the progress bar from Chronometer ticks. filePath is
 * shared by all three steps, so it always names the most recently tapped file.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.MidiFileAdapter
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.tools.Chronometer
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Lists the .mid files in Music/Ixrerel, renders the tapped one to a WAV file in the app's
 * private export folder, and plays it. The host activity must be a MainActivity.
 */
class RecordFragment : Fragment(), SensorManager.SensorManagerListener {


    /**
     * Path of the WAV for the last tapped MIDI file. It is set in dynExport before the worker
     * thread starts and then read by both the worker and sendFile.
     */
    private var filePath: String = ""
    lateinit var myActivity: MainActivity

    /**
     * Backs the list adapter. A tapped list position indexes straight into it, so it must keep the
     * order the adapter was given. It is cleared and refilled on every onResume.
     */
    var arrayFile = arrayListOf<File>()

    lateinit var drumHelper: DrumHelper

    lateinit var fileAdapter: MidiFileAdapter

    /**
     * Never reused across files: sendFile releases it and creates a new one for each track, and
     * onDetach releases the last one.
     */
    var mediaPlayer = MediaPlayer()


    companion object {
        @JvmStatic
        fun newInstance(): RecordFragment = RecordFragment()
    }

    // Renders the MIDI file at source into a WAV file at dest using the given sound bank
    external fun convert(source: String, dest: String, bank: String)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MainActivity.firebaseAnalytics?.setCurrentScreen(myActivity, "record", "record fragment")
        val directory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath
        val tarHome = File(directory)
        // mkdir creates only the last path level and does nothing if the folder already exists.
        if (!tarHome.exists()) tarHome.mkdir()

        val m =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath

        val file = File(filePath)
        if (!file.exists())
            file.mkdir()

        // Private folder that holds the rendered WAV files. dynExport recreates it if needed, and
        // onDetach deletes it along with its contents.
        val infos = "${myActivity.filesDir.absolutePath}/export/"
        val file1 = File(infos)
        if (!file1.exists())
            file1.mkdir()

        val lstMidi = requireView().findViewById<ListView>(R.id.lstMidiFiles)

        // The position i maps directly to arrayFile, which onResume filled in the same order it
        // handed to the adapter.
        lstMidi.setOnItemClickListener { _, _, i, _ ->
            dynExport(arrayFile[i])
        }

        // The empty listener makes the loading panel clickable, so taps made while a file renders
        // land on the panel instead of the list underneath.
        requireView().findViewById<ConstraintLayout>(R.id.loadingPanel)
            .setOnClickListener { }


        // Toggles playback. The icon shows the action available next, and the Chronometer is
        // paused and resumed together with the player.
        requireView().findViewById<ImageView>(R.id.imgPlayCapsule).setOnClickListener {
            if (mediaPlayer.isPlaying) {
                requireView().findViewById<ImageView>(R.id.imgPlayCapsule)
                    .setImageResource(R.drawable.ic_play_circle_outline)
                mediaPlayer.pause()
                requireView().findViewById<Chronometer>(R.id.cTime).stop()
            } else {
                requireView().findViewById<Chronometer>(R.id.cTime).start()
                mediaPlayer.start()
                requireView().findViewById<ImageView>(R.id.imgPlayCapsule)
                    .setImageResource(R.drawable.ic_pause_circle_outline)
            }
        }

        requireView().findViewById<TextView>(R.id.txtBack).setOnClickListener {
            myActivity.goToPlayFragment()
        }

    }


    /**
     * Shows the loading panel and derives the output path from the MIDI file's base name, e.g.
     * song.mid becomes <filesDir>/export/song.wav. Conversion runs only if that WAV is missing, so
     * a repeat tap reuses the earlier render. sendFile runs in both cases.
     */
    fun dynExport(midiFile: File) {
        requireView().findViewById<ConstraintLayout>(R.id.loadingPanel).visibility = View.VISIBLE
        val infos = "${myActivity.filesDir.absolutePath}/export/"
        if (!File(infos).exists())
            File(infos).mkdir()
        filePath = "${File(infos).path}/${midiFile.nameWithoutExtension}.wav"
        // Runs on a new thread so the file check and the native conversion do not block the UI
        // thread.
        Thread(Runnable {
            if (!File(filePath).exists()) {
                convert(
                    midiFile.path,
                    filePath,
                    "${myActivity.filesDir.absolutePath}/BigIxrerel.redbank"
                )
            }
            sendFile()
        }).start()

    }

    /**
     * Called from the worker thread, so all view and player work is posted to the UI thread. If
     * the fragment's view is already gone, it does nothing.
     */
    private fun sendFile() {
        myActivity.runOnUiThread {
            if (view == null) return@runOnUiThread
            val f = File(filePath)
            requireView().findViewById<ConstraintLayout>(R.id.LlCapsule).visibility = View.VISIBLE

            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }

            requireView().findViewById<TextView>(R.id.txtName).text = f.nameWithoutExtension
            requireView().findViewById<ImageView>(R.id.imgPlayCapsule)
                .setImageResource(R.drawable.ic_pause_circle_outline)
            requireView().findViewById<Chronometer>(R.id.cTime).text =
                Utils.milliSecondsToTimer(0L)
            requireView().findViewById<ProgressBar>(R.id.progress_capsule).visibility =
                View.VISIBLE

            requireView().findViewById<Chronometer>(R.id.cTime).text = "00:00:00"
            requireView().findViewById<Chronometer>(R.id.cTime).base = SystemClock.elapsedRealtime()

            // A fresh player is created because MediaPlayer accepts setDataSource only in its idle
            // state.
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(f.absolutePath)
            // Resets the icon, progress bar and timer at the end of playback. requireView throws
            // if the view has been destroyed, and the try block swallows that.
            mediaPlayer.setOnCompletionListener {
                try {
                    requireView().findViewById<ImageView>(R.id.imgPlayCapsule)
                        .setImageResource(R.drawable.ic_play_circle_outline)
                    requireView().findViewById<ProgressBar>(R.id.progress_capsule).progress = 0
                    requireView().findViewById<Chronometer>(R.id.cTime).stop()
                    requireView().findViewById<Chronometer>(R.id.cTime).text = "00:00:00"
                    requireView().findViewById<Chronometer>(R.id.cTime).base =
                        SystemClock.elapsedRealtime()
                } catch (e: Exception) {
                }

            }
            mediaPlayer.prepareAsync()
            mediaPlayer.setOnPreparedListener {
                // The duration metadata is in milliseconds, like currentPosition, so it can serve
                // directly as the progress maximum. For a 90000 ms track, a position of 45000
                // fills half the bar.
                val mmr = MediaMetadataRetriever()
                mmr.setDataSource(f.path)

                val durationStr: String =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                mmr.release()

                requireView().findViewById<ProgressBar>(R.id.progress_capsule).max =
                    durationStr.toInt()
                mediaPlayer.start()
                requireView().findViewById<Chronometer>(R.id.cTime).start()
                // On each tick, the player's position is copied into the progress bar, and the
                // Chronometer stops once playback is no longer running.
                requireView().findViewById<Chronometer>(R.id.cTime).onChronometerTickListener =
                    Chronometer.OnChronometerTickListener {
                        myActivity.runOnUiThread {
                            requireView().findViewById<ProgressBar>(R.id.progress_capsule).progress =
                                mediaPlayer.currentPosition
                            if (!mediaPlayer.isPlaying)
                                requireView().findViewById<Chronometer>(R.id.cTime).stop()
                        }
                    }
                // The loading panel stays visible until the player is prepared and playback has
                // started.
                requireView().findViewById<ConstraintLayout>(R.id.loadingPanel).visibility =
                    View.GONE
            }

        }
    }


    /**
     * Registers with SensorManager. The cast throws if the host activity is not a MainActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SensorManager.onAttach(this)
        myActivity = context as MainActivity
        drumHelper = DrumHelper(resources, myActivity)
    }

    /**
     * Unregisters from SensorManager, deletes every rendered WAV and then the export folder, and
     * frees the player. As a result, files are rendered again after the fragment is reattached.
     */
    override fun onDetach() {
        super.onDetach()
        SensorManager.onDetach(this)
        val infos = "${myActivity.filesDir.absolutePath}/export/"
        val file1 = File(infos)
        if (file1.exists()) {
            file1.listFiles()?.let { for (f in it) f.delete() }
            file1.delete()
        }
        mediaPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        fullscreen()
        arrayFile.clear()

        // Move favorite MIDI files into the main Ixrerel folder
        val path =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath}/Ixrerel/Favorite"
        val directory = File(path)

        // Each favorite is copied into the main Ixrerel folder and then deleted, which moves it.
        // A missing folder yields no files.
        for (f in directory.listFiles() ?: arrayOf<File>()) {
            // Only regular files ending in .mid are moved.
            if (f.isFile && f.name.endsWith(".mid")) {
                val to =
                    File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath}/Ixrerel/" + f.name)
                // Opening the stream replaces any file with the same name already in the main
                // folder.
                val new = FileOutputStream(to)
                val from = FileInputStream(f)
                from.use { input ->
                    new.use { output ->
                        input.copyTo(output)
                    }
                }
                f.delete()
                // Moved files are added first, so they appear at the top of the list.
                arrayFile.add(to)
            }
        }
        // Deletes whatever remains in Favorite, such as non-MIDI files, and then the folder
        // itself.
        val path1 =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath}/Ixrerel/Favorite"
        val file1 = File(path1)
        if (file1.exists()) {
            file1.listFiles()?.let { for (f in it) f.delete() }
            file1.delete()
        }

        val path2 =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath}/Ixrerel"
        val directory2 = File(path2)
        for (f in directory2.listFiles() ?: arrayOf<File>()) {
            // File equality compares paths, so files already added during the move are not listed
            // a second time.
            if (f.isFile && f.name.endsWith(".mid") && f !in arrayFile)
                arrayFile.add(f)
        }


        // A new adapter is built on every resume over the refilled arrayFile.
        fileAdapter = MidiFileAdapter(myActivity, arrayFile)
        val lstMidi = requireView().findViewById<ListView>(R.id.lstMidiFiles)

        lstMidi.adapter = fileAdapter
    }

    override fun onPause() {
        // Pauses playback when the fragment leaves the screen. The player is kept until onDetach
        // releases it.
        if (mediaPlayer.isPlaying) mediaPlayer.pause()
        super.onPause()
    }

    /**
     * Immersive sticky mode hides the status and navigation bars. A swipe shows them briefly, and
     * then they hide again.
     */
    fun fullscreen() {
        requireView().findViewById<ConstraintLayout>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
    }


}
