/*
 * Runs the main drum screen: taps on the kit pictures and note packets from Bluetooth sensors are
 * played through the native Play call, and while recording both are also added as MIDI events to
 * midiTrack, which save and writeMidi turn into a .mid file in the shared Music folder. The native
 * engine is set up in a fixed order: the library loads in init, then initAudio calls Init,
 * CreateAudioPlayer and OpenFile for each instrument, then StartEngine. After that, onPause and
 * onResume call onBackground and onForeground, and onDestroy calls Cleanup. The screen also hosts
 * fragments switched by the bottom menu and a drawer, and shows tutorial overlays while isTuto is
 * set. The companion flags (isTuto, isConfigured, startMs and others) are static, so they outlive
 * any single instance of this activity.
 */
package com.norlevik.ixrerel.ui

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.android.vending.expansion.zipfile.APKExpansionSupport
import com.google.firebase.analytics.FirebaseAnalytics
import com.leff.midi.MidiFile
import com.leff.midi.MidiTrack
import com.leff.midi.event.NoteOff
import com.leff.midi.event.NoteOn
import com.leff.midi.event.meta.Tempo
import com.leff.midi.event.meta.TimeSignature
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.databinding.ActivityMainBinding
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.norlevik.ixrerel.ui.fileManager.FileManagerActivity
import com.norlevik.ixrerel.ui.main.MainInputs
import com.norlevik.ixrerel.ui.main.MainViewModel
import com.norlevik.ixrerel.ui.mainFragments.PlayFragment
import com.norlevik.ixrerel.ui.mainFragments.RecordFragment
import com.norlevik.ixrerel.ui.mainFragments.SensorsFragment
import com.norlevik.ixrerel.ui.mainFragments.improve.CatalogueFragment
import com.norlevik.ixrerel.ui.mainFragments.improve.ImproveFragment
import com.norlevik.ixrerel.ui.mainFragments.improve.StatsFragment
import com.norlevik.ixrerel.ui.mainFragments.playback.PlaybackCatalogueFragment
import com.norlevik.ixrerel.ui.mainFragments.playback.PlaybackFragment
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.SensorsActivity
import com.norlevik.ixrerel.ui.settings.SettingsActivity
import com.norlevik.ixrerel.ui.settings.SettingsAppActivity
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.DrumUtils
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.utils.Utils
import com.ixrerel.domain.interactor.AuthInteractor
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseMvvmActivity
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.event.Clicker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.json.JSONArray

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

class MainActivity : BaseMvvmActivity<ActivityMainBinding>(), Injectable {

    @Inject lateinit var clicker: Clicker
    @Inject lateinit var drumHelper: DrumHelper
    @Inject lateinit var authInteractor: AuthInteractor
    @Inject lateinit var mainViewModel: MainViewModel

    /**
     * Tracks of the current recording. writeMidi puts the time signature and tempo into
     * tempoTrack, and midiTrack receives every recorded hit. initMidi replaces both at each
     * recording start, so a new recording never carries notes from an earlier one.
     */
    private var tempoTrack = MidiTrack()
    private var midiTrack = MidiTrack()

    /**
     * Subscription that plays sensor hits. initSensors replaces it, and onStop, onDestroy and the
     * sensors and configuration buttons dispose it.
     */
    private var sensorsPlayDisposable: Disposable? = null

    /**
     * Last hi-hat pedal value, taken from byte 4 of a sensor packet. playSound reads it to choose
     * the closed, open or semi-open sound for note 42.
     */
    private var charlestonPosition = 0

    /**
     * True between the two taps of save. While it is set, touch and sensor hits are also written
     * to midiTrack.
     */
    private var isRec = false

    override val layoutId = R.layout.activity_main

    /**
     * Reads mainViewModel, so it is valid only after injection has filled that field.
     */
    override fun getBoundLifeCycles() = arrayOf<LifeCycle>(mainViewModel)

    /**
     * Options menu kept from onCreateOptionsMenu so that tuto and removeTuto can swap its items
     * later. It is null until the menu exists, and those swaps are skipped until then.
     */
    var mMenu: Menu? = null

    /**
     * The kit played on screen (setKit): its row, its instruments and their hitboxes as
     * [left, top, right, bottom] fractions of the screen, in the order of instrumentJson.
     */
    lateinit var kitData: Kit
    var instrumentJson = JSONArray()
    var boxes = arrayListOf<FloatArray>()

    var isMetronomUsed = false
    var isInAdjust = false

    /**
     * Share chain state: the MIDI file being shared and the name of the video made from it.
     */
    var filePath = ""
    var mp4file = ""

    /**
     * Fragments added through onAttach. internetReceiver calls OnInternetChange on each of them.
     */
    private val fragmentEventsListeners = arrayListOf<FragmentEventsListener>()

    /**
     * Events the activity sends to the attached fragments.
     */
    interface FragmentEventsListener {
        // Has an empty default body, so a listener overrides it only if it reacts to network
        // changes.
        fun OnInternetChange() {}
    }

