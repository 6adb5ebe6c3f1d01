/*
 * Runs the start-up screen: it loads the native audio library, copies files out of the APK
 * expansion zip into filesDir, starts the native audio engine and shows a latency rating with a
 * tap button that plays a test note. A background coroutine seeds or tops up the Room database and
 * lesson MIDI files while the screen is shown. launch() then requests seven permissions; once they
 * are granted, the screen either shows the latency hint or calls dispose() directly. dispose() is
 * the single exit: it sends users without a stored user name to onboarding and everyone else to
 * the database-check screen, finishing this activity.
 */
package com.norlevik.ixrerel.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Lesson
import com.norlevik.ixrerel.serviceApi.dataClass.response.LessonResponse
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.utils.Utils

import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * Start-up activity whose native methods, declared at the bottom, come from native-lib; the
 * library must be loaded before any of them is called.
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Allows exactly one silent re-request after a denial; once false, a further denial shows the
     * settings dialog instead.
     */
    private var isFirst = true

    /**
     * Runs when the activity object is constructed, so the native symbols are bound before
     * onCreate calls native_setDefaultStreamValues.
     */
    init {
        System.loadLibrary("native-lib")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // CRASHLYTICS
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // GOOGLE ANALYTICS
        // Stores the analytics instance in the companion, where dispose() and other screens read
        // it.
        MainActivity.Companion.firebaseAnalytics =  FirebaseAnalytics.getInstance(this)
        // Labels this screen "splash" in the analytics stream; the safe call does nothing if the
        // instance is null.
        MainActivity.Companion.firebaseAnalytics?.setCurrentScreen(this, "splash", null)

        // Must run before initAudioEngine, which reads BigIxrerel.redbank from filesDir. Files
        // that already exist are never overwritten.
        extractObb()

        // recovery system device performance
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val sampleRate = audioManager!!.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) ?: "48000"
        val buffSize = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER) ?: "480"
        // The stream defaults must be set before native_onStart, so the engine opens with the
        // device's own rate and buffer size.
        native_setDefaultStreamValues(sampleRate.toInt(), buffSize.toInt())
        native_onStart()
        val kick = DrumHelper.instruments[9]
        // The engine loads the kit bank only when the expansion zip is found; otherwise the tap
        // button is disabled, so playNote cannot be triggered without a loaded bank.
        if (com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(
                applicationContext, 1034, 0
            ) != null
        ) {
            initAudioEngine(filesDir.absolutePath + "/BigIxrerel.redbank")
            native_onLoadEnd()
        } else {
            val tap: LinearLayout = findViewById(R.id.btnTap)
            tap.isEnabled = false;
        }


        setTitle(R.string.latency_audio)

        // info latency
        when (Utils.getSoundInfoHardware(this)) {
            // getSoundInfoHardware ranks latency as 0 (bad, red), 1 (medium, orange) or 2 (good,
            // green); any other value leaves the layout's default texts.
            0 -> {
               findViewById<TextView>(R.id.txtLatency).text = getString(R.string.latency_45)
                findViewById<TextView>(R.id.txtLatency).setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
                findViewById<TextView>(R.id.txtTitleInfosLatency).setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
                findViewById<TextView>(R.id.txtTitleInfosLatency).text = getString(R.string.title_latency_bad)
                findViewById<TextView>(R.id.TxtMoreInfosLatency).text = getString(R.string.latency_bad)
            }
            1 ->{
                findViewById<TextView>(R.id.txtLatency).text = getString(R.string.latency_1545)
                findViewById<TextView>(R.id.txtLatency).setTextColor(ContextCompat.getColor(this, android.R.color.holo_orange_light));
                findViewById<TextView>(R.id.txtTitleInfosLatency).setTextColor(ContextCompat.getColor(this, android.R.color.holo_orange_light));
                findViewById<TextView>(R.id.txtTitleInfosLatency).text = getString(R.string.title_latency_medium)
                findViewById<TextView>(R.id.TxtMoreInfosLatency).text = getString(R.string.latency_medium)
            }
            2 ->{
                findViewById<TextView>(R.id.txtLatency).text = getString(R.string.latency_15)
                findViewById<TextView>(R.id.txtLatency).setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
                findViewById<TextView>(R.id.txtTitleInfosLatency).setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
                findViewById<TextView>(R.id.txtTitleInfosLatency).text = getString(R.string.title_latency_good)
                findViewById<TextView>(R.id.TxtMoreInfosLatency).text = getString(R.string.latency_good)
            }
        }

       // Plays MIDI note 38 at velocity 127, the highest MIDI velocity, so the user can hear the
       // delay between tap and sound.
       findViewById<LinearLayout>(R.id.btnTap).setOnClickListener {
            playNote(38, 127)
        }

       findViewById<ImageView>(R.id.imgCloseHint).setOnClickListener {
            // Saves the inverse of the switch: a checked "no more hint" switch stores false, so on
            // the next start launch() skips the hint and calls dispose() directly.
            SavedSharedPreference.setAudioLatencyHint(this, !findViewById<Switch>(R.id.swNoMoreHint).isChecked)
            findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.GONE
            dispose()
        }

        // checkData only starts a coroutine and returns at once, so launch() and any navigation it
        // causes can run before the database work finishes.
        checkData()
        launch()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the immersive flags are in force again whenever the screen
        // comes back to the foreground.
        fullscreen()
    }

    fun fullscreen() {
        findViewById<LinearLayout>(R.id.container).systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Branches three ways: request permissions if any is missing, else show the latency hint if it
     * is enabled, else leave at once through dispose().
     */
    private fun launch() {
        // Each check returns 0 when granted and -1 when denied, so the sum equals
        // PERMISSION_GRANTED (0) only when all seven are granted; for example, two denials give
        // -2.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_ADMIN
            ) +
            ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) +
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) +
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) +
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) +
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) +
            ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 4 is the value matched in onRequestPermissionsResult; the permission
            // order here fixes which grantResults index belongs to which permission.
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.BLUETOOTH,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.BLUETOOTH_ADMIN,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
                ), 4
            );
        } else if (SavedSharedPreference.getAudioLatencyHint(this)) {
            findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.VISIBLE
            // Huawei devices also get an explanatory dialog on top of the hint; it only dismisses,
            // and leaving still goes through the hint's close button.
            if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.alertdialog)
                builder.setTitle(R.string.title_popup_helper)
                    .setMessage(R.string.huawei_problem_message)
                    .setPositiveButton(R.string.ok, DismissDialogListener).show()
            }
        } else {
            dispose()
        }
    }

    /**
     * Copies every expansion zip entry into filesDir under its entry name, skipping names that
     * already exist, so repeated calls only fill in what is missing.
     */
    fun extractObb() {
        val dest = filesDir
        val expansionFile = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(applicationContext, 1034, 0)

        if (expansionFile != null) {
            val zipEntrys = expansionFile.allEntries
            if (zipEntrys != null) {
                for (ze in zipEntrys) {
                    val filePath = dest.path + '/' + ze.mFileName
                    val file = File(filePath)
                    if (!file.exists()) {
                        // Creating the file first marks it as present; if the copy then fails, the
                        // catch block must delete it, or later runs would skip it as already
                        // extracted.
                        file.createNewFile()
                        if(!file.isDirectory) {
                            val output = FileOutputStream(file)
                            try {
                                // use closes both streams when the copy completes or throws.
                                ze.assetFileDescriptor.createInputStream().use { input ->
                                    output.use { output ->
                                        input.copyTo(output)
                                    }
                                }
                            } catch (e: IOException) {
                                // entries that cannot be copied are skipped
                                output.close()
                                // Removes the partial file so the next call to extractObb retries
                                // this entry.
                                file.delete()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes only if the kit bank exists or an expansion zip is available to extract it from; when
     * neither holds, nothing happens and the splash screen stays open.
     */
    private fun dispose() {
        val expansionFile = com.android.vending.expansion.zipfile.APKExpansionSupport.getAPKExpansionZipFile(applicationContext, 1034, 0)
        if (File(filesDir.path + "/BigIxrerel.redbank").exists()) {
            // An empty stored user name is treated as a first start: the tutorial flags are set
            // and onboarding is shown.
            if (SavedSharedPreference.getUserName(this) == "") {
                Data.isFirstStart = true
                // START TUTORIAL
                Data.tuto = true
                displayAuthActivity()
            } else {
                Data.isFirstStart = false
                // START APLLICATION
                Data.tuto = false

                // Tags analytics and Crashlytics with the stored user id before moving on, so
                // later events and crashes carry it.
                MainActivity.Companion.firebaseAnalytics?.setUserProperty("uid", SavedSharedPreference.getUserId(this).toString())
                FirebaseCrashlytics.getInstance().setUserId(SavedSharedPreference.getUserId(this).toString())
                displayMainActivity()
            }
        } else if (expansionFile != null){
            // The bank is missing but the zip is present, so extraction is retried before routing;
            // the same first-start versus returning-user choice follows.
            extractObb()
            if (SavedSharedPreference.getUserName(this) == "") {
                Data.isFirstStart = true
                // START TUTORIAL
                Data.tuto = true
                displayAuthActivity()
            } else {
                Data.isFirstStart = false
                // START APLLICATION
                Data.tuto = false

                MainActivity.Companion.firebaseAnalytics?.setUserProperty("uid", SavedSharedPreference.getUserId(this).toString())
                FirebaseCrashlytics.getInstance().setUserId(SavedSharedPreference.getUserId(this).toString())
                displayMainActivity()
            }
        }
    }

    /**
     * Runs on GlobalScope, so the work is not tied to this activity and continues after finish().
     */
    private fun checkData() {
        GlobalScope.launch {
            // Publishes the database instance through Data for other screens to use.
            Data.db = AppDataBase.getInstance(this@SplashActivity)
            // An empty lesson table means a fresh database, which is seeded with lessons and kits;
            // otherwise only missing lesson MIDI files are restored.
            if (AppDataBase.getInstance(this@SplashActivity).lessonDao().getAll().isEmpty()) {
                Lesson.initLesson(this@SplashActivity)
                Kit.initKit(this@SplashActivity)
            } else {
                val data = JSONArray(Constants.lessonsJson)
                // Each entry of the bundled lessons JSON is parsed into a LessonResponse only to
                // read its name, which forms both the asset path and the target file path.
                for (i in 0 until data.length()) {
                    val obj = data.getJSONObject(i)
                    val currentLesson = Gson().fromJson(obj.toString(), LessonResponse::class.java)
                    val mFile = File(filesDir.path + "/improve/"+ currentLesson.name + ".mid")
                    if (!mFile.exists()) {
                        // Each missing file is copied in its own coroutine, so the copies run in
                        // parallel and the loop does not wait for them.
                        GlobalScope.launch {
                            val output = FileOutputStream(mFile)
                            try {
                                this@SplashActivity.assets.open("improve/" + currentLesson.name + ".mid").use { input ->
                                    output.use { output ->
                                        input.copyTo(output)
                                    }
                                }
                                // Logged at error level on success as well; only the message tells
                                // success from failure.
                                Log.e("stock file", currentLesson.name)
                            } catch (e: IOException) {
                                Log.e("stock file", "error to stock " + currentLesson.name)
                                output.close()
                                // The partial file is deleted so a later run sees it as missing
                                // and copies it again.
                                mFile.delete()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // 4 is the request code used by launch() and by the re-requests below.
            4 -> {
                if (grantResults.isNotEmpty()) {
                    // Reads indexes 0 through 6, one per permission requested; as in launch(), the
                    // sum is 0 only when every result is PERMISSION_GRANTED.
                    val denied = grantResults[0] + grantResults[1] + grantResults[2] + grantResults[3] +
                            grantResults[4] + grantResults[5] + grantResults[6]
                    if (denied == PackageManager.PERMISSION_GRANTED) {
                        // With all permissions granted, this repeats launch()'s hint-or-dispose
                        // branch.
                        if (SavedSharedPreference.getAudioLatencyHint(this)) {
                            findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.VISIBLE
                            if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)) {
                                val builder =
                                    androidx.appcompat.app.AlertDialog.Builder(this, R.style.alertdialog)
                                builder.setTitle(R.string.title_popup_helper)
                                    .setMessage(R.string.huawei_problem_message)
                                    .setPositiveButton(R.string.ok, DismissDialogListener).show()
                            }
                        } else {
                            dispose()
                        }
                    } else {
                        // The first denial triggers one immediate repeat of the request; later
                        // denials show the dialog below.
                        if (isFirst) {
                            isFirst = false
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.BLUETOOTH,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.BLUETOOTH_ADMIN,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                                ),
                                4
                            )
                        } else {
                            // Not cancellable, so the user can only continue through OK, which
                            // opens this app's settings page and requests the permissions again.
                            val builder = androidx.appcompat.app.AlertDialog.Builder(
                                this,
                                R.style.alertdialog
                            )
                                .setCancelable(false)
                                .setMessage(R.string.permission_need)
                                .setPositiveButton(R.string.ok) { dialog, _ ->
                                    startActivity(Intent().apply {
                                        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        data = android.net.Uri.fromParts("package", packageName, null)
                                    })
                                    requestPermissions(
                                        arrayOf(
                                            Manifest.permission.BLUETOOTH,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.BLUETOOTH_ADMIN,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA
                                        ),
                                        4
                                    );
                                    dialog.dismiss()
                                }.show()

                        }
                    }
                }
            }
        }
    }

    private fun displayMainActivity() {
        // finish() removes the splash screen from the back stack, so pressing back does not return
        // here.
        CheckDatabaseActivity.start(this)
        finish()
        // 0 means no enter animation for the next screen; the splash screen fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    private fun displayAuthActivity() {
        // Same exit as displayMainActivity, but into onboarding for users with no stored user
        // name.
        OnboardActivity.start(this)
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    /**
     * Implemented in native-lib.
     */
    external fun playNote(midi: Int, velocity: Int)
    external fun native_onStart()
    external fun native_onLoadEnd()
    external fun native_setDefaultStreamValues(sampleRate: Int, framesPerBust: Int)
    /**
     * Takes the absolute path of the kit bank file that extractObb places in filesDir.
     */
    external fun initAudioEngine(pathtoKitBank: String)
}
