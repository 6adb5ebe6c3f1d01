/*
 * Drives the play screen. Touches on the drum picture and notes from connected sensors play sounds
 * and animations, and while recording both paths add timed notes to the activity's track. When
 * recording stops, a dialog names the MIDI file and writes it. In configuration mode the same
 * touch handler picks an instrument instead; the sensors that suit it are then filtered and
 * taught, erased or set up for hi-hat through one shared handler, while begin, reset and end drive
 * the waiting UI. isRec, isConfiguring, startMs, modulo and each sensor's decalage are shared
 * between these paths, and onAttach must run first because nearly every method reads myActivity.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ixvazo.sdk.DrumInfoHandler
import ixvazo.sdk.DrumKit
import ixvazo.sdk.DrumKitHandler
import ixvazo.sdk.DrumKitInfo
import ixvazo.sdk.DrumKitInfoHandler
import ixvazo.sdk.MsgManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.adapter.KitListAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.manager.SensorManager.connectedSensors
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.dao.KitDao
import com.norlevik.ixrerel.room.dao.LessonDao
import com.norlevik.ixrerel.room.dao.PresetDao
import com.norlevik.ixrerel.room.dao.SessionDao
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.serviceApi.dataClass.response.RemoteUuidResponse
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.MainActivity.Companion.firebaseAnalytics
import com.norlevik.ixrerel.ui.MainActivity.Companion.startMs
import com.norlevik.ixrerel.ui.setPresetRemoteUuid
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.dialog_name_midi.view.*
import kotlinx.android.synthetic.main.fragment_play.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Besides its own views, the fragment receives sensor data, write confirmations and disconnects as
 * a SensorManager listener, and preset upload results as an ApiManager listener. Both
 * registrations last from onAttach to onDetach.
 */
class PlayFragment : Fragment(), SensorManager.SensorManagerListener, ApiManager.ApiManagerListener {

