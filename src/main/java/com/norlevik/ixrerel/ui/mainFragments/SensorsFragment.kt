/*
 * Drives the sensor screen: it lists sensors from SensorManager in a horizontal RecyclerView, lets
 * the user tune four sensitivity values with seek bars, and walks one sensor through gyroscope
 * then magnetometer calibration. SensorManager reports through the SensorManagerListener methods,
 * and those that change views post their work to the UI thread and switch panels (list,
 * sensitivity panel, calibration panel, role grid) by visibility. Sensitivity edits leave through
 * sendSensiToSensor as four-slot float arrays sent to every connected sensor, with sensiArray[0]
 * kept as the reference for cancel links and change detection. Call order matters: onAttach stores
 * the activity and registers with SensorManager, onViewCreated wires the listeners, onStart builds
 * the adapters and starts scanning, and onStop stops scanning.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import ixvazo.sdk.MsgManager

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.GridViewRoleAdapter
import com.norlevik.ixrerel.adapter.HintAdapter
import com.norlevik.ixrerel.adapter.SensorsRecyclerAdapter
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

/**
 * Registers with SensorManager in onAttach and unregisters in onDetach. Every callback that
 * changes views hands its work to myActivity.runOnUiThread instead of touching views directly.
 */
class SensorsFragment : Fragment(), SensorManager.SensorManagerListener {

    /**
     * newInstance passes no arguments, so the fragment keeps no bundle state; what it shows is
     * rebuilt from SensorManager and preferences.
     */
    companion object {
        @JvmStatic
        fun newInstance(): SensorsFragment {
            return SensorsFragment()
        }
    }

    var canCancel = true
    /**
     * A single handler, built with this fragment, is passed to both startGyroCalibration and
     * startMagCalibration, so the gyro and magnetometer runs share one object.
     */
    private var handler = SensorCalibHandler(this)

    /**
     * Created fresh in each onStart over SensorManager.allSensors; onUpdateList and onDataReceived
     * assume it is already initialised.
     */
    lateinit var recyclerViewAdapter: SensorsRecyclerAdapter
    /**
     * Set to true when onShowCalibration opens the calibration panel.
     */
    var isCalibrating = false
    /**
     * isAlreadyGyro and isAlreadyMagneto make onWritedCharacteristic start each looping animation
     * once per opening of the calibration panel; initViewCalib clears both.
     */
    var isAlreadyGyro = false
    /**
     * isCalibGyro and isCalibMagn are raised by configGyro and configMagn before the sensor call
     * and cleared by stop(); while one is set, taps on the matching button are ignored.
     */
    var isCalibGyro = false
    var isAlreadyMagneto = false
    var isCalibMagn = false
    /**
     * Reset to false before each calibration start, in initViewCalib and in stop().
     */
    var isAlreadyFail = false
    /**
     * Set to true when onShowRoleList opens the role grid.
     */
    var isShowingRole = false
    /**
     * Set in onAttach by casting the context, so the host must be a MainActivity or attaching
     * throws ClassCastException.
     */
    lateinit var myActivity: MainActivity
    /**
     * The sensor under calibration, set on the UI thread by onShowCalibration. stop, configGyro,
     * configMagn, initViewCalib and the LlMagn click all read it, and reading it before the first
     * onShowCalibration throws UninitializedPropertyAccessException, which onDisconnected catches.
     */
    lateinit var sensor: Sensor
    /**
     * Cached sensitivities. Only index 0 is read, as four slots: 0 sticks, 1 foots, 2 hi-hat, 3
     * GC, matching the positions in arrays sent by sendSensiToSensor. While the list is empty,
     * cachedSensi falls back to 0.5 and the slider listeners compare against 50.
     */
    var sensiArray = ArrayList<FloatArray>()
    var isCancel = false
    /**
     * Built in onStart and set as the adapter of the gvRole grid.
     */
    lateinit var roleAdapter: GridViewRoleAdapter