    companion object {
        /**
         * Static tutorial flags that survive this activity. removeTuto clears isCalibrated and
         * isConfigured, and tuto shows its last step when isConfigured is set.
         */
        var isCalibrated = false
        var isConfigured = false
        var isTuto = false
        /**
         * Set from the TUTO extra in onViewCreated. While it is true, onCreateOptionsMenu inflates
         * no menu and onStart does not refresh the drum view binding. removeTuto clears it.
         */
        var isFirstStartApp = true

        /**
         * Intent extra key that carries the tutorial flag from start to onViewCreated.
         */
        val TUTO = "TUTO"

        var firebaseAnalytics: FirebaseAnalytics? = null

        /**
         * Wall-clock start of the current recording; recorded notes are timed from it.
         */
        var startMs: Long = 0

        /**
         * 0 while there is no network connection, 1 otherwise.
         */
        var internetStatus = 0

        @JvmName("isTutoMode")
        fun isTuto() = isTuto

        @JvmName("setTutoMode")
        fun setTuto(tuto: Boolean) {
            isTuto = tuto
        }

        /**
         * Starts the screen without the tutorial extra, so onViewCreated reads isTuto as false.
         */
        fun start(context: Context) {
            context.startActivity(MainActivity.startIntent(context))
        }

        /**
         * Starts the main screen with the given tutorial flag. getSoundInfoHardware runs first,
         * before the activity exists.
         */
        fun start(ctx: Context, tuto: Boolean, fromLaunch: Boolean = false) {
            Utils.getSoundInfoHardware(ctx)
            val intent = MainActivity.startIntent(ctx)
            intent.putExtra(TUTO, tuto)
            ctx.startActivity(intent)
            // On first launch, the onboarding and expansion download screens are started after the
            // main one. They therefore sit above it in the task, and the main screen shows once
            // they close.
            if (fromLaunch) {
                OnboardActivity.start(ctx)
                ctx.startActivity(Intent(ctx, DownloadExpansionFileActivity::class.java))
            }

        }

        fun startIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }

    /**
     * Instance initializer that loads the native library when the activity object is built, before
     * any external function below can be called. System.loadLibrary ignores repeat loads from the
     * same class loader, so each new instance can run it.
     */
    init {
        System.loadLibrary("superpowered_audio")
    }

