/*
 * Hosts a practice screen: a lesson's MIDI file is prepared and played by native code, drawn on an
 * OpenGL surface, and scored from sensor hits. The fragment registers with SensorManager and
 * ApiManager when attached. onCreate loads the Lesson synchronously, and onViewCreated wires the
 * controls, sets this class as the GL renderer and schedules prepareLearn on the lesson's file.
 * Sensor packets and clock-reset acknowledgements feed native onTap with per-sensor timing, while
 * the tempo property clamps changes to 30–200 BPM before passing them on. onSuccess stores a
 * Session locally and uploads it, and the ApiManager success callbacks then record the remote id
 * and show the rank.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ixvazo.sdk.MsgManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Game
import com.norlevik.ixrerel.model.ScoreData
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.entity.Lesson
import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.serviceApi.dataClass.body.SessionAnalytic
import com.norlevik.ixrerel.serviceApi.dataClass.body.SessionBody
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPositionForLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.RemoteUuidResponse
import com.norlevik.ixrerel.tools.Chronometer
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.mainFragments.NoOpRunnable
import com.norlevik.ixrerel.ui.mainFragments.ResetClockRunnable
import com.norlevik.ixrerel.ui.setSessionRemoteUuid
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.experimental.and
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * One instance serves as sensor listener, GL renderer and API listener. The GL callbacks arrive on
 * the renderer thread, not the main thread, and the external functions declared below carry state
 * between these paths.
 */