    lateinit var adapter: KitListAdapter
    lateinit var db: AppDataBase
    /**
     * Shared animator for the waiting dots in beginConfig, which installs its listener; EndConfig
     * cancels it. The when block in that listener handles the values 0 to 3.
     */
    val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), 0, 3)
    /**
     * Set only by the touch handler in configuration mode, so initConfig, learnWith, onRemove and
     * the erase dialogs must not run before a configurable instrument was touched, or this
     * lateinit read throws.
     */
    private lateinit var configInstrument: Instrument
    /**
     * True from initMidi until the save dialog closes. It decides whether touches and sensor notes
     * are also added to the recording, and which branch save() takes.
     */
    private var isRec = false
    lateinit var myActivity: MainActivity
    /**
     * Set by configSensor while sensors are learning an instrument, and cleared by initConfig and
     * by onDisconnected. onReset only erases while it is true.
     */
    var isInConfig = false
    var isInConfigInstView = false
    /**
     * Switches the touch handler from playing notes to choosing an instrument to configure. It is
     * set when a preset kit is picked for a new session.
     */
    var isConfiguring = false
    var uidPreset: Int = -1
    var isActiveMetronome = false
    /**
     * Number of 8192 ms sensor timestamp periods already elapsed in the current recording.
     * initMidi resets it to 0 and onDataReceived multiplies by it.
     */
    var modulo = 0
    /**
     * Counter of sensors involved in a kit read or a configuration; beginConfig shows it in the
     * progress text.
     */
    var nbSensor = 0
    /**
     * Last absolute note delay computed in onDataReceived, sensor offset included. It is compared
     * with the next one to tell whether a timestamp belongs to the previous period.
     */
    private var befdelms: Long = 0
    private var isOpenBpm = false
    private var closeConfigHint: (View.OnClickListener)? = null
    private var closeRecord: (View.OnClickListener)? = null
    private var closeRememberKit: (View.OnClickListener)? = null
    private lateinit var filteredSensor: List<Sensor>
    var connectedSensorSize: Int = 0
    /**
     * Number of reset-clock confirmations received since initMidi. Only the first one (value 0)
     * fixes startMs and starts the chronometer.
     */
    private var resetSensor: Int = 0
    var isLoopCanceled: Boolean = false

    /**
     * Each of these getters asks db for its DAO on every read, so db must be set before any of
     * them is used.
     */
    val presetDao: PresetDao
        get() = db.presetDao()

    val kitDao: KitDao
        get() = db.kitDao()

    val lessonDao: LessonDao
        get() = db.lessonDao()

    val sessionDao: SessionDao
        get() = db.sessionDao()

    var runnable: Runnable = NoOpRunnable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_play, container, false)
    }

    /**
     * Wires every control of the screen, then shows the first drum hint if it is enabled.
     * Listeners that reference closeRecord or closeConfigHint read those fields at click time, so
     * their later assignment in this method is what runs.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        firebaseAnalytics?.setCurrentScreen(myActivity, "play", "play fragment")
        uidPreset = SavedSharedPreference.getSavedPreset(myActivity)
        // Assigning tempo goes through its delegate, so each new view starts at 60 shown and sent
        // to the native metronome.
        tempo = 60
        ChronoRecTime.text = ""
        // Toggles the tempo panel and swaps the arrow icon; isOpenBpm is flipped after the branch,
        // so the branch reads the state before the click.
        imgOpenCloseBpm.setOnClickListener {
            if (isOpenBpm) {
                LlBpm.visibility = View.GONE
                imgOpenCloseBpm.setImageResource(R.drawable.ic_expand_more)
            } else {
                LlBpm.visibility = View.VISIBLE
                imgOpenCloseBpm.setImageResource(R.drawable.ic_expand_less)
            }
            isOpenBpm = !isOpenBpm
        }

        // The tint goes to the highlight color unless the current tint compares equal to it, and
        // then it is cleared to transparent. Android M and later use the accent color, older ones
        // the metronome color.
        imgMetronome.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imgMetronome.backgroundTintList = if (imgMetronome.backgroundTintList != ColorStateList.valueOf(
                        resources.getColor(R.color.accent)
                    )
                ) {
                    ColorStateList.valueOf(resources.getColor(R.color.accent))
                } else {
                    ColorStateList.valueOf(Color.TRANSPARENT)
                }
            } else {
                imgMetronome.backgroundTintList = if (imgMetronome.backgroundTintList != ColorStateList.valueOf(
                        resources.getColor(R.color.metronome)
                    )
                ) {
                    ColorStateList.valueOf(resources.getColor(R.color.metronome))
                } else {
                    ColorStateList.valueOf(Color.TRANSPARENT)
                }
            }
            // After the flag flips, the music service is started if there is one and the new flag
            // is passed to the native metronome.
            isActiveMetronome = !isActiveMetronome
            Data.musicService?.native_onStart()
            setIsActiveMetronome(isActiveMetronome)
        }
        imgAddTempo.setOnClickListener {
            // The check comes before the step, so tempo tops out at 200.
            if (tempo < 200) {
                tempo++
            }
        }
        imgAddTempo.setOnLongClickListener(TempoUpLongClickListener(this))
        imgReduceTempo.setOnClickListener {
            // The check comes before the step, so tempo bottoms out at 30.
            if (tempo > 30) {
                tempo--
            }
        }
        imgReduceTempo.setOnLongClickListener(TempoDownLongClickListener(this))
        imgList.setOnClickListener { myActivity.goToRecordFragment() }

        // One tap handler for both the chronometer and the record icon. While recording it stops
        // and saves. Otherwise it either shows three record hints first, whose close handler then
        // starts recording, or starts at once through save().
        val record = View.OnClickListener {
            if (isRec) {
                save()
            } else if (SavedSharedPreference.getRecordHint(myActivity)) {
                val listSlide: MutableList<ArrayList<String>> = mutableListOf(arrayListOf("none", "hint_record_1"), arrayListOf("none", "hint_record_2"), arrayListOf("none", "hint_record_3"))
                CLHint.setOnClickListener(closeRecord)
                imgCloseHint.setOnClickListener(closeRecord)

                myActivity.onHideMenu(View.GONE)

                val adapter = HintAdapter()
                adapter.submitList(listSlide)
                VPHint.adapter = adapter
                CLHint.visibility = View.VISIBLE
                wormDotHint.setViewPager2(VPHint)
            } else {
                save()
            }
        }

        // Runs when a preset kit is picked. It stores the inverse of the "no more hints" switch,
        // turns playing off, enters instrument-selection mode, puts every connected sensor into
        // learning and rebuilds the drum view.
        val proceedBootSession = View.OnClickListener {
            CLHint.visibility = View.GONE
            SavedSharedPreference.setNewPresetHint(myActivity, !swNoMoreHint.isChecked)
            swNoMoreHint.isChecked = false
            Data.playable = false
            isConfiguring = true
            for (s in connectedSensors) {
                s.startLearn()
            }
            init()
            CLPreKit.visibility = View.GONE
        }

        // Toggles the preset kit list. The second onHideMenu call decides the final menu state:
        // hidden while the list is visible. The capsule button turns into a red close button and
        // the recording controls are hidden.
        val bootRec = View.OnClickListener {
            CLHint.visibility = View.GONE
            myActivity.onHideMenu(View.VISIBLE)
            SavedSharedPreference.setKitPresetHint(myActivity, !swNoMoreHint.isChecked)
            swNoMoreHint.isChecked = false
            CLPreKit.visibility = if (CLPreKit.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            myActivity.onHideMenu(if (CLPreKit.visibility == View.VISIBLE) View.GONE else View.VISIBLE)
            adapter.notifyDataSetChanged()
            LlCapsule.background = myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
            txtCapsule.text = getString(R.string.close)
            txtCapsule.setTextColor(myActivity.getColor(R.color.googleRed))
            imgCapsule.setImageResource(R.drawable.ic_close)
            imgCapsule.setColorFilter(myActivity.getColor(R.color.googleRed))
            LlSepareRec.visibility = View.GONE
            ChronoRecTime.visibility = View.GONE
            icRec.visibility = View.GONE
        }

        val actionCapsule = PlayFragmentOnViewCreatedClickCapsule1(this, bootRec)

        ChronoRecTime.setOnClickListener(record)
        icRec.setOnClickListener(record)
        drumView.setOnTouchListener(changeColorListener)

        LlCapsule.setOnClickListener(actionCapsule)
        ListPreKit.onItemClickListener = PlayFragmentOnViewCreated8(this, proceedBootSession)

        // Switches the list adapter to kits only when it shows presets, recoloring the two tabs; a
        // tap on the active tab does nothing.
        LlKit.setOnClickListener {
            if (!adapter.isKit) {
                txtKit.setTextColor(myActivity.getColor(R.color.accent))
                imgKit.clearColorFilter()
                txtPreset.setTextColor(myActivity.getColor(R.color.white))
                imgPreset.setColorFilter(myActivity.getColor(R.color.white))
                adapter.isKit = !adapter.isKit
                adapter.notifyDataSetChanged()
            }
        }

        ClConfigInstrument.setOnClickListener(PlayFragmentOnViewCreated10)

        // Mirror of the kit tab: switches the adapter to presets only when it currently shows
        // kits.
        LlPreset.setOnClickListener {
            if (adapter.isKit) {
                txtKit.setTextColor(myActivity.getColor(R.color.white))
                imgKit.setColorFilter(myActivity.getColor(R.color.white))
                txtPreset.setTextColor(myActivity.getColor(R.color.accent))
                imgPreset.clearColorFilter()
                adapter.isKit = !adapter.isKit
                adapter.notifyDataSetChanged()
            }
        }

        LlBtnDelete.setOnClickListener {
            deleteSensor()
        }

        LlBtnConfig.setOnClickListener {
            configSensor()
        }

        LlBtnReconfig.setOnClickListener {
            reconfigSensor()
        }

        closeRecord = View.OnClickListener {
            CLHint.visibility = View.GONE
            SavedSharedPreference.setRecordHint(myActivity, !swNoMoreHint.isChecked)
            swNoMoreHint.isChecked = false
            save()
        }
        // Closing the angles hint saves the inverse of the switch and then opens the configuration
        // panel for the instrument the touch handler stored just before the hint was shown.
        closeConfigHint = View.OnClickListener {
            CLHint.visibility = View.GONE
            SavedSharedPreference.setAnglesHint(myActivity, !swNoMoreHint.isChecked)
            swNoMoreHint.isChecked = false
            ClConfigInstrument.visibility = View.VISIBLE
            initConfig()
        }
        CLContainerHint.setOnClickListener(PlayFragmentOnViewCreated17)

        // Last step of the two-stage drum hint: only here is the drum hint preference saved and
        // the menu shown again.
        val closeDrumHint = View.OnClickListener {

            CLHint.visibility = View.GONE
            SavedSharedPreference.setDrumHint(myActivity, !swNoMoreHint.isChecked)
            swNoMoreHint.isChecked = false
            myActivity.onHideMenu(View.VISIBLE)
        }

        // First hint's close handler: it shows the second pair of drum slides and makes
        // closeDrumHint the handler for both close targets.
        val closeDrumHint2 = View.OnClickListener {
            val listSlide: MutableList<ArrayList<String>> = mutableListOf(arrayListOf("true", "tutoezrecalibrate", "hint_drum_2"), arrayListOf("true", "tutoezrecalibrate", "hint_drum_2_2"))
            CLHint.setOnClickListener(closeDrumHint)
            imgCloseHint.setOnClickListener(closeDrumHint)
            myActivity.onHideMenu(View.GONE)

            val adapter = HintAdapter()
            adapter.submitList(listSlide)
            VPHint.adapter = adapter
            CLHint.visibility = View.VISIBLE
            wormDotHint.setViewPager2(VPHint)
        }

        if (SavedSharedPreference.getDrumHint(myActivity)) {
            val listSlide: MutableList<ArrayList<String>> = mutableListOf(arrayListOf("true", "tutoezangles", "hint_drum_1"), arrayListOf("true", "tutoezangles", "hint_drum_1_2"))
            CLHint.setOnClickListener(closeDrumHint2)
            imgCloseHint.setOnClickListener(closeDrumHint2)
            myActivity.onHideMenu(View.GONE)

            val adapter = HintAdapter()
            adapter.submitList(listSlide)
            VPHint.adapter = adapter
            CLHint.visibility = View.VISIBLE
            wormDotHint.setViewPager2(VPHint)
        }
    }

    /**
     * Every instrument is marked inactive before the drum view is rebuilt, and the preset list is
     * loaded on a background coroutine so the main thread is not blocked.
     */
    override fun onResume() {
        fullScreen()

        for (instrument in DrumHelper.instruments) {
            instrument.status = InstrumentStatus.INACTIVE
        }

        init()
        GlobalScope.launch {
            loadPresetList()
        }
        super.onResume()
    }

    /**
     * Passed as a DrumInfoHandler to every learn, hi-hat and erase call on the sensors, so their
     * results all come back through this single object.
     */
    private var configHandler = PlayFragmentConfigHandler(this)

    /**
     * Toggles recording. Stopping resets every sensor's offset to -1, logs the duration, and asks
     * for a name in a dialog; OK, Cancel and back each clear isRec and restore full screen.
     * Starting logs the event and calls initMidi. If the analytics instance is missing it is
     * created, and the user id is set before logging.
     */
    fun save() {
        if (isRec) {
            for (s in connectedSensors) {
                s.decalage = -1
            }
            icRec.setImageResource(R.drawable.ic_menu_record)
            val bundle = Bundle()
            // The chronometer base is in elapsedRealtime time, so the difference is the run time
            // in ms; 90 s of recording logs 90000.
            bundle.putInt("times", (SystemClock.elapsedRealtime() - ChronoRecTime.base).toInt())
            bundle.putString("time", ChronoRecTime.text.toString())
            if (firebaseAnalytics != null) {
                firebaseAnalytics?.logEvent("stop_midi", bundle)
            } else {
                firebaseAnalytics = FirebaseAnalytics.getInstance(myActivity)
                firebaseAnalytics?.setUserProperty(
                    "uid",
                    SavedSharedPreference.getUserId(myActivity).toString()
                )
                firebaseAnalytics?.logEvent("stop_midi", bundle)
            }
            myActivity.onHideMenu(View.VISIBLE)
            ChronoRecTime.stop()
            ChronoRecTime.text = ""

            val builder = AlertDialog.Builder(myActivity, R.style.alertdialog)
                .setTitle(getString(R.string.dialog_save_midi_title))
            val inflater: LayoutInflater = layoutInflater
            val viewInflated = inflater.inflate(R.layout.dialog_name_midi, null)

            viewInflated.txtInfosPopUp.text = getString(R.string.name_kit)
            val categoryEditText = viewInflated.edtName
            builder.setView(viewInflated)

            // isRec stays true while the dialog is open, so notes that arrive then still reach the
            // recording.
            builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                val name = categoryEditText.text.toString()
                writeMidi(name)
                dialog.dismiss()
                fullScreen()

                isRec = false
            }
            builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
                fullScreen()

                isRec = false
            }

            builder.setOnCancelListener {
                isRec = false
                fullScreen()
            }

            builder.show()

        } else {
            if (firebaseAnalytics != null) {
                firebaseAnalytics?.logEvent("start_midi", Bundle())
            } else {
                firebaseAnalytics = FirebaseAnalytics.getInstance(myActivity)
                firebaseAnalytics?.setUserProperty("uid", SavedSharedPreference.getUserId(myActivity).toString())
                firebaseAnalytics?.logEvent("start_midi", Bundle())
            }
            initMidi()
            icRec.setImageResource(R.drawable.ic_stop)
        }
    }

    /**
     * Maps a touch to an instrument through the activity's box list. Each box is [left, top,
     * right, bottom] as fractions of the real screen size, and boxes[i] must describe the same
     * instrument as instrumentJson[i]. The scan goes from the last box down and the null check
     * keeps the first hit, so later boxes win where they overlap. Example: a touch at x = 540 on a
     * 1080 px wide screen tests 0.5 against the bounds; an edge exactly on a bound is outside.
     */
    private val changeColorListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    val wm = myActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = wm.defaultDisplay
                    val size = Point()
                    display.getRealSize(size)
                    val x = event.x
                    val y = event.y
                    val displayMetrics = DisplayMetrics()
                    val display2 = myActivity.windowManager
                    display2.defaultDisplay.getMetrics(displayMetrics)
                    val width = size.x
                    val height = size.y
                    var isIn: JSONObject? = null
                    var i = myActivity.boxes.size - 1
                    while (i >= 0) {
                        val index = myActivity.boxes[i]
                        if (isIn == null &&
                            x / width > index[0] &&
                            y / height > index[1] &&
                            x / width < index[2] &&
                            y / height < index[3]
                        ) {
                            // In play mode the hit is animated and played at velocity 127. While
                            // recording it is added at its delay since startMs in seconds, so 1500
                            // ms becomes 1.5.
                            isIn = myActivity.instrumentJson[i] as JSONObject
                            if (!isConfiguring) {
                                animateSound(
                                    resources.getIdentifier(
                                        isIn.getString("img"),
                                        "id",
                                        myActivity.packageName
                                    )
                                )
                                Data.musicService?.playNote(isIn.getInt("note"), 127)
                                if (isRec) {
                                    val delta = Date().time - MainActivity.startMs
                                    myActivity.addNote(isIn.getInt("note"), 127, delta / 1000.0)
                                }
                            } else {
                                val touchedInstrument = DrumHelper.getInstrumentByNote(isIn.getInt("note"))

                                // Decides whether the touched instrument can be configured with
                                // the sensors present. A hi-hat pedal needs a left-foot hi-hat
                                // sensor; a double bass or note 36 never opens the panel; anything
                                // else needs a hand sensor.
                                val sensorInSensorPedal = if (touchedInstrument.isCharlestonPedal) {
                                    connectedSensors.any { it.sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_FOOT ||
                                            it.sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL
                                    }
                                } else if (touchedInstrument.isDoubleBass || touchedInstrument.note == 36) {
                                    false
                                } else {
                                    connectedSensors.any { it.sensorRole == SensorRole.LEFT_HAND ||
                                            it.sensorRole == SensorRole.RIGHT_HAND
                                    }
                                }

                                if (sensorInSensorPedal) {
                                    if (SavedSharedPreference.getAnglesHint(myActivity)) {
                                        val listSlide: MutableList<ArrayList<String>> = mutableListOf(arrayListOf("none", "hint_config_angles"))
                                        CLHint.visibility = View.VISIBLE
                                        CLHint.setOnClickListener(closeConfigHint)
                                        imgCloseHint.setOnClickListener(closeConfigHint)
                                        myActivity.onHideMenu(View.GONE)

                                        val adapter = HintAdapter()
                                        adapter.submitList(listSlide)
                                        VPHint.adapter = adapter
                                        CLHint.visibility = View.VISIBLE
                                        wormDotHint.setViewPager2(VPHint)

                                        isInConfigInstView = true
                                        configInstrument = DrumHelper.getInstrumentByNote(isIn.getInt("note"))
                                    } else {
                                        ClConfigInstrument.visibility = View.VISIBLE
                                        isInConfigInstView = true
                                        configInstrument = DrumHelper.getInstrumentByNote(isIn.getInt("note"))
                                        initConfig()
                                    }
                                }
                            }
                        }
                        i--
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false
        }
    }

    /**
     * Starts a recording. With sensors, one thread per sensor sends the reset-clock request; all
     * threads are created before any starts, and startMs is fixed later by the first confirmation
     * in onWritedCharacteristic. Without sensors, startMs is now and the chronometer starts on the
     * calling thread.
     */
    private fun initMidi() {
        modulo = 0
        // The notes go to MainActivity's track (addNote), which its Kotlin writer saves.
        myActivity.initMidi()
        val threadArray = arrayListOf<Thread>()
        if (connectedSensors.size > 0) {
            resetSensor = 0
            for (sensor in connectedSensors) {
                val r = Thread(ResetClockRunnable(sensor))
                threadArray.add(r)
            }
        } else {
            startMs = Date().time
            ChronoStartRunnable(this).run()
        }
        for (thread in threadArray) {
            thread.start()
        }
        isRec = true
        myActivity.onHideMenu(View.GONE)
        startRec()
    }

    /**
     * Builds Music/Ixrerel/<name>.mid on public external storage. The native recorder is stopped
     * with Constants.bpm and that path, then the activity writes its own file under the same name.
     * An IOException from either call is printed and the dialog still closes.
     */
    private fun writeMidi(name: String) {

        // mkdir creates only one level, so Music, Music/Ixrerel and Favorite are created in that
        // order.
        var path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            .absolutePath
        val dir = File(path)
        if (!dir.exists()) {
            println("created my dir: " + dir.mkdir())
        }
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            .absolutePath + "/Ixrerel"
        val dirIxrerel = File(path)
        if (!dirIxrerel.exists()) {
            println("created my dir: " + dirIxrerel.mkdir())
        }
        val dirFav = File("$path/Favorite")
        if (!dirFav.exists()) {
            println("created my dir: " + dirFav.mkdir())
        }
        path += "/$name.mid"
        val outputFile = File(path)
        try {
            stopRec(Constants.bpm, outputFile.path)
            myActivity.writeMidi(name)
        } catch (e: IOException) {
            System.err.println(e)
        }
    }

    /**
     * Declared external: the bodies live in native code bound through JNI, as for the other three
     * declarations below.
     */
    external fun startRec()

    external fun stopRec(bpm: Double, path: String)

    external fun setMetronomeValue(bpm: Int)

    external fun setIsActiveMetronome(isActiveMetronome: Boolean)

    /**
     * Every change, whether from clicks or the long-press repeats on the main thread, is shown in
     * txtTempo and pushed to the native metronome.
     */
    var tempo: Int by TempoObservable(60, this)

    /**
     * Every assignment, even of the same value, swaps the button set. Success shows reconfigure
     * and delete, failure shows only configure.
     */
    var configSensorSuccess: Boolean by Delegates.observable(false) { _, _, success ->
        LlBtnConfig.visibility = if (success) View.GONE else View.VISIBLE
        LlBtnReconfig.visibility = if (success) View.VISIBLE else View.GONE
        LlBtnDelete.visibility = if (success) View.VISIBLE else View.GONE
    }

    /**
     * Plays the instrument animation only on Android O and later; on older versions, or when no
     * view has that id, nothing happens. The animation is posted to the UI thread, so sensor
     * callbacks may call this from any thread.
     */
    private fun animateSound(imageId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val image = view?.findViewById<ImageView>(imageId)
            myActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    image?.startAnimation(
                        AnimationUtils.loadAnimation(
                            myActivity,
                            R.anim.anim_instrument
                        )
                    )
                }
            })
        }
    }

    /**
     * Rebuilds the drum view. The background is read from assets as instruments/<kit
     * id>_<background>.jpg. Each instrumentJson entry gets a full-size ImageView whose id is the
     * resource id named by its img field. Notes assigned to a connected sensor use the plain PNG,
     * the others the inactive suffix; with kit id 3 and img snare that is instruments/3_snare.png.
     * Any exception, such as a missing asset, is caught and ignored, so the view keeps whatever
     * was built.
     */
    fun init() {
        try {
            if (drumView != null) {
                drumView.removeAllViews()
                drumView.background =
                    myActivity.assets.open("instruments/" + myActivity.kitData.id + "_" + myActivity.kitData.background + ".jpg").use {
                        Drawable.createFromStream(it, null)
                    }
                val noteArray = arrayListOf<Int>()
                for (sensor in connectedSensors) {
                    noteArray.addAll(sensor.noteInstrument)
                }
                // The image views are added on the UI thread in JSON order, so later entries draw
                // on top, which matches the touch scan preferring later boxes.
                myActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        for (i in 0 until myActivity.instrumentJson.length()) {
                            val isIn = myActivity.instrumentJson[i] as JSONObject
                            val imageView = ImageView(myActivity)
                            imageView.id = resources.getIdentifier(
                                isIn.getString("img"),
                                "id",
                                myActivity.packageName
                            )
                            imageView.background =
                                if (noteArray.contains(isIn.getInt("note"))) myActivity.assets.open("instruments/" + myActivity.kitData.id + "_" + isIn.getString(
                                        "img"
                                    ) + ".png").use { Drawable.createFromStream(it, null) }
                                else myActivity.assets.open("instruments/" + myActivity.kitData.id + "_" + isIn.getString(
                                        "img"
                                    ) + InstrumentStatus.INACTIVE.imageSuffix + ".png").use { Drawable.createFromStream(it, null) }
                            drumView.addView(imageView, layoutParams)
                        }
                    }
                })
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Applies sticky immersive mode to the container. Every dialog exit path calls it again so the
     * screen returns to full screen afterwards.
     */
    fun fullScreen() {
        container.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE
                or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    /**
     * Registers with both managers, then takes the context as MainActivity; any other host
     * activity fails with a ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SensorManager.onAttach(this)
        ApiManager.onAttach(this)
        myActivity = context as MainActivity
    }

    /**
     * The native metronome is switched off before unregistering, so it does not keep running after
     * the fragment leaves.
     */
    override fun onDetach() {
        super.onDetach()
        setIsActiveMetronome(false)
        SensorManager.onDetach(this)
        ApiManager.onDetach(this)
    }

    /**
     * Stores the server's uuid on the local preset in a background coroutine.
     */
    override fun onSetPresetSuccess(remoteUuidResponse: RemoteUuidResponse, localPreset: Preset) {
        GlobalScope.launch {
            setPresetRemoteUuid(localPreset, remoteUuidResponse)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlayFragment {
            return PlayFragment()
        }
    }

    /**
     * data[3] is the note and data[4] the velocity. Every entry whose note matches is animated.
     * The image of the entry with note 38 is remembered, and notes 40 and 37 also animate that
     * image. While recording, the delay is rebuilt on a separate thread.
     */
    override fun onDataReceived(data: ByteArray, sensor: Sensor) {
        var imgClosedHH = ""
        for (i in 0 until myActivity.instrumentJson.length()) {
            val isIn = myActivity.instrumentJson[i] as JSONObject
            if (data[3].toInt() == isIn.getInt("note")) {
                animateSound(resources.getIdentifier(isIn.getString("img"), "id", myActivity.packageName))
            }
            if (isIn.getInt("note") == 38) {
                imgClosedHH = isIn.getString("img")
            }
        }
        if (data[3].toInt() == 40 || data[3].toInt() == 37) {
            animateSound(resources.getIdentifier(imgClosedHH, "id", myActivity.packageName))
        }
        if (isRec) {
            val r = Thread {
                // Inside the lambda, this is the fragment, so every note thread takes the same
                // lock and updates befdelms one at a time, though the threads may run in any
                // order.
                synchronized(this) {
                    // Sensor timestamp wraps every 8192 ms; rebuild the absolute delay from the current period
                    var deltams = (0x00007F and data[1].toInt()) + 128 * (0x00003F and data[0].toInt()).toLong()
                    // The raw value is the low 6 bits of data[0] times 128 plus the low 7 bits of
                    // data[1], so it is at most 63 * 128 + 127 = 8191. Example: data[0] = 5 and
                    // data[1] = 16 give 656, and with modulo 2 this becomes 656 + 16384 = 17040 ms.
                    deltams += modulo * 8192
                    // A delay that lies ahead of the wall clock and is smaller than the previous
                    // one is moved back one period. Example: 17040 ms with modulo 2, while startMs
                    // + 17040 is still in the future, becomes 8848. Adding a decalage of 12 then
                    // gives 8860 ms, added as 8.86 s.
                    if (startMs + deltams > Date().time && deltams < befdelms && modulo > 0) {
                        deltams -= 8192
                    }
                    deltams += sensor.decalage
                    befdelms = deltams
                    myActivity.addNote(data[3].toInt(), data[4].toInt(), deltams / 1000.0)
                }
            }
            r.start()
        }
    }

    /**
     * Reacts only to the reset-clock message. The first confirmation fixes startMs and starts the
     * chronometer on the UI thread. Each sensor's decalage is its confirmation time minus startMs:
     * a sensor confirming at 1000 ms and another at 1012 ms get 0 and 12.
     */
    override fun onWritedCharacteristic(data: ByteArray, sensor: Sensor) {
        if (data.contentEquals(MsgManager().resetClock())) {
            val curr = Date().time

            if (resetSensor == 0) {
                startMs = curr
                myActivity.runOnUiThread(ChronoStartRunnable(this))
            }
            sensor.decalage = curr - startMs
            resetSensor++
        }
    }

    /**
     * On the UI thread, leaves adjust mode and configuration mode if either was on, resetting the
     * icon to play. Kit mode by itself passes the guard but changes nothing.
     */
    override fun onDisconnected() {
        myActivity.runOnUiThread {
            if (imgConfig != null && (myActivity.isInAdjust || isInConfig || adapter.isKit)) {
                if (myActivity.isInAdjust) {
                    imgConfig.setImageResource(R.drawable.ic_play)
                    myActivity.isInAdjust = !myActivity.isInAdjust
                }
                if (isInConfig) {
                    end()
                    imgConfig.setImageResource(R.drawable.ic_play)
                    isInConfig = !isInConfig
                }
            }
        }
    }

    /**
     * Turns the hex kit into bytes, so "1A0F" gives 0x1A and 0x0F, and parses it with DrumKit. It
     * then reassigns at most one left-foot sensor, and gives every connected sensor the kit and a
     * fresh note list taken from its role.
     */
    fun sendKitToSensors(kitByteArray: String) {
        // The kit arrives as a hex string, two characters per byte
        val str: String = kitByteArray
        val len = str.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = (
                    (Character.digit(str[i], 16) shl 4) +
                            Character.digit(str[i + 1], 16)
                    ).toByte()
            i += 2
        }
        val kit = DrumKit()
        kit.parse(data)
        // Only the first matching sensor changes role. A kit whose bass drum id is 35 turns a
        // hi-hat foot sensor into the left-foot bass role. Otherwise, a hi-hat id of 44 turns a
        // left-foot bass sensor back into the hi-hat role.
        if (kit.getBassDrum().getId() == 35) {
            SensorManager.connectedSensors.find {
                it.sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_FOOT
            }
                ?.let {
                    it.sensorRole = SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT
                    it.setId(it.sensorRole)
                }
        } else if (kit.getHihat().getId() == 44) {
            SensorManager.connectedSensors.find {
                it.sensorRole == SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT
            }
                ?.let {
                    it.sensorRole = SensorRole.LEFT_FOOT_HIHAT_ON_FOOT
                    it.setId(it.sensorRole)
                }
        }
        // All instruments are reset to inactive before the per-sensor note lists are rebuilt.
        for (x in DrumHelper.instruments) {
            x.status = InstrumentStatus.INACTIVE
        }
        for (sens in connectedSensors) {
            var containSnare = false
            sens.noteInstrument.clear()
            val noteList = arrayListOf<Int>()
            sens.setDrumKit(kit)
            when (sens.sensorRole) {
                SensorRole.LEFT_HAND -> {
                    val tempNote = kit.leftStick()
                    for (note in 0 until tempNote.size()) {
                        noteList.add(tempNote.get(note).getId())
                    }
                    // A hand with an empty stick list gets note 38 added after the switch, so a
                    // left hand with no stick notes ends with [38].
                    if (tempNote.empty()) {
                        containSnare = true
                    }
                }
                SensorRole.RIGHT_HAND -> {
                    val tempNote = kit.rightStick()
                    for (note in 0 until tempNote.size()) {
                        noteList.add(tempNote.get(note).getId())
                    }
                    if (tempNote.empty()) {
                        containSnare = true
                    }
                }
                SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT,
                SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL -> {
                    noteList.add(36)
                }
                SensorRole.LEFT_FOOT_HIHAT_ON_FOOT,
                SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL -> {
                    noteList.add(44)
                }
                SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT,
                SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL -> {
                    noteList.add(35)
                }
                else -> {
                }
            }
            if (containSnare) {
                noteList.add(38)
            }
            sens.noteInstrument = noteList
        }
    }

    /**
     * Does nothing without sensors. Otherwise nbSensor is reset to 0, and each sensor is asked for
     * its kit with a handler that shares one kit reference and the name.
     */
    fun saveKitFromSensors(name: String) {
        if (connectedSensors.size >= 1) {
            val kit = Ref.ObjectRef<DrumKit>()
            nbSensor = 0
            for (sensor in connectedSensors) {
                sensor.getDrumKit(SaveKitFromSensorsHandler(this, kit, name))
            }
        }
    }

    /**
     * Prepares the panel for configInstrument. The success flag follows its ACTIVE status, which
     * also picks the buttons. Then only the suitable sensors are kept: hi-hat pedal sensors for
     * the hi-hat pedal, other foot sensors for any other pedal, and hand sensors otherwise.
     */
    fun initConfig() {
        isInConfig = false
        configSensorSuccess = configInstrument.status == InstrumentStatus.ACTIVE
        iv_instrument.setImageResource(configInstrument.icon)
        txtTitleInstrument.text = resources.getString(configInstrument.nameRes)
        filteredSensor = connectedSensors
            .asSequence()
            .filter { s ->
                if (configInstrument.isPedale) {
                    if (configInstrument.isCharlestonPedal) s.isHiHatPedal() else s.isNotHiHatPedal()
                } else {
                    s.isOnHand()
                }
            }
            .toList()
        // beginConfig later copies this count into nbSensor for the progress text.
        connectedSensorSize = filteredSensor.size
        if (!configInstrument.isCharlestonPedal) {
            txtInfos.text = getText(R.string.config_element_infos_hand)
        } else {
            txtInfos.text = getText(R.string.config_element_infos_hihat)
        }
    }

    private fun learnWith(s: Sensor) {
        s.addDrum(configHandler as DrumInfoHandler, configInstrument.note)
    }

    /**
     * The waiting UI switches to the closed hi-hat prompt before the sensor starts its hi-hat
     * setup.
     */
    private fun learnWithCharleston(s: Sensor) {
        beginConfigCharleston()
        s.startHiHatConfig(configHandler as DrumInfoHandler)
    }

    /**
     * Only sensors from the last initConfig are used. The two left-foot hi-hat roles go through
     * the hi-hat setup; the others learn the instrument's note.
     */
    private fun configSensor() {
        isInConfig = true
        for (s in filteredSensor) {
            if (s.sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_FOOT ||
                s.sensorRole == SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL
            ) {
                learnWithCharleston(s)
            } else {
                learnWith(s)
            }
        }
    }

    /**
     * After confirmation, the instrument's note is erased on every connected sensor, not only the
     * filtered ones. Then the panel is prepared again, the UI thread waits 10 ms, and learning
     * restarts.
     */
    private fun reconfigSensor() {
        AlertDialog.Builder(myActivity, R.style.alertdialog)
            .setTitle(R.string.title_popup_config_again)
            .setMessage(R.string.content_popup_config_again)
            .setNegativeButton(R.string.logout_dialog_cancel) { _, _ -> fullScreen() }
            .setPositiveButton(R.string.instrument_config_sensors_again) { _, _ ->
                for (s in connectedSensors) {
                    s.eraseDrumm(configHandler as DrumInfoHandler, configInstrument.note)
                }
                initConfig()
                Thread.sleep(10)
                configSensor()
                fullScreen()
            }.setOnCancelListener {
                fullScreen()
            }.show()
    }

    /**
     * Same as reconfiguring, but after erasing, the panel is only refreshed and nothing is learned
     * again.
     */
    private fun deleteSensor() {
        AlertDialog.Builder(myActivity, R.style.alertdialog)
            .setTitle(getString(R.string.title_popup_config_delete))
            .setMessage(getString(R.string.content_popup_config_delete))
            .setNegativeButton(R.string.logout_dialog_cancel) { _, _ -> fullScreen() }
            .setPositiveButton(R.string.instrument_config_delete) { _, _ ->
                for (s in connectedSensors) {
                    s.eraseDrumm(configHandler as DrumInfoHandler, configInstrument.note)
                }
                initConfig()
                fullScreen()
            }.setOnCancelListener {
                fullScreen()
            }.show()
    }

    /**
     * Erasing only happens while learning is in progress; at other times this call does nothing.
     */
    fun onReset() {
        if (isInConfig) {
            onRemove()
        }
    }

    private fun onRemove() {
        configSensorSuccess = false
        for (s in connectedSensors) {
            s.eraseDrumm(configHandler as DrumInfoHandler, configInstrument.note)
        }
    }

    /**
     * The null check skips the changes when the synthetic view is gone, such as after the view was
     * destroyed. Otherwise the action buttons are hidden, the capsule becomes a red cancel button
     * and the waiting indicators are shown.
     */
    fun begin() {
        if (LlBtnConfig != null) {
            LlBtnConfig.visibility = View.GONE
            LlBtnReconfig.visibility = View.GONE
            LlBtnDelete.visibility = View.GONE
            LlCapsule.background = myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
            txtCapsule.text = getString(R.string.logout_dialog_cancel)
            txtCapsule.setTextColor(myActivity.getColor(R.color.googleRed))
            imgCapsule.setImageResource(R.drawable.ic_close)
            imgCapsule.setColorFilter(myActivity.getColor(R.color.googleRed))
            txtConfigStart.visibility = View.VISIBLE
            txtWaiting.visibility = View.VISIBLE
            progress_bar.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the drum view whenever kit info is processed.
     */
    private var infoHandler: DrumKitInfoHandler = object : DrumKitInfoHandler {
        override fun process(kit: DrumKitInfo) {
            init()
        }
    }

    /**
     * Shows the hand-configuration wait. The update listeners are cleared first so repeated calls
     * do not stack them. Values 0 to 3 become one to three dots, and reaching 3 restarts the
     * animator, so the dots cycle until txtWaiting is hidden.
     */
    fun beginConfig() {
        if (txtWaiting != null) {
            begin()
            txtWaiting.text = getText(R.string.config_element_hand)

            colorAnimation.duration = 1000

            colorAnimation.removeAllUpdateListeners()
            colorAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    if (txtWaiting != null && txtWaiting.visibility == View.GONE) {
                        colorAnimation.cancel()
                        txtDotWaiting.text = ""
                        txtDotWaiting.visibility = View.VISIBLE
                    }
                    when (animator.animatedValue) {
                        0 -> {
                            txtDotWaiting.text = " ."
                        }
                        1 -> {
                            txtDotWaiting.text = " .."
                        }
                        2 -> {
                            txtDotWaiting.text = " ..."
                        }
                        3 -> {
                            txtDotWaiting.text = " ..."
                            colorAnimation.start()
                        }
                    }
                }
            })

            colorAnimation.start()

            txtInfos.text = getText(R.string.config_element_hand_infos)
            // nbSensor equals connectedSensorSize here, so the counter starts at 0; with two
            // sensors it reads "0/ 2".
            nbSensor = connectedSensorSize

            txtInfoConfig.visibility = View.VISIBLE
            txtInfoConfig.text =
                "${getText(R.string.stick)} ${nbSensor - connectedSensorSize}/ $nbSensor"
            txtInfoConfig.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun beginConfigCharleston() {
        if (txtWaiting != null) {
            begin()
            txtWaiting.text = getText(R.string.config_element_hihat_close)
            txtInfos.text = getText(R.string.config_element_hihat_infos)
        }
    }

    /**
     * Second stage of the hi-hat setup: it asks for the open position and shows the progress bar
     * again.
     */
    fun openCharlestonConfig() {
        txtWaiting.text = getText(R.string.config_element_hihat_open)
        progress_bar.visibility = View.VISIBLE
    }

    /**
     * Finishes a configuration step: it shows the check mark, shows the reconfigure and delete
     * buttons, and fades txtInfoConfig over 1 s. When the fade reaches the background color, the
     * text color is restored and the line is hidden. This local animator shadows the field, so its
     * cancel only touches the new fade, not the dot loop.
     */
    fun reset() {
        progress_bar.visibility = View.GONE
        txtInfoConfig.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0)
        LlBtnConfig.visibility = View.GONE
        LlBtnReconfig.visibility = View.VISIBLE
        LlBtnDelete.visibility = View.VISIBLE
        val colorFrom = resources.getColor(R.color.white, null)
        val colorTo = resources.getColor(R.color.background, null)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = 1000

        colorAnimation.addUpdateListener {
            if (txtInfoConfig != null) {
                txtInfoConfig.setTextColor(it.animatedValue as Int)
            }
            if (it.animatedValue == colorTo) {
                txtInfoConfig.setTextColor(colorFrom)
                txtInfoConfig.visibility = View.GONE
                txtInfoConfig.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        txtDotWaiting.visibility = View.GONE

        colorAnimation.cancel()
        colorAnimation.start()
        txtConfigStart.visibility = View.GONE
        txtWaiting.visibility = View.GONE
    }

    /**
     * Common end of every configuration path: reset first, then the closing text.
     */
    fun end() {
        reset()
        txtInfos.text = getText(R.string.config_element_end)
    }

    /**
     * Stops the dot loop that beginConfig started before showing the stick OK message.
     */
    fun EndConfig() {
        colorAnimation.cancel()
        txtInfoConfig.text = "${getText(R.string.stick)} ${getText(R.string.ok)}"
        end()
    }

    /**
     * The hi-hat path needs no cancel here, since beginConfigCharleston does not start the dot
     * animator.
     */
    fun EndConfigCharleston() {
        txtInfoConfig.visibility = View.VISIBLE
        txtInfoConfig.text = "${getText(R.string.instrument_charleston)} ${getText(R.string.ok)}"
        end()
    }
}