    /**
     * Builds the screen once the binding exists. It reads the tutorial flag, wires clicks, the
     * drawer and the bottom menu, sets up audio and the touch listener, and loads the saved kit.
     * It then shows the play fragment on a fresh start, binds both services and starts watching
     * connectivity.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(savedInstanceState: Bundle?, binding: ActivityMainBinding) {
        // Keeps the screen on while this window is shown, even when only sensors are used.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // isTuto is static, so this overwrites whatever value an earlier screen left.
        // isFirstStartApp copies it, so a tutorial start also counts as a first start.
        isTuto = getIntent().getBooleanExtra(TUTO, false)
        isFirstStartApp = isTuto

        setTitle(R.string.main_title)
        binding.setMainVm(mainViewModel)
        binding.setClicker(clicker)
        val txtChronoRec = findViewById<Chronometer>(R.id.ChronoRecTime)
        txtChronoRec.setText("")
        // Clicks bound through the layout arrive here by name. Names other than these two are
        // ignored.
        clicker.onClick { name, _ ->
            when (name) {
                MainInputs.SHOW_SENSORS -> {
                    // Equivalent to !isTuto or no connected sensors: during the tutorial, the
                    // sensors screen opens only while no sensor is connected.
                    if ((isTuto && DrumHelper.connectedSensors.size == 0) || !isTuto) {
                        SensorsActivity.start(this@MainActivity)
                        // Stops this screen from playing sensor hits while the sensors screen is
                        // in front. onStart subscribes again on return, unless the tutorial is
                        // running.
                        sensorsPlayDisposable?.dispose()

                    }
                }
                MainInputs.SHOW_CONFIG -> {
                    sensorsPlayDisposable?.dispose()

                    SettingsActivity.start(this@MainActivity)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
        initAudio()
        // Touch handling for the drum images; see changeColorListener.
        binding.setTouchListener(changeColorListener)
        val LlBtnSave = findViewById<LinearLayout>(R.id.LlBtnSave)
        LlBtnSave.setOnClickListener {
            save()
        }
        if (isTuto) {
            tuto()
        }


        // The logout entry asks for confirmation before anything is cleared, and the drawer closes
        // whatever the answer.
        findViewById<TextView>(R.id.nav_logout).setOnClickListener {
            showDisconnectDialog()
            val drawer = findViewById<DrawerLayout>(R.id.drawer)
            drawer.closeDrawer(GravityCompat.START)
        }
        val navigation = findViewById<NavigationView>(R.id.nav_view)
        // A null tint list keeps the drawer icons in their own colors.
        navigation.setItemIconTintList(null)

        val txtVersionApp = findViewById<TextView>(R.id.txtVersionApp)
        val versionName = "0.0.25"
        txtVersionApp.setText(versionName)

        // Each handled drawer item closes the drawer first. Unhandled ids return false, so the
        // item is not shown as selected.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(
                NavigationView.OnNavigationItemSelectedListener { menuItem ->
                    when (menuItem.getItemId()) {
                        R.id.nav_files -> {
                            val drawer = findViewById<DrawerLayout>(R.id.drawer)
                            drawer.closeDrawer(GravityCompat.START)
                            FileManagerActivity.start(this@MainActivity)
                        }
                        R.id.nav_settings -> {
                            val drawer = findViewById<DrawerLayout>(R.id.drawer)
                            drawer.closeDrawer(GravityCompat.START)
                            SettingsAppActivity.start(this@MainActivity)
                        }
                        R.id.nav_rec -> {
                            val drawer = findViewById<DrawerLayout>(R.id.drawer)
                            drawer.closeDrawer(GravityCompat.START)
                            this@MainActivity.save()
                        }
                        R.id.nav_help -> {
                            val drawer = findViewById<DrawerLayout>(R.id.drawer)
                            drawer.closeDrawer(GravityCompat.START)
                            // OK opens the setup guide in a browser through ACTION_VIEW. Both
                            // buttons restore fullscreen.
                            AlertDialog.Builder(this@MainActivity)
                                    .setTitle(R.string.title_popup_helper)
                                    .setMessage(R.string.content_popup_helper)
                                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                        mContainer?.setSystemUiVisibility(4871)
                                        dialogInterface.dismiss()
                                        // The help page is chosen from the device locale: French
                                        // gets its own page, and every other language gets the
                                        // default one.
                                        val locale = Locale.getDefault()
                                        val url: String
                                        if(locale.getLanguage().equals("fr")){
                                            url = "https://www.vendor.example/fr/configuration/"
                                        }else {
                                            url = "https://www.vendor.example/setup/"
                                        }
                                        val i = Intent(Intent.ACTION_VIEW)
                                        i.setData(Uri.parse(url))
                                        startActivity(i)
                                    }
                                    .setNegativeButton(R.string.logout_dialog_cancel) { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                        mContainer?.setSystemUiVisibility(4871)
                                    }
                                    .show()
                        }
                        else -> return@OnNavigationItemSelectedListener false
                    }
                    return@OnNavigationItemSelectedListener true
                })

        // The current screens are fragments in fragment_container; the bottom menu switches
        // between the four main ones, the others are reached from them.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(
                BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
                    when (menuItem.getItemId()) {
                        R.id.nav_play -> showFragment(PlayFragment.newInstance())
                        R.id.nav_sensors -> showFragment(SensorsFragment.newInstance())
                        R.id.nav_improve -> showFragment(CatalogueFragment.newInstance())
                        R.id.nav_playback -> showFragment(PlaybackCatalogueFragment.newInstance())
                        else -> return@OnNavigationItemSelectedListener false
                    }
                    return@OnNavigationItemSelectedListener true
                })
        setKit(SavedSharedPreference.getKit(this))
        // After recreation, the fragment manager restores the shown fragment itself; replacing it
        // here would discard that restored fragment.
        if (savedInstanceState == null) {
            showFragment(PlayFragment.newInstance())
        }
        // BIND_AUTO_CREATE creates each service if it is not running. Both bindings stay until
        // onDestroy unbinds them with the same connection objects.
        bindService(Intent(this, MusicService::class.java), Data.connection, Context.BIND_AUTO_CREATE)
        bindService(Intent(this, PlaybackService::class.java), Data.playbackConnection, Context.BIND_AUTO_CREATE)
        // Reads the status once now, so internetStatus is set before the first connectivity
        // broadcast arrives.
        updateInternetStatus()
        registerReceiver(internetReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Toggles recording for both the record button and the drawer entry. The first call starts a
     * recording. The second call stops the chronometer and asks for a file name: OK writes the
     * .mid file, while cancel leaves the notes unsaved until the next start replaces them. Every
     * way out of the dialog restores fullscreen.
     */
    fun save() {
        if (isRec) {
            (findViewById<ImageView>(R.id.icRec)).setImageResource(R.drawable.ic_rec)
            isRec = false
            (findViewById<Chronometer>(R.id.ChronoRecTime)).stop()
            val txtChronoRec = findViewById<Chronometer>(R.id.ChronoRecTime)
            txtChronoRec.setText("")

            val builder = androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(R.string.dialog_save_midi_title))

            val inflater = layoutInflater
            val dialogLayout = inflater.inflate(R.layout.dialog_name_midi, null)
            val editText = dialogLayout.findViewById<View>(R.id.edtName) as EditText
            builder.setView(dialogLayout)

            // The name is read when OK is pressed, not when the dialog opens.
            builder.setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                val name = editText.getText().toString()
                writeMidi(name)
                dialogInterface.dismiss()
                fullscreen()
            }
            builder.setNegativeButton(android.R.string.cancel) { dialogInterface, i ->
                dialogInterface.cancel()
                fullscreen()
            }
            builder.setOnCancelListener { fullscreen() }
            builder.show()
        } else {
            // Recording starts here; initMidi resets the tracks and the start time.
            isRec = true
            initMidi()
            (findViewById<ImageView>(R.id.icRec)).setImageResource(R.drawable.ic_stop)
        }
    }

    /**
     * Starts a fresh recording with new empty tracks and startMs set to now; all MIDI times of
     * touch and sensor hits count from that moment. The chronometer base is set to the current
     * elapsed real time, so it shows 00:00 and counts up.
     */
    fun initMidi() {
        tempoTrack = MidiTrack()
        midiTrack = MidiTrack()
        // Date().getTime() gives wall-clock milliseconds. The hit handlers subtract this from
        // Date().getTime() too, so both ends use the same clock.
        startMs = Date().getTime()
        val txtChronoRec = findViewById<Chronometer>(R.id.ChronoRecTime)
        txtChronoRec.setText("00:00")
        txtChronoRec.setBase(SystemClock.elapsedRealtime())
        (findViewById<Chronometer>(R.id.ChronoRecTime)).start()

    }


    /**
     * Builds a two-track MIDI file: track 0 holds a 4/4 time signature and the tempo
     * Constants.bpm, and track 1 holds the recorded hits, at Constants.resolution ticks per
     * quarter note. Tick times in midiTrack were computed with Constants.mpqn microseconds per
     * quarter note. The file plays at the recorded speed when Constants.bpm equals 60,000,000
     * divided by that value; for example, 120 bpm goes with 500000.
     */
    fun writeMidi(name: String) {
        val ts = TimeSignature()
        ts.setTimeSignature(4, 4, TimeSignature.DEFAULT_METER, TimeSignature.DEFAULT_DIVISION)

        val tempo = Tempo()
        tempo.setBpm(Constants.bpm)

        // initMidi gives each recording a fresh tempoTrack, and save calls writeMidi once per
        // recording, so these events are inserted once.
        tempoTrack.insertEvent(ts)
        tempoTrack.insertEvent(tempo)


        val tracks = ArrayList<MidiTrack>()
        tracks.add(tempoTrack)
        tracks.add(midiTrack)

        val midi = MidiFile(Constants.resolution, tracks)

        // Files go to the shared Music folder under Ixrerel. Writing there needs the storage
        // permission that initAudio's retry dialog requests.
        val documentDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        val path = documentDirectory.getAbsolutePath()

        val fIxrerel = File(path + "/" + "Ixrerel")
        val fIxrerelFavorite = File(path + "/" + "Ixrerel" + "/Favorite")

        // mkdir creates only one level, so the parent folder is made first and the Favorite folder
        // can then be created under it. The results are only printed.
        if (!fIxrerel.exists()) {
            println("created my dir: " + fIxrerel.mkdir())

        }

        if (!fIxrerelFavorite.exists()) {
            println("created my dir: " + fIxrerelFavorite.mkdir())
        }

        // The name is used as typed. An empty name gives "Ixrerel/.mid", and an existing file of
        // the same name is the target.
        val output = File(path + "/" + "Ixrerel" + "/" + name + ".mid")


        try {
            midi.writeToFile(output)
        } catch (e: IOException) {
            // A write failure is printed and shown to the user.
            System.err.println(e)
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Shows the tutorial overlay for the current step, chosen from shared state. isConfigured
     * gives the final step with the end menu. Any connected sensor gives the configuration step,
     * with LlTutoArray mirrored on both axes. Otherwise the first step is shown. It runs from
     * onViewCreated and from each onResume while isTuto is set.
     */
    private fun tuto() {
        (findViewById<LinearLayout>(R.id.LlTutoArray)).setVisibility(View.VISIBLE)

        // The skip item is offered only when this is not the first start; the end menu of the last
        // step is inflated either way.
        mMenu?.clear()
        if (mMenu != null && !isFirstStartApp) {
            getMenuInflater().inflate(R.menu.skip, mMenu)

        }
        (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
        (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())

        (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
        (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())

        if (isConfigured) {
            (findViewById<LinearLayout>(R.id.LlMainConfigurationTuto)).setVisibility(View.VISIBLE)
            (findViewById<LinearLayout>(R.id.LlMainTuto)).setVisibility(View.GONE)
            (findViewById<LinearLayout>(R.id.LlTutoArray)).setVisibility(View.GONE)
            (findViewById<ConstraintLayout>(R.id.LlSetup)).setVisibility(View.GONE)
            (findViewById<ConstraintLayout>(R.id.LlEndTuto)).setVisibility(View.VISIBLE)
            (findViewById<TextView>(R.id.txtMainInfosTuto)).text = getString(R.string.tuto_end)
            mMenu?.clear()
            if (mMenu != null) {
                getMenuInflater().inflate(R.menu.end, mMenu)

            }
        } else if (DrumHelper.connectedSensors.size > 0){
            (findViewById<LinearLayout>(R.id.LlMainTuto)).setVisibility(View.GONE)
            (findViewById<LinearLayout>(R.id.LlMainConfigurationTuto)).setVisibility(View.VISIBLE)
            (findViewById<ConstraintLayout>(R.id.LlEndTuto)).setVisibility(View.GONE)
            (findViewById<TextView>(R.id.txtMainInfosTuto)).text = getString(R.string.tuto_start_config)
            (findViewById<LinearLayout>(R.id.LlTutoArray)).setScaleX(-1F)
            (findViewById<LinearLayout>(R.id.LlTutoArray)).setScaleY(-1F)

        } else {
            (findViewById<LinearLayout>(R.id.LlMainTuto)).setVisibility(View.VISIBLE)
            (findViewById<LinearLayout>(R.id.LlMainConfigurationTuto)).setVisibility(View.GONE)
            (findViewById<ConstraintLayout>(R.id.LlEndTuto)).setVisibility(View.GONE)
            (findViewById<LinearLayout>(R.id.LlTutoArray)).setScaleX(1F)
            (findViewById<LinearLayout>(R.id.LlTutoArray)).setScaleY(1F)
            (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
            (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
            (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
            (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
            (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
            (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
        }

        setTitle(R.string.tuto_instalation_title)

    }

    /**
     * Hides every tutorial view, gives the three setup buttons back the dark background, restores
     * the more menu and the title, and clears the static tutorial flags. Padding is set again
     * after each background change, because setting a background drawable can replace a view's
     * padding with the drawable's own. isTuto itself is not cleared here; callers set it.
     */
    private fun removeTuto() {
        (findViewById<LinearLayout>(R.id.LlMainTuto)).setVisibility(View.GONE)
        (findViewById<LinearLayout>(R.id.LlTutoArray)).setVisibility(View.GONE)
        (findViewById<LinearLayout>(R.id.LlMainConfigurationTuto)).setVisibility(View.GONE)
        (findViewById<ConstraintLayout>(R.id.LlEndTuto)).setVisibility(View.GONE)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setBackgroundResource(R.drawable.bg_rounded_dark)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
        (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setBackgroundResource(R.drawable.bg_rounded_dark)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
        (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setBackgroundResource(R.drawable.bg_rounded_dark)
        (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())

        mMenu?.clear()
        if (mMenu != null) {
            getMenuInflater().inflate(R.menu.more, mMenu)

        }
        setTitle(R.string.main_title)
        isCalibrated = false
        isConfigured = false
        isFirstStartApp = false

    }

    /**
     * Back never leaves the screen directly; it asks whether to log out.
     */
    override fun onBackPressed() {
        showDisconnectDialog()
    }

    /**
     * Starts sensor playback on every return to the foreground, matching the dispose in onStop.
     * During the tutorial this is skipped, and showStopTutoDialog starts playback instead.
     */
    override fun onStart() {
        super.onStart()
        if (!isTuto) {
            initSensors()
        }
        // invalidateAll makes the drum view binding re-evaluate all of its expressions.
        if (!isFirstStartApp) {
            this.binding.includeDrumsView.invalidateAll()
        }

    }

    /**
     * Sets up the native engine with the device's output sample rate and buffer size, creating one
     * player per instrument and loading one sound per intensity level. An IllegalStateException
     * shows a blocking message. Any other exception, including an I/O failure while reading the
     * expansion file, shows a retry dialog that asks for storage access. StartEngine runs after
     * the loop in every case.
     */
    private fun initAudio() {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var samplerateString: String? = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        var buffersizeString: String? = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        // getProperty returns null when the device does not report a value; 48000 Hz and 480
        // frames are used then.
        if (samplerateString == null) samplerateString = "48000"
        if (buffersizeString == null) buffersizeString = "480"
        val samplerate = Integer.parseInt(samplerateString!!)
        val buffersize = Integer.parseInt(buffersizeString!!)
        Init()
        try {
            // Players are created in the order of drumHelper.instruments. An exception ends the
            // loop at the instrument that failed, so later instruments get no player.
            for (instrument in drumHelper.instruments) {
                CreateAudioPlayer(samplerate, instrument.maxIntensity!!)
                initPlayers(instrument)
            }
        } catch (e: IllegalStateException) {
            AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.impossible_to_initialize_sound)
                    .show()
        } catch (e: Exception) {
            AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.no_permission_title)
                    .setMessage(R.string.no_permission_body)
                    .setCancelable(false)
                    .setPositiveButton(R.string.action_retry) { dialogInterface, i ->
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Request code 5 routes the answer to the first branch of
                            // onRequestPermissionsResult, which reruns initAudio when both
                            // permissions are granted. Runtime permission requests exist from API
                            // 23; below that, permissions are granted at install.
                            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)

                        }
                        fullscreen()
                        dialogInterface.dismiss()
                    }
                    .show()
        }

        StartEngine(samplerate, buffersize)

    }

    /**
     * mContainer is null until the first onResume, so calls made before then do nothing.
     */
    fun fullscreen() {
        // Immersive sticky fullscreen: hides status and navigation bars
        mContainer?.setSystemUiVisibility(4871)
    }

    /**
     * Opens one sound per intensity level of an instrument. Level n, counted from 1, is the entry
     * sound/<soundName><nn>.wav in the expansion zip, where nn is n written with two digits. The
     * native side receives the zip's file path, the entry's byte offset and length, the instrument
     * id and the level counted from 0.
     */
    @Throws(IOException::class)
    private fun initPlayers(instrument: Instrument) {
        for (intensityIndex in 1..instrument.maxIntensity!!) {
            // Pads the level to two digits: 3 gives "03" and 12 gives "12".
            val lineIntensity = if (intensityIndex < 10) "0$intensityIndex" else "" + intensityIndex
            // The expansion zip is opened again for each level; the second and third arguments are
            // the main and patch file versions.
            val apkExpansionFile = APKExpansionSupport.getAPKExpansionZipFile(applicationContext, 12, 0)
            val afd = apkExpansionFile.getAssetFileDescriptor("sound/" + instrument.soundName + lineIntensity + ".wav")
            // offset and length locate the entry's bytes inside the zip file. Both are converted
            // to Int for the native call.
            val offset = afd.startOffset.toInt()
            val length = afd.length.toInt()
            try {
                // Only the offset and length are needed, so the descriptor is closed at once; a
                // failure to close is ignored.
                afd!!.parcelFileDescriptor.close()

            } catch (e: IOException) {
            }

            // The path handed to the native side is that of the first file in the expansion set.
            val f = apkExpansionFile.allEntries[0].mFile
            val mMainPath = f.absolutePath
            OpenFile(mMainPath, offset, length, instrument.id.toInt(), intensityIndex - 1)
        }
    }

    /**
     * Code 5 is the storage request from initAudio; audio setup is retried only when both results
     * are granted. PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when both are
     * granted. For any other code, storage is requested again at once. On the first such result a
     * second request follows; on later ones, a non-cancelable dialog sends the user to the app's
     * settings page.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 5) {
            if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initAudio()
            }
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
            if (isFirst) {
                isFirst = false
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)

            } else {
                AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.permission_need)
                        .setPositiveButton(R.string.ok) { dialogInterface, i ->
                            startActivity(Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                data = Uri.fromParts("package", packageName, null)
                            })
                            fullscreen()
                            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
                            dialogInterface.dismiss()
                        }
                        .show()
            }

        }
    }

    /**
     * Cleared by the first result with a code other than 5. From then on, that branch shows the
     * settings dialog.
     */
    private var isFirst = true


    /**
     * Subscribes to the notification packets of every connected sensor that has a role and handles
     * them on the main thread. In each packet, byte 2 selects the action, byte 3 is the note and
     * byte 4 the velocity or pedal value; other byte 2 values are dropped. An error reaching the
     * subscriber goes to an empty handler and ends playback until the next call.
     */
    fun initSensors() {
        // A new call replaces the running subscription, so each hit plays once.
        sensorsPlayDisposable?.dispose()
        // Sensors with role NONE are left out. If none remain, no subscription is made and the old
        // one stays disposed.
        val sensors = DrumHelper.connectedSensors.filter { it.sensorRole != SensorRole.NONE }
        if (sensors.isNotEmpty()) {
            // All sensor notifications are merged into one stream. An error from one sensor ends
            // only that sensor's notifications; the others keep playing.
            sensorsPlayDisposable = Observable.fromIterable(sensors)
                    .map { it.rxConnection!! }
                    .flatMap { it.setupNotification(UUID.fromString("7772e5db-3868-4112-a1a9-f2669d106bf3")).onErrorResumeNext(Observable.empty()) }
                    .flatMap { it.onErrorResumeNext(Observable.empty()) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The two values in each pair are the same byte read unsigned and signed:
                        // 256 − 103 = 153 and 256 − 71 = 185.
                        when (it[2].toInt()) {
                            153, -103 -> playSound(it)
                            185, -71 -> {
                                setCharlestonPosition(it)
                            }
                        }
                    }, {
                    })
        }

    }

    /**
     * Plays a drum when its image is touched on a non-transparent pixel, testing the view's
     * drawing cache at the touch point. A transparent pixel leaves the touch unconsumed. Only the
     * first and later finger-downs count, and nothing happens during the tutorial. A touch always
     * plays the top intensity level and records velocity 127.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val changeColorListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (!isTuto) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    val img = v.getDrawingCache()
                    val bitmap = Bitmap.createBitmap(img)
                    val pixel = bitmap.getPixel(event.getX().toInt(), event.getY().toInt())

                    return if (pixel != 0) {
                        // The view id maps to an index into drumHelper.instruments, and the same
                        // index is passed to Play as the player index.
                        val instrumentId = DrumUtils.getDrumIndex(v.getId())
                        animateSound(drumHelper.instruments[instrumentId])
                        Play(instrumentId, drumHelper.instruments[instrumentId].maxIntensity!! - 1)
                        if (isRec) {
                            // Elapsed ms × 1000 gives microseconds; dividing by mpqn gives quarter
                            // notes, and multiplying by resolution gives ticks. For example, 1500
                            // ms with resolution 480 and mpqn 500000 gives 1500000 × 480 / 500000
                            // = 1440 ticks.
                            val midiPos = ((Date().getTime() - startMs) * 1000 * Constants.resolution / Constants.mpqn).toFloat()
                            midiTrack.insertEvent(NoteOn(midiPos.toLong(), 9, drumHelper.instruments[instrumentId].note!!, 127))
                            // Each hit is a NoteOn on channel index 9, the General MIDI percussion
                            // channel, followed one tick later by a NoteOff on note 35 with
                            // velocity 0.
                            midiTrack.insertEvent(NoteOff(midiPos.toLong() + 1, 9, 35, 0))
                        }
                        true
                    } else
                        false
                }
            }
            return false

        }
    }

    /**
     * Skipped when the animation setting is off; initSettings reloads that setting on each
     * onResume.
     */
    private fun animateSound(instrument: Instrument) {
        if (SettingsAppActivity.Companion.animation) {
            val imageView = findViewById<View>(instrument.imageId) as ImageView
            val myAnim = AnimationUtils.loadAnimation(this, R.anim.anim_instrument)
            imageView.startAnimation(myAnim)
        }
    }

    /**
     * Plays one sensor note, where byte 3 is the note and byte 4 the velocity, read as a signed
     * byte. Note 42 is first replaced by the hi-hat note for the current pedal value, and the
     * replaced note is also the one that gets recorded.
     */
    private fun playSound(data: ByteArray) {
        val velocity = data[4].toFloat()
        var pitch = data[3].toInt()

        if (pitch == 42) {
            when (charlestonPosition) {
                0 -> pitch = 42 // Close
                127 -> pitch = 600 // Open
                else -> pitch = 700 // semi-open
            }
        }
        if (isRec) {
            val midiPos = ((Date().getTime() - startMs) * 1000 * Constants.resolution / Constants.mpqn).toFloat()

            midiTrack.insertEvent(NoteOn(midiPos.toLong(), 9, pitch, velocity.toInt()))
            midiTrack.insertEvent(NoteOff(midiPos.toLong() + 1, 9, 35, 0))
        }

        // The notes 600 and 700 set above are looked up here like any other note.
        val instrument = drumHelper.getInstrumentByNote(pitch)
        animateSound(instrument)
        var intensityIndex : Int
        // Velocity maps linearly to an intensity level, with velocity 50 reaching the top level
        // and higher values capped there. With maxIntensity 8: velocity 25 gives 4.0, so index 3;
        // velocity 100 gives 16, capped to 8, so index 7; velocity 5 gives 0.8, so index −1,
        // raised to 0. Negative velocities also end at index 0.
        var intense = velocity.toDouble() * instrument.maxIntensity!! / 50
        intense = if (intense > instrument.maxIntensity!!) {
            instrument.maxIntensity!!.toDouble()
        } else {
            intense
        }
        intensityIndex = intense.toInt() - 1
        Play(instrument.id.toInt(), if (intensityIndex < 0) 0 else intensityIndex)
    }


    /**
     * The value is only stored; it takes effect at the next note 42.
     */
    private fun setCharlestonPosition(data: ByteArray) {
        charlestonPosition = data[4].toInt()
    }

    /**
     * The home button shows the menu icon, and onOptionsItemSelected makes it toggle the drawer.
     */
    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu)

    }

    /**
     * Overrides the base activity's handler for unauthorized errors and sends the user to sign in
     * again.
     */
    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        AuthActivity.start(this)
    }

    /**
     * The menu is kept in mMenu even when nothing is inflated, so tuto and removeTuto can fill it
     * later. Returning true shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        mMenu = menu

        if (!isFirstStartApp) {
            if (isTuto) {
                menuInflater.inflate(R.menu.skip, menu)
            } else {
                menuInflater.inflate(R.menu.more, menu)
            }
        }

        return true
    }

    /**
     * Tells the native engine that the screen has left the foreground; onResume calls onForeground
     * to match.
     */
    override fun onPause() {
        super.onPause()
        onBackground()
    }

    /**
     * Sensor playback stops while the screen is not visible, and onStart subscribes again.
     */
    override fun onStop() {
        super.onStop()
        sensorsPlayDisposable?.dispose()
    }

    override fun onResume() {
        // mContainer is assigned first, so fullscreen works from this point on.
        mContainer = findViewById<LinearLayout>(R.id.container)
        super.onResume()
        onForeground()
        mainViewModel.notifyPropertyChanged(7)
        mainViewModel.notifyPropertyChanged(27)
        mainViewModel.notifyPropertyChanged(5)
        // Settings and the tutorial overlay are refreshed on every return, because other screens
        // can change the animation setting and the static tutorial flags.
        initSettings()
        if (isTuto) {
            tuto()
        } else {
            removeTuto()
            findViewById<ConstraintLayout>(R.id.LlSetup).setVisibility(View.VISIBLE)
        }


    }

    /**
     * Only the first saved setting is read, as the animation flag. An empty list keeps the current
     * value.
     */
    private fun initSettings() {
        val settings = SavedSharedPreference.getSettings(this)
        if (!settings.isEmpty()) {
            SettingsAppActivity.Companion.animation = settings[0]
            Log.e("pref", (settings[0]).toString())
        }
    }

    /**
     * Home toggles the drawer, skip and end both ask before leaving the tutorial, and unknown
     * items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                val drawer = findViewById<DrawerLayout>(R.id.drawer)
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START)
                } else {
                    drawer.openDrawer(GravityCompat.START)

                }
            }
            R.id.skip, R.id.end -> {
                showStopTutoDialog()
            }
            R.id.settings -> SettingsAppActivity.start(this)
            else ->
                return super.onOptionsItemSelected(item)

        }
        return true
    }

    /**
     * Confirming leaves the tutorial: isTuto is cleared, the overlay is removed and sensor
     * playback starts, since onStart skipped it during the tutorial. Every way out of the dialog
     * restores fullscreen.
     */
    private fun showStopTutoDialog() {
        val dialog = androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.title_popup_helper)
                .setMessage(R.string.tuto_retry)
                .setPositiveButton(R.string.ok) { dialogInterface, i ->
                    isTuto = false
                    removeTuto()
                    initSensors()
                    findViewById<ConstraintLayout>(R.id.LlSetup).setVisibility(View.VISIBLE)

                    fullscreen()

                }
                .setNegativeButton(R.string.logout_dialog_cancel) { dialogInterface, i ->
                    fullscreen()
                    dialogInterface.dismiss()
                }
                .setOnCancelListener {
                    fullscreen()

                }.show()
    }

    /**
     * Confirming logs out, starts onboarding, sets isTuto so the tutorial runs at the next
     * onResume, and clears the saved user name. This activity is not finished here.
     */
    private fun showDisconnectDialog() {
        val dialog = AlertDialog.Builder(this)

        dialog.setTitle(resources.getString(R.string.logout_dialog_title))
        dialog.setMessage(resources.getString(R.string.logout_dialog_message))
                .setCancelable(true)
                .setPositiveButton(resources.getString(R.string.main_menu_disconnect)) { _, _ ->
                    authInteractor.logout(false)
                    OnboardActivity.start(this)
                    MainActivity.isTuto = true
                    MainActivity.isConfigured = false
                    MainActivity.isConfigured = false
                    SavedSharedPreference.clearUserName(this)
                    fullscreen()
                }
                .setNegativeButton(resources.getString(R.string.logout_dialog_cancel)) { dialogInterface, _ ->
                    dialogInterface.cancel()
                    fullscreen()
                }
                .setOnCancelListener {
                    fullscreen()
                }

        val alert = dialog.create()
        alert.show()

    }


    /**
     * Tears down what onViewCreated set up: the sensor stream, the native engine, the connectivity
     * receiver and both service bindings. unregisterReceiver and unbindService throw
     * IllegalArgumentException for a receiver or connection that is not registered, so this relies
     * on onViewCreated having run.
     */
    override fun onDestroy() {
        super.onDestroy()
        sensorsPlayDisposable?.dispose()
        Cleanup()
        unregisterReceiver(internetReceiver)
        unbindService(Data.connection)
        unbindService(Data.playbackConnection)
    }

    /**
     * replace removes every fragment in fragment_container and adds the new one. Nothing goes on
     * the back stack, so Back never returns to an earlier fragment.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    /**
     * Navigation entry points for the fragments. Each builds a new fragment instance, so no
     * fragment state is kept between switches.
     */
    fun goToPlayFragment() {
        showFragment(PlayFragment.newInstance())
    }

    fun goToRecordFragment() {
        showFragment(RecordFragment.newInstance())
    }

    fun goToImproveView(lessonUuid: Int) {
        showFragment(ImproveFragment.newInstance(lessonUuid))
    }

    fun goToStatsView(lessonUuid: Int) {
        showFragment(StatsFragment.newInstance(lessonUuid))
    }

    fun returnToCatalogue() {
        showFragment(CatalogueFragment.newInstance())
    }

    fun goToPlayback(playbackUuid: Int) {
        // A premium backing track opens the billing screen for users without premium, as the
        // player's next and previous buttons do.
        val playback = runBlocking(Dispatchers.IO) { Data.playbackDao.getPlayback(playbackUuid) }
        if (playback != null && playback.isPremium && !BillingManager.isPremium()) {
            BillingActivity.start(this)
        } else {
            showFragment(PlaybackFragment.newInstance(playbackUuid))
        }
    }

    fun returnToCataloguePlayback() {
        showFragment(PlaybackCatalogueFragment.newInstance())
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the bottom menu, e.g. while a fragment shows a
     * hint or a panel over the whole screen.
     */
    fun onHideMenu(visibility: Int) {
        findViewById<View>(R.id.bottom_navigation).setVisibility(visibility)
    }

    /**
     * Fragments register here to receive OnInternetChange. A fragment that never calls onDetach
     * stays in the list and keeps receiving calls.
     */
    fun onAttach(listener: FragmentEventsListener) {
        fragmentEventsListeners.add(listener)
    }

    fun onDetach(listener: FragmentEventsListener) {
        fragmentEventsListeners.remove(listener)
    }

    /**
     * Registered for CONNECTIVITY_ACTION in onViewCreated. Each broadcast refreshes internetStatus
     * first, so listeners read the new value.
     */
    private val internetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateInternetStatus()
            for (listener in fragmentEventsListeners) {
                listener.OnInternetChange()
            }
        }
    }

    private fun updateInternetStatus() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network, which also gives 0.
        internetStatus = if (connectivityManager.activeNetworkInfo?.isConnected == true) 1 else 0
    }

    /**
     * Selects the kit played on screen: MusicService loads its sound bank on the next
     * changeAudio, and its hitboxes (x, y, width, height on the 1920 x 1080 kit picture) become
     * screen fractions.
     */
    fun setKit(uuid: Int) {
        MusicService.kit = uuid
        SavedSharedPreference.setKit(this, uuid)
        // Room refuses queries on the main thread.
        kitData = runBlocking(Dispatchers.IO) { Data.kitDao.get(uuid) } ?: return
        // Reached only when a row with this uuid exists. Otherwise the return keeps the previous
        // kitData, instrumentJson and boxes, while MusicService.kit and the preference already
        // hold the new uuid.
        instrumentJson = JSONArray(kitData.instruments)
        boxes = arrayListOf()
        for (i in 0 until instrumentJson.length()) {
            val hitbox = instrumentJson.getJSONObject(i).getJSONArray("hitbox")
            // For example, hitbox [960, 540, 480, 270] gives left 0.5, top 0.5, right 0.75 and
            // bottom 0.75.
            val left = hitbox.getInt(0) / 1920f
            val top = hitbox.getInt(1) / 1080f
            boxes.add(floatArrayOf(left, top, left + hitbox.getInt(2) / 1920f, top + hitbox.getInt(3) / 1080f))
        }
    }

    /**
     * Records a note of the current screens into the MIDI track, as playSound does: time is in
     * seconds since startMs. Sensor packets arrive on several threads at once.
     */
    @Synchronized
    fun addNote(note: Int, velocity: Int, time: Double) {
        // time in seconds × 1,000,000 gives microseconds; @Synchronized locks on this activity
        // instance. For example, 1.5 s with resolution 480 and mpqn 500000 gives 1440 ticks, the
        // same as the touch path gives for 1500 ms.
        val midiPos = (time * 1000 * 1000 * Constants.resolution / Constants.mpqn).toLong()
        midiTrack.insertEvent(NoteOn(midiPos, 9, note, velocity))
        midiTrack.insertEvent(NoteOff(midiPos + 1, 9, 35, 0))
    }

    /**
     * A sensor starts connecting: its hits are played by MusicService, which stays bound.
     */
    fun onConnectingSensor() {
        bindService(Intent(this, MusicService::class.java), Data.connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Same as fullscreen, under a second name.
     */
    fun fullScreen() {
        fullscreen()
    }

    /**
     * Shares a recording as a video: SendFileRunnable converts it, trims the bundled video to its
     * length, merges both and calls shareVideo. The loading panel stays until the share opens.
     */
    fun dynExport(midiFile: File) {
        // filePath is set before the thread starts, so the new thread sees the value. The panel is
        // shown on the main thread before the work begins.
        filePath = midiFile.path
        findViewById<ConstraintLayout>(R.id.loadingPanel).setVisibility(View.VISIBLE)
        Thread(SendFileRunnable(this)).start()
    }

    fun shareVideo(path: String) {
        MediaScanShareClient(this, File(path))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the Bluetooth or location prompt that SensorManager opened: the scan it could
        // not start then starts once both are on.
        if (requestCode == SensorManager.REQUEST_ENABLE_BT || requestCode == SensorManager.REQUEST_ENABLE_LOCATION) {
            // Both flags are read again here, because the user may have refused either prompt.
            SensorManager.bleEnabled = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
            SensorManager.locationEnabled = (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (SensorManager.bleEnabled && SensorManager.locationEnabled) {
                SensorManager.startScan(this)
            }
        }
    }

    /**
     * Native functions of the library loaded in init. initAudio calls Init, then CreateAudioPlayer
     * once per instrument, OpenFile once per intensity level of that instrument, and finally
     * StartEngine.
     */
    external fun Init()

    external fun CreateAudioPlayer(samplerate: Int, intensityCount: Int)

    /**
     * index is the instrument id and indexIntensity the level counted from 0, the same pair Play
     * receives.
     */
    external fun OpenFile(path: String, offset: Int, length: Int, index: Int, indexIntensity: Int)

    /**
     * Called from touches at the top level and from sensor notes at a level derived from velocity,
     * both on the main thread.
     */
    external fun Play(index: Int, indexIntensity: Int)

    external fun StartEngine(samplerate: Int, buffersize: Int)

    /**
     * Called in onDestroy after the sensor stream is disposed, so no sensor hit reaches Play
     * afterwards.
     */
    external fun Cleanup()

    /**
     * onBackground and onForeground are called from onPause and onResume.
     */
    external fun onBackground()

    external fun onForeground()

    /**
     * Puts the overlay back to the first tutorial step with the setup buttons outlined, as tuto's
     * last branch does, without touching the menu, the title or the static flags.
     */
    fun resetTuto() {
        (findViewById<LinearLayout>(R.id.LlMainTuto)).setVisibility(View.VISIBLE)
        (findViewById<LinearLayout>(R.id.LlMainConfigurationTuto)).setVisibility(View.GONE)
        (findViewById<LinearLayout>(R.id.LlTutoArray)).setScaleX(1F)
        (findViewById<LinearLayout>(R.id.LlTutoArray)).setScaleY(1F)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsCo)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
        (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
        (findViewById<LinearLayout>(R.id.LlBtnSensorsOff)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())
        (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setBackgroundResource(R.drawable.btn_accent_outline_rounded)
        (findViewById<LinearLayout>(R.id.LlBtnSetUp)).setPadding(getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt(), getResources().getDimension(R.dimen.global_margin).toInt())

    }

}