    /**
     * Reapplies immersive mode each time the fragment resumes; requireView() works here because
     * the view exists before onResume.
     */
    override fun onResume() {
        super.onResume()
        fullscreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sensors, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips the screen report when firebaseAnalytics is null; myActivity is
        // already set because onAttach runs before onViewCreated.
        MainActivity.firebaseAnalytics?.setCurrentScreen(myActivity, "sensors", "sensors fragment")




        // Keeps the display awake through the activity window while this screen is in use.
        myActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Sensor cards scroll horizontally; the adapter itself is attached later, in onStart.
        requireView().findViewById<RecyclerView>(R.id.RVSensors).layoutManager =
            LinearLayoutManager(myActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setColorSchemeResources(R.color.accent)
        // Pull to refresh Layout
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh restarts the scan; onUpdateList turns the spinner off again once
                // SensorManager reports at least one sensor.
                SensorManager.resetScan(myActivity)
            }
        })
        // Dismisses the sensitivity hint, then opens or resets the sensitivity panel. The
        // preference stores the inverse of the switch, so ticking the switch saves false, and the
        // shared switch is unticked so the next hint that uses it starts clear.
        val listenerHint = object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.GONE
                myActivity.onHideMenu(View.VISIBLE)
                SavedSharedPreference.setSensiHint(myActivity, !requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked)
                requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked = false
                // Starts reading the current sensitivities before the panel is arranged; the call
                // returns immediately.
                getSensiFromSensor()
                // The capsule button serves to both open and close. With the panel already visible
                // it goes back to the settings icon and white title. Otherwise it becomes a red
                // close button, the menu is hidden and initView refreshes the overlays and cancel
                // links.
                if (requireView().findViewById<ConstraintLayout>(R.id.CLListSensi).visibility == View.VISIBLE) {
                    myActivity.onHideMenu(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
                    requireView().findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
                    requireView().findViewById<TextView>(R.id.txtCapsule).text = getString(R.string.sensor_configuration_title)
                    requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(myActivity.getColor(R.color.white))
                    requireView().findViewById<LinearLayout>(R.id.LlCapsule).background =
                        myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
                } else {
                    myActivity.onHideMenu(View.GONE)
                    requireView().findViewById<TextView>(R.id.txtCapsule).text = getString(R.string.close)
                    requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(myActivity.getColor(R.color.googleRed))
                    requireView().findViewById<LinearLayout>(R.id.LlCapsule).background =
                        myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                    requireView().findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_action_notify_cancel)
                    requireView().findViewById<ImageView>(R.id.imgCapsule).setColorFilter(myActivity.getColor(R.color.googleRed))

                    initView()
                }
                requireView().findViewById<ConstraintLayout>(R.id.CLListSensi).visibility = View.VISIBLE
            }
        }
        // The capsule and the panel background get listeners of their own; listenerHint is handed
        // to CapsuleClickListener together with this fragment.
        requireView().findViewById<LinearLayout>(R.id.LlCapsule).setOnClickListener(CapsuleClickListener(this, listenerHint))
        requireView().findViewById<ConstraintLayout>(R.id.CLListSensi).setOnClickListener(ListSensiClickListener)


        // Html.fromHtml with a mode flag needs API 24; older devices show the plain cancel string
        // without markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.txtCancelHands).text = Html.fromHtml(
                getString(R.string.cancel_highlight),
                Html.FROM_HTML_MODE_LEGACY
            )
            requireView().findViewById<TextView>(R.id.txtCancelFoots).text = Html.fromHtml(
                getString(R.string.cancel_highlight),
                Html.FROM_HTML_MODE_LEGACY
            )
            requireView().findViewById<TextView>(R.id.txtCancelGC).text = Html.fromHtml(
                getString(R.string.cancel_highlight),
                Html.FROM_HTML_MODE_LEGACY
            )
            requireView().findViewById<TextView>(R.id.txtCancelHiHat).text = Html.fromHtml(
                getString(R.string.cancel_highlight),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            requireView().findViewById<TextView>(R.id.txtCancelHands).text = getString(R.string.logout_dialog_cancel)
            requireView().findViewById<TextView>(R.id.txtCancelFoots).text = getString(R.string.logout_dialog_cancel)
            requireView().findViewById<TextView>(R.id.txtCancelGC).text = getString(R.string.logout_dialog_cancel)
            requireView().findViewById<TextView>(R.id.txtCancelHiHat).text = getString(R.string.logout_dialog_cancel)
        }


        // Cancel links appear when a slider leaves its cached value (see initSensiValueSynchro);
        // tapping one hides the link again before restoring the value.
        requireView().findViewById<TextView>(R.id.txtCancelHands).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<TextView>(R.id.txtCancelHands).visibility = View.INVISIBLE


                // Each cancel restores one slot from the cached values of the first connected
                // sensor, or 0.5 before they load, e.g. 0.7f gives progress 70. The array sent
                // carries a real value only in that slot; the other three hold -2f.
                val sendSensi = cachedSensi()
                requireView().findViewById<SeekBar>(R.id.sbSensiSticks).progress = (sendSensi[0] * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiSticks).text = sendSensi[0].toString()
                sendSensi[1] = -2f
                sendSensi[2] = -2f
                sendSensi[3] = -2f
                sendSensiToSensor(sendSensi)
            }
        })

        requireView().findViewById<TextView>(R.id.txtCancelFoots).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<TextView>(R.id.txtCancelFoots).visibility = View.INVISIBLE


                // Same as the sticks cancel, for slot 1: with a cached array [0.3, 0.6, 0.4, 0.8]
                // the foots bar returns to 60, shows 0.6, and [-2, 0.6, -2, -2] is sent.
                val sendSensi = cachedSensi()
                requireView().findViewById<SeekBar>(R.id.sbSensiFoots).progress = (sendSensi[1] * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiFoots).text = sendSensi[1].toString()
                sendSensi[0] = -2f
                sendSensi[2] = -2f
                sendSensi[3] = -2f
                sendSensiToSensor(sendSensi)
            }
        })

        requireView().findViewById<TextView>(R.id.txtCancelGC).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<TextView>(R.id.txtCancelGC).visibility = View.INVISIBLE

                // The GC bar reads slot 3 and the hi-hat bar reads slot 2, so the slot order
                // differs from the order these listeners are declared in.
                val sendSensi = cachedSensi()
                requireView().findViewById<SeekBar>(R.id.sbSensiGC).progress = (sendSensi[3] * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiGC).text = sendSensi[3].toString()
                sendSensi[1] = -2f
                sendSensi[0] = -2f
                sendSensi[2] = -2f
                sendSensiToSensor(sendSensi)
            }
        })

        requireView().findViewById<TextView>(R.id.txtCancelHiHat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<TextView>(R.id.txtCancelHiHat).visibility = View.INVISIBLE

                val sendSensi = cachedSensi()
                requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).progress = (sendSensi[2] * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiHiHat).text = sendSensi[2].toString()
                sendSensi[1] = -2f
                sendSensi[3] = -2f
                sendSensi[0] = -2f
                sendSensiToSensor(sendSensi)
            }
        })

        // The alert text takes the slider's place. Tapping it reveals the slider and its value,
        // resets the value to 0.5 and pushes it to every connected sensor. Writing
        // sensiArray[0][0] needs a cached entry: with an empty list the write throws
        // IndexOutOfBoundsException before anything is sent.
        requireView().findViewById<TextView>(R.id.txtAlertSensiSticks).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                requireView().findViewById<SeekBar>(R.id.sbSensiSticks).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.edtSensiSticks).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtAlertSensiSticks).visibility = View.GONE

                requireView().findViewById<SeekBar>(R.id.sbSensiSticks).progress = 50
                requireView().findViewById<TextView>(R.id.edtSensiSticks).text = "0.5"

                // Updating the cache keeps later slider moves comparing against 0.5, so the cancel
                // link stays hidden until the value actually changes.
                sensiArray[0][0] = 0.5f
                sendSensiToSensor(
                    floatArrayOf(
                        0.5f,
                        -2f,
                        -2f,
                        -2f
                    )
                )
            }
        })

        requireView().findViewById<TextView>(R.id.txtAlertSensiFoots).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<SeekBar>(R.id.sbSensiFoots).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.edtSensiFoots).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtAlertSensiFoots).visibility = View.GONE

                requireView().findViewById<SeekBar>(R.id.sbSensiFoots).progress = 50
                requireView().findViewById<TextView>(R.id.edtSensiFoots).text = "0.5"

                sensiArray[0][1] = 0.5f
                sendSensiToSensor(
                    floatArrayOf(
                        -2f,
                        0.5f,
                        -2f,
                        -2f
                    )
                )
            }
        })

        requireView().findViewById<TextView>(R.id.txtAlertSensiGC).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<SeekBar>(R.id.sbSensiGC).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.edtSensiGC).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtAlertSensiGC).visibility = View.GONE

                requireView().findViewById<SeekBar>(R.id.sbSensiGC).progress = 50
                requireView().findViewById<TextView>(R.id.edtSensiGC).text = "0.5"

                sensiArray[0][3] = 0.5f
                sendSensiToSensor(
                    floatArrayOf(
                        -2f,
                        -2f,
                        -2f,
                        0.5f
                    )
                )
            }
        })

        requireView().findViewById<TextView>(R.id.txtAlertSensiHiHat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.edtSensiHiHat).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtAlertSensiHiHat).visibility = View.GONE

                sensiArray[0][2] = 0.5f
                requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).progress = 50
                requireView().findViewById<TextView>(R.id.edtSensiHiHat).text = "0.5"

                sendSensiToSensor(floatArrayOf(-2f, -2f, 0.5f, -2f))
            }
        })
        // The slider listeners are attached after the cancel and alert handlers, all within
        // onViewCreated, so they are set once per created view.
        initSensiValueSynchro()

        requireView().findViewById<ConstraintLayout>(R.id.CLCalibration).setOnClickListener(CalibrationClickListener)


        // Starting gyro calibration hides the magnetometer section so only the running step shows;
        // repeat taps do nothing while isCalibGyro is set.
        requireView().findViewById<LinearLayout>(R.id.LlGyro).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isCalibGyro) {
                    requireView().findViewById<LinearLayout>(R.id.LlMagn).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.txtMagnTitle).visibility = View.GONE
                    isAlreadyFail = false
                    configGyro()
                }
            }
        })
        requireView().findViewById<LinearLayout>(R.id.LlMagn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Magnetometer calibration starts only after the gyro state reached 1, matching
                // the disabled overlay set in initViewCalib; the gyro section is hidden while it
                // runs.
                if (!isCalibMagn && sensor.calibGyroState == 1) {
                    requireView().findViewById<TextView>(R.id.txtGyroTitle).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.LlGyro).visibility = View.GONE
                    isAlreadyFail = false
                    configMagn()
                }
            }
        })
    }

    // This snippet hides the system bars.
    fun fullscreen() {
        // The flags go on the root container. IMMERSIVE_STICKY hides the bars again after the user
        // swipes them into view, and onResume calls this each time the fragment returns.
        requireView().findViewById<ConstraintLayout>(R.id.container).systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Keep the layout stable when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

    /**
     * Registers this fragment as a SensorManager listener, then keeps the host activity, which the
     * view code here reads through myActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SensorManager.onAttach(this)
        myActivity = context as MainActivity
    }

    /**
     * Unregisters, so SensorManager stops calling a fragment that has left its activity.
     */
    override fun onDetach() {
        super.onDetach()
        SensorManager.onDetach(this)
    }

    /**
     * Runs after onViewCreated each time the fragment becomes visible. It shows the refresh
     * spinner, builds a new adapter over SensorManager.allSensors, and starts scanning either now
     * or when the connection hint is dismissed.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = true
        recyclerViewAdapter = SensorsRecyclerAdapter(SensorManager.allSensors, myActivity)


        // Dismissing the connection hint saves its own preference, unticks the shared switch, and
        // only then starts the scan.
        val hintListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.GONE
                myActivity.onHideMenu(View.VISIBLE)
                SavedSharedPreference.setSensorHint(myActivity, !requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked)
                requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked = false
                SensorManager.startScan(myActivity)
                requireView().findViewById<WormDotsIndicator>(R.id.wormDotHint).setViewPager2(requireView().findViewById(R.id.VPHint))
            }
        }


        // A true getSensorHint means the hint should still appear. Its three pages go to
        // HintAdapter as two-item lists, and the menu stays hidden until the hint is dismissed.
        if (SavedSharedPreference.getSensorHint(myActivity)) {
            val count: MutableList<ArrayList<String>> = mutableListOf(
                arrayListOf("none", "hint_connect_sensors_1"),
                arrayListOf("none", "hint_connect_sensors_2"),
                arrayListOf("none", "hint_connect_sensors_3")
            )

            requireView().findViewById<ConstraintLayout>(R.id.CLHint).setOnClickListener(hintListener)
            requireView().findViewById<ImageView>(R.id.imgCloseHint).setOnClickListener(hintListener)
            myActivity.onHideMenu(View.GONE)

            val adapter = HintAdapter()
            adapter.submitList(count)
            requireView().findViewById<ViewPager2>(R.id.VPHint).adapter = adapter
            requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.VISIBLE
            requireView().findViewById<WormDotsIndicator>(R.id.wormDotHint).setViewPager2(requireView().findViewById(R.id.VPHint))
        } else {
            SensorManager.startScan(myActivity)
        }
        recyclerViewAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.RVSensors).adapter = recyclerViewAdapter


        // The calibration and sensor-settings hint handlers only hide the overlay and save their
        // own preference. They are passed to SensorClickListener and ShowRoleClickListener
        // together with this fragment.
        val calibHint = object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.GONE
                SavedSharedPreference.setCalibHint(myActivity, !requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked)
                requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked = false
            }
        }
        recyclerViewAdapter.setOnClickSensorListener(SensorClickListener(this, calibHint))


        val listenerSensorSettings = object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ConstraintLayout>(R.id.CLHint).visibility = View.GONE
                SavedSharedPreference.setSettingsSensorHint(myActivity, !requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked)
                requireView().findViewById<Switch>(R.id.swNoMoreHint).isChecked = false
            }
        }
        recyclerViewAdapter.setOnShowRoleClickListener(ShowRoleClickListener(this, listenerSensorSettings))
        roleAdapter = GridViewRoleAdapter(myActivity)
        requireView().findViewById<GridView>(R.id.gvRole).adapter = roleAdapter
    }

    /**
     * Scanning stops whenever the fragment leaves the screen; onStart starts it again.
     */
    override fun onStop() {
        super.onStop()
        SensorManager.stopScan(myActivity)
    }

    /**
     * Does nothing while SensorManager.allSensors is empty, so the refresh spinner keeps turning
     * until a sensor appears. Otherwise, on the UI thread, it makes the list visible, stops the
     * spinner and refreshes the adapter.
     */
    fun onUpdateList() {
        if (SensorManager.allSensors.size > 0) {
            // The try covers only the call that posts the runnable; exceptions thrown inside run()
            // happen later, on the UI thread.
            try {
                myActivity.runOnUiThread(object : Runnable {
                    override fun run() {

                        if (requireView().findViewById<RecyclerView>(R.id.RVSensors).visibility == View.GONE) {
                            requireView().findViewById<RecyclerView>(R.id.RVSensors).visibility = View.VISIBLE
                        }
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
                        recyclerViewAdapter.notifyDataSetChanged()
                    }
                })
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Opens calibration for one sensor. The flag is set at once; the capsule turns into a red
     * close button, the panel appears and the sensor field is replaced on the UI thread, before
     * initViewCalib reads it.
     */
    fun onShowCalibration(sensor: Sensor) {

        isCalibrating = true


        myActivity.runOnUiThread(object : Runnable {
            override fun run() {
                myActivity.onHideMenu(View.GONE)

                requireView().findViewById<TextView>(R.id.txtCapsule).text = getString(R.string.close)
                requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(myActivity.getColor(R.color.googleRed))
                requireView().findViewById<LinearLayout>(R.id.LlCapsule).background = myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                requireView().findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_action_notify_cancel)
                requireView().findViewById<ImageView>(R.id.imgCapsule).setColorFilter(myActivity.getColor(R.color.googleRed))

                requireView().findViewById<ConstraintLayout>(R.id.CLCalibration).visibility = View.VISIBLE

                // Assigned before initViewCalib, which reads sensor.calibGyroState and
                // sensor.calibMagnState.
                this@SensorsFragment.sensor = sensor

                initViewCalib()
            }
        })
    }

    /**
     * Returns the whole screen to its idle layout. It stops any calibration, refreshes the list,
     * hides the role, calibration and sensitivity panels, restores both calibration sections and
     * turns the capsule back into the settings button.
     */
    override fun onDisconnected() {
        myActivity.runOnUiThread(object : Runnable {
            override fun run() {
                // The try also absorbs UninitializedPropertyAccessException when no sensor was
                // ever opened for calibration.
                try {
                    sensor.stopCalibration()
                } catch (e: Exception) {

                }
                onUpdateList()
                requireView().findViewById<ConstraintLayout>(R.id.CLRole).visibility = View.GONE

                requireView().findViewById<LinearLayout>(R.id.LlGyro).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.LlMagn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtGyroTitle).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtMagnTitle).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.txtGyroInfos).visibility = View.GONE
                // initView runs again here so the disabled overlays match the sensors still
                // connected.
                initView()

                requireView().findViewById<ConstraintLayout>(R.id.CLCalibration).visibility = View.GONE
                myActivity.onHideMenu(View.VISIBLE)
                requireView().findViewById<ConstraintLayout>(R.id.CLListSensi).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
                requireView().findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
                requireView().findViewById<TextView>(R.id.txtCapsule).text = getString(R.string.sensor_configuration_title)
                requireView().findViewById<TextView>(R.id.txtCapsule).setTextColor(myActivity.getColor(R.color.white))
                requireView().findViewById<LinearLayout>(R.id.LlCapsule).background = myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
            }
        })
    }

    override fun onListChanged() {
        onUpdateList()
    }


    /**
     * The flag is set on the calling thread; ShowRoleRunnable shows the grid on the UI thread.
     */
    override fun onShowRoleList(sensor: Sensor) {
        isShowingRole = true

        myActivity.runOnUiThread(ShowRoleRunnable(this, sensor))
    }

    /**
     * Each packet marks the sender's role id as the selected animator and pulses one bar. Role ids
     * map to bars as 1–2 to 0, 3 to 3, 4–5 to 2 and 6–8 to 1; any other id refreshes the list
     * without a bar animation.
     */
    override fun onDataReceived(data: ByteArray, sensor: Sensor) {

        // Set on the calling thread before notifyDataSetChanged is posted, so the refresh sees the
        // latest id.
        recyclerViewAdapter.selectedAnimator = sensor.sensorRole.sensorId
        myActivity.runOnUiThread(object : Runnable {
            override fun run() {
                recyclerViewAdapter.notifyDataSetChanged()

                when (sensor.sensorRole.sensorId) {
                    1, 2 -> animateBar(0)
                    3 -> animateBar(3)
                    4, 5 -> animateBar(2)
                    in 6..8 -> animateBar(1)
                }
            }
        })
    }

    /**
     * Compares the written bytes with freshly built MsgManager calibration-start messages;
     * contentEquals compares contents, not identity. Any other write is ignored.
     */
    override fun onWritedCharacteristic(data: ByteArray, sensor: Sensor) {
        if (data.contentEquals(MsgManager().startGyroCalib())) {

            // The first confirmed gyro write swaps in the calibration animation and loops it;
            // isAlreadyGyro keeps later writes from restarting it until initViewCalib clears the
            // flag.
            if (!isAlreadyGyro) {
                isAlreadyGyro = true
                myActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Removing the animator listeners before playing means callbacks
                        // registered for an earlier run are not called during this loop.
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).cancelAnimation()
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).setAnimation(R.raw.calibration_giro)
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).removeAllAnimatorListeners()
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).playAnimation()
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).repeatCount = LottieDrawable.INFINITE
                    }
                })
            }
        } else if (data.contentEquals(MsgManager().startMagCalib())) {
            // Same one-shot guard, keyed on isAlreadyMagneto; here the listeners are removed after
            // playAnimation has started.
            if (!isAlreadyMagneto) {
                isAlreadyMagneto = true
                myActivity.runOnUiThread(object : Runnable {
                    override fun run() {

                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).cancelAnimation()
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).setAnimation(R.raw.tourner)


                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).playAnimation()
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).removeAllAnimatorListeners()
                        requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).repeatCount = LottieDrawable.INFINITE
                    }
                })
            }
        }
    }

    /**
     * Wires all four sliders the same way, differing only in the slot they write. Moves by the
     * user are snapped down to tens, shown as a fraction, sent as a one-value array and compared
     * with the cache to toggle the cancel link. Progress set from code (fromUser false) sends
     * nothing.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun initSensiValueSynchro() {
        requireView().findViewById<SeekBar>(R.id.sbSensiSticks).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Integer division snaps down: progress 37 gives 37 / 10 = 3, then 30, shown
                    // as 0.3 and sent as 0.3f with -2f in the other slots.
                    val complement = ((progress / 10) * 10)
                    requireView().findViewById<TextView>(R.id.edtSensiSticks).text = (complement / 100.0f).toString()
                    val sendSensi = floatArrayOf(complement / 100f, -2f, -2f, -2f)
                    try {
                        // The cancel link shows only while the snapped value differs from the
                        // cached one: with a cache of 0.6, progress 40 shows it and progress 65
                        // (snapped to 60) hides it.
                        if (complement != (sensiArray[0][0] * 100).toInt()) {
                            requireView().findViewById<TextView>(R.id.txtCancelHands).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelHands).visibility = View.INVISIBLE
                        }
                    } catch (e: Exception) {
                        if (complement != 50) {
                            requireView().findViewById<TextView>(R.id.txtCancelHands).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelHands).visibility = View.INVISIBLE
                        }
                    }
                    // Sent on every progress change by the user, so dragging through 31 to 39
                    // sends 0.3 several times.
                    sendSensiToSensor(sendSensi)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        requireView().findViewById<SeekBar>(R.id.sbSensiSticks).incrementProgressBy(10)

        requireView().findViewById<SeekBar>(R.id.sbSensiFoots).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Same as the sticks slider, for slot 1 and the foots cancel link.
                    val complement = ((progress / 10) * 10)
                    requireView().findViewById<TextView>(R.id.edtSensiFoots).text = (complement / 100.0f).toString()
                    val sendSensi = floatArrayOf(-2f, complement / 100f, -2f, -2f)
                    try {
                        if (complement != (sensiArray[0][1] * 100).toInt()) {
                            requireView().findViewById<TextView>(R.id.txtCancelFoots).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelFoots).visibility = View.INVISIBLE
                        }
                    } catch (e: Exception) {
                        if (complement != 50) {
                            requireView().findViewById<TextView>(R.id.txtCancelFoots).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelFoots).visibility = View.INVISIBLE
                        }
                    }
                    sendSensiToSensor(sendSensi)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        requireView().findViewById<SeekBar>(R.id.sbSensiFoots).incrementProgressBy(10)

        requireView().findViewById<SeekBar>(R.id.sbSensiGC).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // GC values go to slot 3, both in the array sent and in the cache compared.
                    val complement = ((progress / 10) * 10)
                    requireView().findViewById<TextView>(R.id.edtSensiGC).text = (complement / 100.0f).toString()
                    val sendSensi = floatArrayOf(-2f, -2f, -2f, complement / 100f)
                    try {
                        if (complement != (sensiArray[0][3] * 100).toInt()) {
                            requireView().findViewById<TextView>(R.id.txtCancelGC).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelGC).visibility = View.INVISIBLE
                        }
                    } catch (e: Exception) {
                        if (complement != 50) {
                            requireView().findViewById<TextView>(R.id.txtCancelGC).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelGC).visibility = View.INVISIBLE
                        }
                    }
                    sendSensiToSensor(sendSensi)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        requireView().findViewById<SeekBar>(R.id.sbSensiGC).incrementProgressBy(10)

        requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Hi-hat uses slot 2.
                    val complement = ((progress / 10) * 10)
                    requireView().findViewById<TextView>(R.id.edtSensiHiHat).text = (complement / 100.0f).toString()
                    val sendSensi = floatArrayOf(-2f, -2f, complement / 100f, -2f)
                    try {
                        if (complement != (sensiArray[0][2] * 100).toInt()) {
                            requireView().findViewById<TextView>(R.id.txtCancelHiHat).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelHiHat).visibility = View.INVISIBLE
                        }
                    } catch (e: Exception) {
                        if (complement != 50) {
                            requireView().findViewById<TextView>(R.id.txtCancelHiHat).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtCancelHiHat).visibility = View.INVISIBLE
                        }
                    }
                    sendSensiToSensor(sendSensi)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).incrementProgressBy(10)
    }

    /**
     * Pushes the same array to every sensor in SensorManager.connectedSensors; with none
     * connected, setSensi is never called.
     */
    private fun sendSensiToSensor(data: FloatArray) {
        val sensors = SensorManager.connectedSensors
        for (sensor in sensors) {
            sensor.setSensi(data)
        }
    }

    /**
     * Returns a copy, so callers can overwrite slots with -2f without altering sensiArray; with an
     * empty list every slot falls back to 0.5.
     */
    private fun cachedSensi(): FloatArray =
        sensiArray.getOrNull(0)?.copyOf() ?: floatArrayOf(0.5f, 0.5f, 0.5f, 0.5f)

    /**
     * Returns at once; getSensiFromSensorTask runs on a coroutine in GlobalScope, outside this
     * fragment's lifecycle.
     */
    @SuppressLint("SetTextI18n")
    fun getSensiFromSensor() {
        GlobalScope.launch {
            getSensiFromSensorTask()
        }
    }

    /**
     * Copies sensiArray[0] into the four sliders and labels on the UI thread, rounding each to one
     * decimal so it lands on the sliders' steps of ten. For example, 0.46f becomes 4.6, rounds to
     * 5, then 0.5 and progress 50. It needs sensiArray to hold at least one array.
     */
    @SuppressLint("SetTextI18n")
    fun initSensiBar() {
        myActivity.runOnUiThread(object : Runnable {
            override fun run() {
                requireView().findViewById<SeekBar>(R.id.sbSensiSticks).progress = ((sensiArray[0][0] * 10).roundToLong() / 10f * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiSticks).text = ((sensiArray[0][0] * 10).roundToLong() / 10f).toString()

                requireView().findViewById<SeekBar>(R.id.sbSensiFoots).progress = ((sensiArray[0][1] * 10).roundToLong() / 10f * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiFoots).text = ((sensiArray[0][1] * 10).roundToLong() / 10f).toString()

                requireView().findViewById<SeekBar>(R.id.sbSensiHiHat).progress = ((sensiArray[0][2] * 10).roundToLong() / 10f * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiHiHat).text = ((sensiArray[0][2] * 10).roundToLong() / 10f).toString()

                requireView().findViewById<SeekBar>(R.id.sbSensiGC).progress = ((sensiArray[0][3] * 10).roundToLong() / 10f * 100).toInt()
                requireView().findViewById<TextView>(R.id.edtSensiGC).text = ((sensiArray[0][3] * 10).roundToLong() / 10f).toString()
            }
        })
    }

    /**
     * Posts AnimateBarRunnable for the given bar; the try covers only the posting, such as an
     * uninitialised myActivity.
     */
    private fun animateBar(position: Int) {
        try {
            myActivity.runOnUiThread(AnimateBarRunnable(this, position))
        } catch (e: Exception) {
        }
    }

    /**
     * Resets the sensitivity panel. It hides all cancel links, covers every slider with its
     * disabled overlay and listener, then uncovers the slider for each role found among connected
     * sensors: 1–2 sticks, 3 hi-hat, 4–5 GC, 6–8 foots. With no connected sensor, every slider
     * stays covered.
     */
    fun initView() {

        requireView().findViewById<TextView>(R.id.txtCancelFoots).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txtCancelGC).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txtCancelHands).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txtCancelHiHat).visibility = View.INVISIBLE


        requireView().findViewById<View>(R.id.VDisabledFoots).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.VDisabledGC).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.VDisabledHiHat).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.VDisabledSticks).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.VDisabledSticks).setOnClickListener(DisabledSticksClickListener)
        requireView().findViewById<View>(R.id.VDisabledFoots).setOnClickListener(DisabledFootsClickListener)
        requireView().findViewById<View>(R.id.VDisabledGC).setOnClickListener(DisabledGcClickListener)
        requireView().findViewById<View>(R.id.VDisabledHiHat).setOnClickListener(DisabledHiHatClickListener)

        for (sensor in SensorManager.connectedSensors) {
            when (sensor.sensorRole.sensorId) {
                1, 2 -> requireView().findViewById<View>(R.id.VDisabledSticks).visibility = View.GONE
                3 -> requireView().findViewById<View>(R.id.VDisabledHiHat).visibility = View.GONE
                4, 5 -> requireView().findViewById<View>(R.id.VDisabledGC).visibility = View.GONE
                in 6..8 -> requireView().findViewById<View>(R.id.VDisabledFoots).visibility = View.GONE
            }
        }
    }

    /**
     * Rebuilds both calibration buttons from the sensor's stored states and clears the animation
     * flags. State 1 shows the success animation at its last frame on a validated background;
     * state 0 gives the plain background with the calibration animation loaded; any other value
     * gives the alert background.
     */
    fun initViewCalib() {

        requireView().findViewById<TextView>(R.id.txtGyroTitle).visibility = View.VISIBLE
        (requireView().findViewById<LinearLayout>(R.id.LlGyro)).background =
            if (sensor.calibGyroState == 1) {
                requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).setAnimation(R.raw.calibration_giro_reussi)
                // Setting progress to 1f jumps to the last frame without playing, so a finished
                // calibration shows as complete at once.
                requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).progress = 1f
                myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_validated)
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewGyro).setAnimation(R.raw.calibration_giro)
                if (sensor.calibGyroState == 0) {
                    myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
                } else {
                    myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                }
            }
        isAlreadyFail = false


        requireView().findViewById<TextView>(R.id.txtMagnTitle).visibility = View.VISIBLE
        (requireView().findViewById<LinearLayout>(R.id.LlMagn)).background =
            if (sensor.calibMagnState == 1) {
                requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).setAnimation(R.raw.tourner_reussi)
                requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).progress = 1f
                myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_validated)
            } else {
                requireView().findViewById<LottieAnimationView>(R.id.LottieAnimationViewMagn).setAnimation(R.raw.tourner)
                if (sensor.calibMagnState == 0) {
                    myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
                } else {
                    myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)
                }
            }
        // Until the gyro state is 1, the magnetometer button is disabled and covered by
        // LlDisabledMagn, matching the check in the LlMagn click handler.
        requireView().findViewById<LinearLayout>(R.id.LlMagn).isEnabled = sensor.calibGyroState == 1
        requireView().findViewById<LinearLayout>(R.id.LlDisabledMagn).visibility =
            if (sensor.calibGyroState == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

        requireView().findViewById<LinearLayout>(R.id.LlGyro).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.LlMagn).visibility = View.VISIBLE
        // Clearing these lets the next start-calibration write seen by onWritedCharacteristic
        // launch the looping animation again.
        isAlreadyGyro = false
        isAlreadyMagneto = false
    }


    /**
     * Clears the running and failure flags so both buttons accept taps again, then tells the
     * sensor to stop; sensor must already have been set by onShowCalibration.
     */
    fun stop() {
        isCalibGyro = false
        isCalibMagn = false
        isAlreadyFail = false
        sensor.stopCalibration()
    }


    /**
     * The flag is raised before the sensor call, so a second tap on LlGyro is ignored at once. The
     * looping animation starts when onWritedCharacteristic sees the gyro start message written.
     */
    fun configGyro() {
        isCalibGyro = true

        sensor.startGyroCalibration(handler)
    }


    /**
     * Also reveals txtGyroInfos, which onDisconnected hides again; the magnetometer run gets the
     * same shared handler.
     */
    fun configMagn() {
        isCalibMagn = true

        requireView().findViewById<TextView>(R.id.txtGyroInfos).visibility = View.VISIBLE
        sensor.startMagCalibration(handler)
    }
}