class ImproveFragment : Fragment(), SensorManager.SensorManagerListener, GLSurfaceView.Renderer,
    ApiManager.ApiManagerListener {

    /**
     * The lesson id comes from the arguments. onSuccess also dereferences it with !! for both the
     * local and the uploaded session.
     */
    private var lesson_uuid: Int? = null
    private var mode: Int? = null
    /**
     * Loaded in onCreate; its name forms the MIDI path. If it is null, the string template yields
     * a file named null.mid.
     */
    private var lesson: Lesson? = null
    /**
     * Set in onAttach, which runs before onCreate, so it is ready in every later lifecycle method.
     */
    lateinit var myActivity: MainActivity
    /**
     * Assigned in onViewCreated. onSuccess reads its name, so calling onSuccess before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var midiFile: File
    /**
     * Wall-clock ms of the first clock-reset acknowledgement; each sensor's offset in
     * onWritedCharacteristic is measured from it.
     */
    private var startMs: Long = 0
    private var befdelms: Long = 0
    /**
     * Surface size in pixels, stored by onSurfaceChanged and used to normalise touches. It stays 0
     * until the first call, so an earlier touch divides by zero and gives Infinity or NaN.
     */
    var width: Float = 0f
    var height: Float = 0f
    /**
     * Counts clock-reset acknowledgements; only the one seen while it is 0 starts the chronometer.
     */
    private var i = 0
    /**
     * Whole 8192 ms periods since the chronometer started, refreshed on each tick. For example,
     * 20000 ms elapsed gives 2.
     */
    var modulo: Int = 0
    /**
     * Both are assigned only in onSuccess; reading them earlier throws.
     */
    lateinit var myGame: Game
    lateinit var score: ScoreData
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            lesson_uuid = it.getInt(LESSON_UUID)
            mode = it.getInt(MODE)
        }
        runBlocking(Dispatchers.IO) {
            // Runs on an IO thread while onCreate waits, so lesson is set before onViewCreated builds
            // midiFile. lesson_uuid!! throws if the fragment was created without arguments. With
            // arguments present, getInt gives 0 for a missing key, so it is never null.
            lesson = Data.lessonDao.getLesson(lesson_uuid!!)
        }
    }

    /**
     * Turns a sensor packet into a native hit: byte 3 is the note, byte 4 the velocity, and the
     * role maps to 1 for left hand, 2 for right hand and 0 otherwise. A packet shorter than 5
     * bytes throws ArrayIndexOutOfBoundsException.
     */
    override fun onDataReceived(data: ByteArray, sensor: Sensor) {

        // timestamp of the hit, from the first two bytes
        val beg = (data[0] and 63).toLong() * 128 + (data[1] and 127)
        // Extends the wrapping timestamp with the chronometer's period count: modulo 2 and beg 650
        // give 2*8192+650 = 17034.
        val delms = modulo * 8192 + beg
        if (startMs + delms > Date().time)
            if (delms < befdelms) {
                modulo
            }
        sensor.decalage
        // The time passed is beg, which stays within 0..8191. Byte.toInt sign-extends, so note or
        // velocity bytes above 127 arrive as negative numbers.
        onTap(
            data[3].toInt(),
            data[4].toInt(),
            beg.toDouble(),
            when (sensor.sensorRole) {
                SensorRole.LEFT_HAND -> 1
                SensorRole.RIGHT_HAND -> 2
                else -> 0
            }
        )
    }

    /**
     * Reacts only to a write whose bytes equal the reset-clock message; any other write is
     * ignored.
     */
    override fun onWritedCharacteristic(data: ByteArray, sensor: Sensor) {
        if (data.contentEquals(MsgManager().resetClock())) {
            val startMsn = Date().time
            if (i == 0) {
                startMs = startMsn

                // runOnUiThread builds and starts the chronometer on the main thread, whatever
                // thread delivers this write. Its tick listener keeps modulo current.
                myActivity.runOnUiThread {
                    with(Chronometer(myActivity)) {
                        text = "00:00:00"
                        base = SystemClock.elapsedRealtime()
                        setOnChronometerTickListener { ch ->
                            modulo =
                                ((ch.timeElapsed / 8192).toInt())
                        }
                        start()
                    }
                }
            }
            // Offset of this sensor's reset from the first one. Acknowledgements at 1000 ms and
            // 1035 ms give 0 and 35.
            sensor.decalage = startMsn - startMs
            i++
        }
    }

    /**
     * Runs in a GlobalScope coroutine that is not tied to the fragment's lifecycle. It saves the
     * server id on the local session, then requests the rank for this lesson and score.
     */
    override fun onSetSessionSuccess(remoteUuidResponse: RemoteUuidResponse, localSession: Session) {
        GlobalScope.launch {
            setSessionRemoteUuid(localSession, remoteUuidResponse)
            ApiManager.getMyLessonRank(localSession.lesson_uuid, localSession.score)
        }
    }

    override fun onGetMyRankSuccess(rank: GetPositionForLessonResponse) {
        // A rank that arrives after the view is destroyed is dropped.
        myActivity.runOnUiThread {
            view?.findViewById<TextView>(R.id.txtMyRank)?.text = rank.rank.toString()
        }
    }

    /**
     * Shared by both tempo buttons' long-press loops. Each new long press replaces runnable;
     * NoOpRunnable stands in until the first one.
     */
    internal var isLoopCanceled = false
    internal var runnable: Runnable = NoOpRunnable

    /**
     * updateScore draws only while both flags are true. The play overlay, Retry and the menu set
     * them; onSuccess and onDetach clear isStarting, and isPlaying is only ever set true here.
     */
    var isStarting = false
    var isPlaying = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_improve, container, false)
    }

    /**
     * Bundle keys shared by newInstance and onCreate. The companion reaches them through the new
     * instance inside apply.
     */
    private val LESSON_UUID = "lesson_uuid"
    private val MODE = "mode"

    /**
     * Every assignment runs this handler, even one that sets the same value. It pushes the clamped
     * tempo to native playback, the label and the metronome, while the stored value stays
     * unclamped: setting 250 keeps 250 in tempo but sends 200. Because it uses requireView,
     * setting tempo while no view exists throws IllegalStateException.
     */
    var tempo: Int by Delegates.observable(initialValue = 100) { property, oldValue, newValue ->
        if (30 <= newValue && 200 >= newValue) {
            onChangeBPM(newValue.toDouble())
            requireView().findViewById<TextView>(R.id.txtTempo).text = "$newValue BPM"
            setMetronomeValue(newValue)
        } else {
            // Out-of-range values snap to the nearer bound: 10 becomes 30 and 240 becomes 200.
            when {
                newValue <= 30 -> {
                    onChangeBPM(30.toDouble())
                    requireView().findViewById<TextView>(R.id.txtTempo).text = "30 BPM"
                    setMetronomeValue(30)
                }
                newValue >= 200 -> {
                    onChangeBPM(200.toDouble())
                    requireView().findViewById<TextView>(R.id.txtTempo).text = "200 BPM"
                    setMetronomeValue(200)
                }
            }
        }
    }

    /**
     * Order matters here. The GL config calls precede setRenderer, and the delayed prepareLearn
     * runs after this method has created the improve and 3d folders on the same main thread.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<CardView>(R.id.cvCapsule)).setOnClickListener {
            myActivity.returnToCatalogue()
        }
        (requireView().findViewById<ImageView>(R.id.imgMetronome)).setOnClickListener {
            // The native metronome switch runs on a new thread, so the click handler does not wait
            // on it. The icon tint then follows the new state.
            isMetronomeActive = !isMetronomeActive
            Thread { setIsActiveMetronome(isMetronomeActive) }.start()

            if (isMetronomeActive)
                (requireView().findViewById<ImageView>(R.id.imgMetronome)).setColorFilter(
                    myActivity.getColor(
                        R.color.accent
                    )
                )
            else
                (requireView().findViewById<ImageView>(R.id.imgMetronome)).setColorFilter(
                    myActivity.getColor(
                        R.color.white
                    )
                )
        }
        setTempoRatio(100)
        MainActivity.firebaseAnalytics?.setCurrentScreen(
            myActivity,
            "improve",
            "improve fragment"
        )
        // The empty listener makes the score panel clickable, so taps on it are absorbed instead
        // of reaching views beneath it.
        requireView().findViewById<ConstraintLayout>(R.id.ClScore).setOnClickListener {
        }

        // log that the user is going to learn
        if (MainActivity.firebaseAnalytics != null) {
            MainActivity.firebaseAnalytics?.logEvent(
                "going_to_learn",
                Bundle()
            )
        } else {
            // If the shared analytics instance is missing, it is created here and tagged with the
            // stored user id before logging, so later code finds it set.
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(myActivity)
            MainActivity.firebaseAnalytics?.setUserProperty(
                "uid",
                SavedSharedPreference.getUserId(myActivity).toString()
            )
            MainActivity.firebaseAnalytics?.logEvent(
                "going_to_learn",
                Bundle()
            )
        }
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer; setting them afterwards throws. The config requests 8-bit RGBA, a 16-bit
        // depth buffer and no stencil.
        requireView().findViewById<GLSurfaceView>(R.id.surfaceView).setEGLContextClientVersion(2)
        requireView().findViewById<GLSurfaceView>(R.id.surfaceView)
            .setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        // When the device allows it, the GL context survives a pause, so resources created in
        // onSurfaceCreated need not be rebuilt.
        requireView().findViewById<GLSurfaceView>(R.id.surfaceView)
            .setPreserveEGLContextOnPause(true)
        // From here on, the renderer thread calls onSurfaceCreated, onSurfaceChanged and
        // onDrawFrame.
        requireView().findViewById<GLSurfaceView>(R.id.surfaceView).setRenderer(this)
        // Only finger-down events, including additional fingers, reach native code, as fractions
        // of the surface size. For example, x 540 on a 1080-wide surface gives 0.5. Every event
        // returns true, so the surface consumes all touches.
        requireView().findViewById<GLSurfaceView>(R.id.surfaceView).setOnTouchListener { _, event ->

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    onTouchView(event.getX(event.actionIndex) / width, event.getY(event.actionIndex) / height)
                    true
                }
                else -> true
            }
        }

        midiFile = File(myActivity.filesDir.path + "/improve/" + lesson?.name + ".mid")
        Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, midiFile.nameWithoutExtension)
            ApiManager.sessionAnalytic = SessionAnalytic(midiFile.nameWithoutExtension)
            // logEvent returns Unit, so the Elvis branch runs only when firebaseAnalytics is null.
            // It then creates the instance, sets the user id and logs the same bundle.
            MainActivity.firebaseAnalytics?.logEvent("learning", this) ?: run {
                MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(myActivity)
                MainActivity.firebaseAnalytics?.setUserProperty(
                    "uid",
                    SavedSharedPreference.getUserId(myActivity).toString()
                )
                MainActivity.firebaseAnalytics?.logEvent("learning", this)
            }
        }

        // The overlay toggles native play state and then hides itself; nothing in this class shows
        // it again.
        requireView().findViewById<ConstraintLayout>(R.id.clTapToPlay).setOnClickListener {
            onPlayPause()
            requireView().findViewById<ConstraintLayout>(R.id.clTapToPlay).visibility = View.GONE
            isStarting = true
        }

        // Handler() binds to the main looper here, so prepareLearn runs on the main thread 500 ms
        // later, after the folders below exist.
        Handler().postDelayed({
            prepareLearn(midiFile.path)
        }, 500)

        // Fires the observable even though 100 is already the initial value, which sends 100 BPM
        // to native code, the label and the metronome.
        tempo = 100

        // mkdir creates one level only, and filesDir already exists. The 3d folder receives the
        // copied assets in onSurfaceCreated.
        var extDir = File(myActivity.filesDir.path + "/improve/")
        if (!extDir.exists()) {
            extDir.mkdir()
        }
        extDir = File(myActivity.filesDir.path + "/3d/")
        if (!extDir.exists()) {
            extDir.mkdir()
        }

        // Retry hides the score panel, zeroes the score label and stars, hides both tempo buttons
        // and restarts the run natively without touching the sensors.
        requireView().findViewById<TextView>(R.id.txtRetry).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.ClScore).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtScoreImprove).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtScoreImprove).text =
                "0"
            requireView().findViewById<SimpleRatingBar>(R.id.rbScoreImprove).visibility =
                View.VISIBLE
            requireView().findViewById<SimpleRatingBar>(R.id.rbScoreImprove).rating =
                0F
            requireView().findViewById<ImageView>(R.id.imgAddTempo).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgReduceTempo).visibility = View.GONE
            onStartImprove()
            isPlaying = true
            isStarting = true
            requireView().findViewById<LinearLayout>(R.id.LlMenuImprove).visibility =
                View.INVISIBLE
        }
        // Performs the same reset as Retry, except that the score panel stays as it is. Each
        // connected sensor gets its own thread running ResetClockRunnable, and all threads start
        // after the list is built.
        requireView().findViewById<LinearLayout>(R.id.LlMenuImprove).setOnClickListener {
            requireView().findViewById<TextView>(R.id.txtScoreImprove).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtScoreImprove).text =
                "0"
            requireView().findViewById<SimpleRatingBar>(R.id.rbScoreImprove).visibility =
                View.VISIBLE
            requireView().findViewById<SimpleRatingBar>(R.id.rbScoreImprove).rating =
                0F
            requireView().findViewById<ImageView>(R.id.imgAddTempo).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgReduceTempo).visibility = View.GONE
            onStartImprove()
            val classic = arrayListOf<Thread>()
            if (SensorManager.connectedSensors.size > 0) {
                for (sensor in SensorManager.connectedSensors) {
                    classic.add(Thread(ResetClockRunnable(sensor)))
                }
            }
            for (k in classic) {
                k.start()
            }
            isPlaying = true
            isStarting = true
            requireView().findViewById<LinearLayout>(R.id.LlMenuImprove).visibility =
                View.INVISIBLE
        }
        // A single tap steps the tempo by 1 and stops at 200.
        requireView().findViewById<ImageView>(R.id.imgAddTempo).setOnClickListener { _ ->
            if (tempo < 200)
                tempo += 1
        }
        // A long press adds 1 every 50 ms while the button stays pressed, so a one-second hold
        // from 100 reaches about 120. At 200 the loop keeps reposting and reassigning 200, so it
        // ends only when the press ends. Returning false leaves the long click unconsumed, so the
        // release still fires the click listener for one more step.
        requireView().findViewById<ImageView>(R.id.imgAddTempo).setOnLongClickListener { _ ->
            if (tempo <= 200) {
                isLoopCanceled = false
                runnable = Runnable {
                    if (!requireView().findViewById<View>(R.id.imgAddTempo).isPressed) {
                        isLoopCanceled = true
                        return@Runnable
                    }
                    if (tempo < 200)
                        tempo += 1
                    else {
                        tempo = 200
                        isLoopCanceled = true
                    }
                    Handler().postDelayed(runnable, 50)
                }
                Handler().postDelayed(runnable, 50)
            }
            false
        }
        requireView().findViewById<ImageView>(R.id.imgReduceTempo).setOnClickListener {
            if (tempo > 30)
                tempo -= 1
        }
        // Mirrors the add loop, stepping down by 1 with a floor of 30.
        requireView().findViewById<ImageView>(R.id.imgReduceTempo).setOnLongClickListener {
            if (tempo >= 30) {
                isLoopCanceled = false
                runnable = object : Runnable {
                    override fun run() {
                        if (!requireView().findViewById<View>(R.id.imgReduceTempo).isPressed) {
                            isLoopCanceled = true;
                            return
                        }
                        if (tempo > 30)
                            tempo -= 1
                        else {
                            tempo = 30
                            isLoopCanceled = true
                        }
                        Handler().postDelayed(runnable, 50)
                    }
                }
                Handler().postDelayed(runnable, 50)
            }
            false
        }
        // Closing the hint stores the opposite of the switch: ticking it saves false, so the hint
        // is skipped next time. The switch is then cleared.
        val clicked: View.OnClickListener = View.OnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.GONE
            SavedSharedPreference.setLearningHint(
                myActivity,
                !requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked
            )
            requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked = false
        }

        // Shows a one-page hint pager; the dots indicator is bound only after the adapter is set.
        if (SavedSharedPreference.getLearningHint(myActivity)) {
            val hintsScreen = mutableListOf(
                arrayListOf("none", "hint_improve_1")
            )
            requireView().findViewById<ConstraintLayout>(R.id.CLHint).setOnClickListener(clicked)
            requireView().findViewById<ImageView>(R.id.imgCloseHint).setOnClickListener(clicked)

            val hintAdapter = HintAdapter()
            hintAdapter.submitList(hintsScreen)
            requireView().findViewById<ViewPager2>(R.id.VPHint).adapter = hintAdapter
            requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.VISIBLE
            requireView().findViewById<WormDotsIndicator>(R.id.wormDotHint)
                .setViewPager2(requireView().findViewById<ViewPager2>(R.id.VPHint))
        }
        // The empty listener makes the inner container clickable, so taps inside it do not fall
        // through to CLHint's close listener.
        requireView().findViewById<ConstraintLayout>(R.id.CLContainerHint).setOnClickListener {}
    }

    /**
     * Runs before onCreate, so myActivity is set for every later callback. The cast throws
     * ClassCastException under any other host activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        myActivity = context as MainActivity
        SensorManager.onAttach(this)
        ApiManager.onAttach(this)
    }

    /**
     * Unregisters from both managers, then resets native state and switches the metronome off.
     * Clearing isStarting also stops updateScore from drawing.
     */
    override fun onDetach() {
        super.onDetach()
        SensorManager.onDetach(this)
        ApiManager.onDetach(this)
        onResetImprove()
        isStarting = false
        setIsActiveMetronome(false)
    }

    override fun onResume() {
        super.onResume()
        fullscreen()
    }

    /**
     * Applies immersive sticky fullscreen flags to the root container. onResume reapplies them
     * each time.
     */
    fun fullscreen() {
        requireView().findViewById<ConstraintLayout>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Called on the GL thread for every frame; all drawing happens natively.
     */
    override fun onDrawFrame(gl: GL10?) {
        onDrawFrame()
    }

    /**
     * Stores the pixel size for touch normalisation before passing it to native code.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width.toFloat()
        this.height = height.toFloat()
        onSurfaceChanged(width, height)
    }

    /**
     * Runs on the GL thread. It initialises native GL state, then makes sure each asset under 3d
     * exists in filesDir/3d and loads it. An existing file is kept as is, so a changed asset is
     * not copied again; isObject is true only for names ending in .obj.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        onSurfaceCreated()
        val names = myActivity.assets.list("3d")
        names?.forEach {
            val file = File(myActivity.filesDir.path + "/3d/" + it)
            if (!file.exists()) {
                val fos = FileOutputStream(file)
                myActivity.assets.open("3d/$it").use { ins ->
                    fos.use { out ->
                        ins.copyTo(out)
                    }
                }
            }
            onCreate3D(file.path, file.nameWithoutExtension, file.name.endsWith(".obj"))
        }
    }

    /**
     * These functions are implemented natively through JNI. The GL ones run on the renderer
     * thread, onTap runs on whatever thread delivers sensor data, and onChangeBPM and
     * setMetronomeValue run on whatever thread sets tempo.
     */
    private external fun onSurfaceCreated()
    private external fun onDrawFrame()
    private external fun onSurfaceChanged(width: Int, height: Int)
    private external fun onTap(note: Int, velocity: Int, time: Double, role: Int)
    private external fun onCreate3D(path: String, name: String, isObject: Boolean)
    private external fun prepareLearn(path: String)
    internal external fun onChangeBPM(bpm: Double)
    external fun convert(source: String, dest: String, bank: String)
    private external fun onTouchView(x: Float, y: Float)
    private external fun onStartImprove()
    private external fun onResetImprove()
    private external fun onStartLearnImprove()
    internal external fun setIsActiveMetronome(isMetronomeActive: Boolean)
    private external fun setTempoRatio(ratio: Int)
    internal external fun setMetronomeValue(bpm: Int)
    private external fun onPlayPause()

    /**
     * Stays -1 until onPrepared stores the lesson's note count.
     */
    var nbNotes = -1
    var isMetronomeActive = false

    /**
     * Allows 150 points per note, so 20 notes give 3000. While nbNotes is -1 the result is -150,
     * and 0 notes give 0.
     */
    val maxScore
        get() = nbNotes.times(3 * 50)


    /**
     * Stores the note count and tempo, then starts the native learning run. A bpm of 120.5 sets
     * tempo to 120, but the label shows "120.5 BPM", written after the setter's text. Any
     * exception, such as requireView with no view, is swallowed and skips onStartLearnImprove and
     * isStarting.
     */
    fun onPrepared(notes: Int, bpm: Double) {
        try {
            this.nbNotes = notes
            tempo = bpm.toInt()
            myActivity.runOnUiThread {
                requireView().findViewById<TextView>(R.id.txtTempo).text = "$bpm BPM"
            }
            onStartLearnImprove()
            isStarting = true
        } catch (_: Exception) {
        }
    }

    fun updateScore(fullScore: Int, score: Int) {

        // Ignores zero totals and any call made outside an active run.
        if (fullScore == 0 || !isPlaying || !isStarting) return
        myActivity.runOnUiThread {
            val fadeIn = AlphaAnimation(0f, 1f)
            val fadeOut = AlphaAnimation(1f, 0f)

            requireView().findViewById<TextView>(R.id.txtAddScore).startAnimation(fadeIn)
            requireView().findViewById<TextView>(R.id.txtAddScore).startAnimation(fadeOut)

            // Durations are set after startAnimation and still take effect, because an animation
            // starts timing on the next drawn frame.
            fadeIn.duration = 1200
            fadeIn.fillAfter = true

            fadeOut.duration = 1200
            fadeOut.fillAfter = true
            fadeOut.startOffset = fadeIn.startOffset

            requireView().findViewById<TextView>(R.id.txtAddScore).text = score.toString()
            requireView().findViewById<TextView>(R.id.txtScoreImprove).text = fullScore.toString()
            // Maps the total onto three stars: 1500 out of maxScore 3000 gives 1.5. With maxScore
            // 0, the float division gives Infinity or NaN.
            requireView().findViewById<SimpleRatingBar>(R.id.rbScoreImprove).rating =
                (Integer.valueOf(fullScore).toFloat() / maxScore) * 3
        }

    }

    /**
     * Records a finished run. It builds the score and Game, saves and uploads the session in the
     * background, and shows the result panel on the UI thread. The background work and the UI
     * block run independently, so their order is not fixed.
     */
    fun onSuccess(
        tempo: Int,
        nbNote: Int,
        hitNote: Int,
        hitAccuracy: Int,
        hitVelocity: Int,
        hitFailed: Int,
        noteMissed: Int,
        scorePercent: Double,
        hitScorePercent: Double,
        accuracyScorePercent: Double,
        velocityScorePercent: Double,
        totScore: Int,
        game: String
    ) {

        score = ScoreData(
            tempo,
            nbNote,
            hitNote,
            hitAccuracy,
            hitVelocity,
            hitFailed,
            noteMissed,
            scorePercent,
            hitScorePercent,
            accuracyScorePercent,
            velocityScorePercent,
            totScore
        )
        myGame = Game(game, score, midiFile.nameWithoutExtension)
        // The local insert comes first because its row id is used to read the stored Session back.
        // That row goes to setSession together with the upload body, which carries the same
        // figures minus the user id. The coroutine outlives the fragment.
        GlobalScope.launch {
            with(score) {
                val sessionUuid =
                    Data.sessionDao.insert(
                        Session(
                            lesson_uuid!!,
                            totScore,
                            hitScorePercent,
                            accuracyScorePercent,
                            velocityScorePercent,
                            game,
                            nbNote,
                            hitNote,
                            hitAccuracy,
                            hitVelocity,
                            hitFailed,
                            noteMissed,
                            scorePercent,
                            tempo,
                            Data.userData.id
                        )
                    )
                ApiManager.setSession(
                    SessionBody(
                        lesson_uuid!!,
                        totScore,
                        hitScorePercent,
                        accuracyScorePercent,
                        velocityScorePercent,
                        game,
                        nbNote,
                        hitNote,
                        hitAccuracy,
                        hitVelocity,
                        hitFailed,
                        noteMissed,
                        scorePercent,
                        tempo
                    ), Data.sessionDao.getSessionByRowId(sessionUuid)
                )
            }


        }


        // Hides the menu and clears isStarting so no further score updates draw. Percent labels
        // truncate, so 87.9 shows "87 %".
        myActivity.runOnUiThread {
            requireView().findViewById<LinearLayout>(R.id.LlMenuImprove).visibility = View.GONE
            isStarting = false

            val progressScore = score.scorePercent.toFloat()
            val progressHit = score.hitScorePercent.toFloat()
            val progressAccuracy = score.accuracyScorePercent.toFloat()
            val progressVelocity = score.velocityScorePercent.toFloat()
            requireView().findViewById<CircularProgressBar>(R.id.cpHit)
                .progress = progressHit
            requireView().findViewById<CircularProgressBar>(R.id.cpAccuracy)
                .progress = progressAccuracy
            requireView().findViewById<CircularProgressBar>(R.id.cpVelocity)
                .progress = progressVelocity
            requireView().findViewById<CircularProgressBar>(R.id.cpScore)
                .progress = progressScore
            requireView().findViewById<TextView>(R.id.txtTitle).text = midiFile.nameWithoutExtension
            requireView().findViewById<ConstraintLayout>(R.id.ClScore).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.txtScoreValue).text =
                score.totScore.toString()
            requireView().findViewById<TextView>(R.id.txtHitValue).text =
                "${score.hitScorePercent.toInt()} %"
            requireView().findViewById<TextView>(R.id.txtAccuracyValue).text =
                "${score.accuracyScorePercent.toInt()} %"
            requireView().findViewById<TextView>(R.id.txtVelocityValue).text =
                "${score.velocityScorePercent.toInt()} %"
        }

        // Logs the sensor count both as an int and as a string; totScore here is the function
        // parameter.
        Bundle().apply {
            putInt("nb_sensors", SensorManager.connectedSensors.size)
            putString("sensors", SensorManager.connectedSensors.size.toString())
            putInt(FirebaseAnalytics.Param.SCORE, totScore)
            putString("score_str", totScore.toString())
            putString(FirebaseAnalytics.Param.ITEM_ID, midiFile.nameWithoutExtension)
            MainActivity.firebaseAnalytics?.logEvent("learning_user", this)
        }

    }

    companion object {
        /**
         * Stores the lesson id and mode in the arguments that onCreate reads; mode defaults to 0.
         */
        @JvmStatic
        fun newInstance(lesson_uuid: Int, mode: Int = 0) =
            ImproveFragment().apply {
                arguments = Bundle().apply {
                    putInt(LESSON_UUID, lesson_uuid)
                    putInt(MODE, mode)
                }
            }

    }
}
