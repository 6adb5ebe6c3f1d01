/*
 * Shows the lesson catalogue (new, popular, own and full-grid lessons plus categories) from
 * ArrayLists that this class fills and then refreshes through its adapters. It registers with
 * SensorManager and ApiManager in onAttach and leaves them in onDetach, and those managers call
 * back into it. onResume empties the lists and reloads them in a coroutine; the popular-song and
 * rank callbacks then fill or patch those lists. playStopMidi toggles one previewed lesson across
 * all four lesson adapters and shares mediaPlayer with the lifecycle methods. unlock and
 * onActivityResult form one photo flow: capture to a timestamped file, compress and upload it,
 * offer sharing, then mark the user verified.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.CategoryAdapter
import com.norlevik.ixrerel.adapter.GridViewLessonAdapter
import com.norlevik.ixrerel.adapter.LessonAdapter
import com.norlevik.ixrerel.adapter.SpinnerDifficultyAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.CategoryItem
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.model.LessonItem
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPopularSong
import com.norlevik.ixrerel.serviceApi.dataClass.response.ScoreResponse
import com.norlevik.ixrerel.tools.Spinner
import com.norlevik.ixrerel.ui.DismissDialogListener
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Data

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The three listener interfaces are how the sensor manager, the API manager and the custom
 * difficulty spinner deliver events to this fragment.
 */
class CatalogueFragment : Fragment(),
    SensorManager.SensorManagerListener,
    ApiManager.ApiManagerListener,
    Spinner.OnSpinnerEventsListener {

    companion object {
        @JvmStatic
        fun newInstance() =
            CatalogueFragment()
    }

    /**
     * These lateinit adapters must be assigned before playStopMidi, the rank and popular-song
     * callbacks or onActivityResult run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var bigLessonAdapter: GridViewLessonAdapter
    lateinit var newLessonAdapter: LessonAdapter
    lateinit var popLessonAdapter: LessonAdapter
    lateinit var myLessonAdapter: LessonAdapter
    lateinit var categoryAdapter: CategoryAdapter

    lateinit var myActivity: MainActivity
    lateinit var drumHelper: DrumHelper
    lateinit var spinnerAdapter: SpinnerDifficultyAdapter
    /**
     * One shared player: playStopMidi releases it and replaces it with a fresh instance, while
     * onDetach releases it without replacing it.
     */
    var mediaPlayer = MediaPlayer()
    /**
     * Set by playStopMidi to the .wav path under improve_export that matches the lesson being
     * previewed.
     */
    var filePath = ""
    /**
     * Native method bound through JNI; calling it throws UnsatisfiedLinkError unless a loaded
     * native library provides it.
     */
    external fun convert(source: String, dest: String, bank: String)

    /**
     * unlock overwrites this with a timestamped name, and onActivityResult reads it back to find
     * the captured photo, so both must run in that order.
     */
    var fileName = "image01.jpg"
    /**
     * Content URI from FileProvider for the photo file; it stays null until unlock builds it and
     * is the stream attached to every share intent.
     */
    var fileUri: Uri? = null
    var facebookPackage = "com.facebook.katana"
    var instagramPackage = "com.instagram.android"

    /**
     * listPopLesson is filled only from listLesson entries in onGetPopularSongSuccess, so
     * listLesson must already be loaded when that callback arrives.
     */
    var listPopLesson = ArrayList<LessonItem>()
    var listMyLesson = ArrayList<LessonItem>()
    var listNewLesson = ArrayList<LessonItem>()
    var listLesson = ArrayList<LessonItem>()
    var listCategory = ArrayList<CategoryItem>()
    /**
     * This is the same list instance given to spinnerAdapter, so clearing it and adding 0 changes
     * the spinner's items directly; after each reset it holds just [0].
     */
    var listDifficulty = ArrayList<Int>()

    /**
     * Returns false when the system reports no active network, and true only when that network
     * reports it is connected.
     */
    fun isConnected(): Boolean {
        val cm: ConnectivityManager? =
            myActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = cm?.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Wires the difficulty spinner to listDifficulty and to the grid adapter's filter; the event
     * listener lets onSpinnerOpened and onSpinnerClosed reapply fullscreen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spinnerAdapter = SpinnerDifficultyAdapter(myActivity, listDifficulty)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spinnerDifficulty).adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.spinnerDifficulty).setSpinnerEventListener(this)
        requireView().findViewById<Spinner>(R.id.spinnerDifficulty).background = null
        requireView().findViewById<Spinner>(R.id.spinnerDifficulty).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The selected position indexes listDifficulty, so position 0 right after a
                    // reset sets filterValue to 0; the grid is then redrawn to apply the filter.
                    bigLessonAdapter.filterValue = listDifficulty[position]
                    bigLessonAdapter.notifyDataSetChanged()
                }

            }
    }

    /**
     * Shows a non-cancelable dialog whose OK button opens the camera, with the output pointed at a
     * new file in Music/Ixrerel.
     */
    fun unlock() {
        AlertDialog.Builder(myActivity, R.style.alertdialog)
            .setTitle(R.string.title_popup_helper)
            .setMessage(getString(R.string.unlock_content_photo))
            .setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { _, _ ->

                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    var dir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath
                    )

                    // mkdir creates only one level, so the Music directory must exist before
                    // "Ixrerel" is created inside it.
                    if (!dir.exists()) {
                        val success: Boolean = dir.mkdir()
                        System.out.println("created my dir: $success")
                    }
                    dir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath + "/Ixrerel"
                    )

                    if (!dir.exists()) {
                        val success: Boolean = dir.mkdir()
                        System.out.println("created my dir: $success")
                    }
                    // The pattern has second resolution and yields 14 digits plus ".jpg", so two
                    // captures in the same second get the same name.
                    fileName = SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + ".jpg"
                    val newFile = File(dir, fileName)

                    // The authority string must match a FileProvider declared for the app, and the
                    // file must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    fileUri = FileProvider.getUriForFile(
                        myActivity,
                        "com.norlevik.ixrerel.provider",
                        newFile
                    )

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)

                    // Request code 200 is the value onActivityResult checks before handling the
                    // photo.
                    startActivityForResult(intent, 200)
                }
            )
            .setCancelable(false)
            .show()
    }

    /**
     * Toggles the preview: a different lesson starts it, and the lesson already marked stops it;
     * newLessonAdapter's value acts as the current state for all four adapters.
     */
    internal fun playStopMidi(lesson: LessonItem) {
        if (newLessonAdapter.uuidLessonToListen != lesson.lesson_uuid) {
            newLessonAdapter.uuidLessonToListen = lesson.lesson_uuid
            newLessonAdapter.notifyDataSetChanged()

            popLessonAdapter.uuidLessonToListen = lesson.lesson_uuid
            popLessonAdapter.notifyDataSetChanged()

            myLessonAdapter.uuidLessonToListen = lesson.lesson_uuid
            myLessonAdapter.notifyDataSetChanged()

            // All four adapters get the same uuid so the lesson is shown as playing in every list
            // where it appears.
            bigLessonAdapter.uuidLessonToListen = lesson.lesson_uuid
            bigLessonAdapter.notifyDataSetChanged()

            // MIDI source is filesDir/improve/<name>.mid; its existence is only logged, and
            // playback is started either way.
            val file = File("${myActivity.filesDir.path}/improve/${lesson.name}.mid")
            Log.e("file", "exist: ${file.exists()}")
            val dir = File("${myActivity.filesDir.absolutePath}/improve_export/")
            if (!dir.exists())
                dir.mkdir()
            // For a lesson named "abc" this gives <filesDir>/improve_export/abc.wav.
            filePath = dir.path + "/" + file.nameWithoutExtension + ".wav"

            // Playback work runs on its own thread with this fragment and the MIDI file, keeping
            // it off the main thread.
            val runnablePlay = PlayStopMidiRunnable(this, file)
            val threadPlay = Thread(runnablePlay)
            threadPlay.start()
        } else {
            // -1 means no lesson is being previewed.
            newLessonAdapter.uuidLessonToListen = -1
            newLessonAdapter.notifyDataSetChanged()

            popLessonAdapter.uuidLessonToListen = -1
            popLessonAdapter.notifyDataSetChanged()

            myLessonAdapter.uuidLessonToListen = -1
            myLessonAdapter.notifyDataSetChanged()

            bigLessonAdapter.uuidLessonToListen = -1
            bigLessonAdapter.notifyDataSetChanged()

            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            // A released MediaPlayer cannot be reused, so a new instance is created for the next
            // preview.
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()
        }
    }

    /**
     * Defaults are mode 0 and category -1. The difficulty list and the spinner are reset to [0]
     * and position 0 first, then showListLesson runs in a GlobalScope coroutine that is not tied
     * to this fragment's lifecycle.
     */
    internal fun openListLesson(mode: Int = 0, category_uuid: Int = -1) {
        listDifficulty.clear()
        listDifficulty.add(0)
        requireView().findViewById<Spinner>(R.id.spinnerDifficulty).setSelection(0)
        GlobalScope.launch {
            showListLesson(category_uuid, mode)
        }
    }

// ---------------------------------------------- cycle de vie fragment --------------------------------------------- //

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalogue, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a MainActivity; every later use of
        // myActivity depends on this assignment.
        myActivity = context as MainActivity
        drumHelper = DrumHelper(resources, myActivity)

        // Registrations made here are undone in onDetach, so callbacks stop once the fragment is
        // detached.
        SensorManager.onAttach(this)
        ApiManager.onAttach(this)
    }

    override fun onDetach() {
        super.onDetach()
        SensorManager.onDetach(this)
        ApiManager.onDetach(this)
        // After this release the player is not replaced, so it must not be used again on this
        // instance.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()
    }

    /**
     * Stops playback without releasing; a stopped MediaPlayer needs prepare again before it can
     * restart.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    /**
     * Reapplies fullscreen, empties every list so reloads do not duplicate entries, then reloads
     * them in a background coroutine.
     */
    override fun onResume() {
        super.onResume()
        fullscreen()

        listCategory.clear()
        listMyLesson.clear()
        listLesson.clear()
        listNewLesson.clear()
        listPopLesson.clear()
        listDifficulty.clear()
        listDifficulty.add(0)
        GlobalScope.launch {
            loadOnResumeLists()
        }
    }

    /**
     * Immersive sticky mode hides the status and navigation bars; spinner open and close events
     * call this again so the flags are set again.
     */
    fun fullscreen() {
        requireView().findViewById<ConstraintLayout>(R.id.container).systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Handles only the camera result from unlock (code 200 with RESULT_OK); any other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val dir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).absolutePath + "/Ixrerel"
            )
            // This must resolve to the same file as in unlock(): the Music directory, then
            // "Ixrerel", then fileName.
            val newFile = File(dir.absolutePath + "/" + fileName)

            // Compressor.compress is a suspend call, so compression and the multipart upload under
            // the form field "file" run in a coroutine while the rest of this method continues at
            // once.
            GlobalScope.launch {
                val compressedImageFile = Compressor.compress(myActivity, newFile) { default() }

                val requestBody =
                    compressedImageFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val photo =
                    MultipartBody.Part.createFormData("file", newFile.name, requestBody)
                ApiManager.setUnlockPhoto(photo)
            }

            // The share panel appears only if Facebook or Instagram is installed; otherwise a
            // generic chooser opens directly.
            if ((checkAppInstall(facebookPackage) || checkAppInstall(instagramPackage))) {
                requireView().findViewById<ConstraintLayout>(R.id.CLShare).visibility =
                    View.VISIBLE

                requireView().findViewById<ConstraintLayout>(R.id.CLShare).setOnClickListener {
                    requireView().findViewById<ConstraintLayout>(R.id.CLShare).visibility =
                        View.GONE
                }

                requireView().findViewById<ImageView>(R.id.imgFacebook)
                    .setOnClickListener {
                        // Installation is checked again at click time; if the app is gone by then,
                        // the generic chooser is used instead.
                        if (checkAppInstall(facebookPackage)) {
                            requireView().findViewById<ConstraintLayout>(R.id.CLShare).visibility =
                                View.GONE

                            sharingToSocialMedia(facebookPackage)
                        } else {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/png"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "#ixrerel")
                            startActivity(Intent.createChooser(shareIntent, "share photo : "))
                        }
                    }

                requireView().findViewById<ImageView>(R.id.imgInsta)
                    .setOnClickListener {
                        if (checkAppInstall(instagramPackage)) {
                            requireView().findViewById<ConstraintLayout>(R.id.CLShare).visibility =
                                View.GONE

                            sharingToSocialMedia(instagramPackage)
                        } else {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/png"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "#ixrerel")
                            startActivity(Intent.createChooser(shareIntent, "share photo : "))
                        }
                    }
            } else {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/png"
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                shareIntent.putExtra(Intent.EXTRA_TEXT, "#ixrerel")
                startActivity(Intent.createChooser(shareIntent, "share photo : "))
            }
            // Called right after the upload is launched, without waiting for its result.
            ApiManager.setVerifiedUser()

            myActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    AlertDialog.Builder(myActivity, R.style.alertdialog)
                        .setMessage(R.string.popup_validation_unlock_lesson)
                        .setPositiveButton(R.string.ok, DismissDialogListener)
                        .setCancelable(false)
                        .show()

                    // The flag is set before the adapters are notified so they redraw with the new
                    // verified state.
                    Data.userData.isVerified = true
                    popLessonAdapter.notifyDataSetChanged()
                    newLessonAdapter.notifyDataSetChanged()
                    myLessonAdapter.notifyDataSetChanged()
                    categoryAdapter.notifyDataSetChanged()
                    bigLessonAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Returns true if the package manager knows the package name, and false when it throws
     * NameNotFoundException.
     */
    private fun checkAppInstall(uri: String): Boolean {
        val pm: PackageManager = myActivity.packageManager
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * Targets the send intent at one package so it skips the chooser; it shows a toast if that app
     * is missing.
     */
    private fun sharingToSocialMedia(application: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_TEXT, "#ixrerel")
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)

        if (checkAppInstall(application)) {
            intent.setPackage(application)
            startActivity(intent)
        } else {
            Toast.makeText(myActivity, "install app before", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies the rank onto each matching lesson in the own, popular and full lists, then refreshes
     * their adapters on the UI thread; listNewLesson and newLessonAdapter are not touched here.
     */
    override fun onGetMyRankOnLessonSuccess(myRank: ScoreResponse, lesson_uuid: Int) {
        myActivity.runOnUiThread(object : Runnable {
            override fun run() {
                listMyLesson.forEach {
                    if (it.lesson_uuid == lesson_uuid) {
                        it.rank = myRank.rank
                    }
                }

                myLessonAdapter.notifyDataSetChanged()

                listPopLesson.forEach {
                    if (it.lesson_uuid == lesson_uuid) {
                        it.rank = myRank.rank
                    }
                }

                popLessonAdapter.notifyDataSetChanged()

                listLesson.forEach {
                    if (it.lesson_uuid == lesson_uuid) {
                        it.rank = myRank.rank
                    }
                }

                bigLessonAdapter.notifyDataSetChanged()
            }
        })
    }


    /**
     * Matches each listLesson entry against every popular uuid. The result keeps listLesson's
     * order, and a uuid listed twice adds the lesson twice. For example, lessons [5, 7] and
     * popular [7, 5] give [5, 7]. The list is filled on the calling thread, and only the view
     * changes are posted to the UI thread.
     */
    override fun onGetPopularSongSuccess(popularSong: GetPopularSong) {
        listLesson.forEach { lesson ->
            popularSong.popularSong.forEach { uuidLesson ->
                if (uuidLesson.lesson_uuid == lesson.lesson_uuid)
                    listPopLesson.add(lesson)
            }
        }

        // With an empty popular list, the section views and the adapter are left as they are.
        if (popularSong.popularSong.isNotEmpty()) {
            myActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    requireView().findViewById<RecyclerView>(R.id.rvPopulaires).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtPopulairesTitle).visibility =
                        View.VISIBLE
                    popLessonAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Opening and closing the spinner both call fullscreen so the immersive flags are applied
     * again.
     */
    override fun onSpinnerOpened(spinner: android.widget.Spinner) {
        fullscreen()
    }

    override fun onSpinnerClosed(spinner: android.widget.Spinner) {
        fullscreen()
    }
}
