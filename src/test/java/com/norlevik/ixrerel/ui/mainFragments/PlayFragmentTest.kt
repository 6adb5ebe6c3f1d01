/*
 * Robolectric tests of MainActivity's Play screen cover the tempo buttons and the metronome, kit
 * and preset choice, a sensor-configured preset saved in Room and on the server, a sensor hit
 * played and recorded, and a chosen preset sent back to simulated sensors. setUp seeds kits and
 * binds services through AppStart before each test; tearDown empties
 * SensorManager.connectedSensors, which is shared across tests. Sensors come from SimSensors and
 * are connected with SensorManager.connectSensor, and each connection is awaited with
 * AppStart.waitFor. Room is read on a single-thread executor, because Room refuses queries on the
 * main thread.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.content.DialogInterface
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.adapter.KitListAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserRegister
import com.norlevik.ixrerel.serviceApi.dataClass.response.LoginResponse
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Constants
import com.norlevik.ixrerel.utils.Data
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sim.SimSensor
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The Play screen's tempo and metronome. */
@RunWith(RobolectricTestRunner::class)
class PlayFragmentTest {

    /**
     * A getter, so each test reads its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.seedKitsAndBindServices(2)
    }

    @After
    fun tearDown() = SensorManager.connectedSensors.clear()

    /**
     * get() blocks until the background query returns the presets.
     */
    private fun presets() = Executors.newSingleThreadExecutor().submit(Callable { Data.db.presetDao().getAll() }).get()

    /** A new preset on the Blue Kit: the instrument at ([x], [y]) of the screen configured on the sensors, saved as [name]. */
    private fun configureAndSave(activity: MainActivity, x: Float, y: Float, name: String) {
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        activity.findViewById<View>(R.id.LlPreset).performClick()
        pick(activity.findViewById(R.id.ListPreKit)) { it.position == -5 }
        // The touch point is a fraction of the real display size: x = 0.25 on a 1080 px wide
        // display gives 270 px.
        val size = Point().also { app.getSystemService(WindowManager::class.java).defaultDisplay.getRealSize(it) }
        val now = SystemClock.uptimeMillis()
        activity.findViewById<View>(R.id.drumView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, size.x * x, size.y * y, 0))
        activity.findViewById<View>(R.id.LlBtnConfig).performClick()
        // Moves the main looper's clock forward 9 s, long enough for the configuration to finish
        // and show its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(app.getString(R.string.instrument_config_success), ShadowToast.getTextOfLatestToast())
        // Two more taps on LlCapsule, then the save dialog is expected to be the latest dialog.
        repeat(2) { activity.findViewById<View>(R.id.LlCapsule).performClick() }
        AppStart.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edtName)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()
    }

    /**
     * Builds every row through the adapter, finds the first holder that matches and clicks it as a
     * user would. If no row matches, indexOfFirst gives -1 and rows[-1] throws.
     */
    private fun pick(list: ListView, match: (KitListAdapter.KitListViewHolder) -> Boolean) {
        val rows = (0 until list.count).map { list.adapter.getView(it, null, list) }
        val i = rows.indexOfFirst { match(it.tag as KitListAdapter.KitListViewHolder) }
        list.performItemClick(rows[i], i, i.toLong())
        AppStart.settle()
    }

    @Test
    fun tempoStaysWithinItsBoundsAndTheMetronomeToggles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        val play = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PlayFragment
        assertEquals("Blue Kit", activity.kitData.name)
        val up = activity.findViewById<View>(R.id.imgAddTempo)
        val down = activity.findViewById<View>(R.id.imgReduceTempo)
        val txtTempo = activity.findViewById<TextView>(R.id.txtTempo)
        // Collects the tempo as shown: at start, after one step up, and after the long press.
        val shown = mutableListOf(txtTempo.text.toString())
        up.performClick()
        // One tap raises the starting tempo of 60 to 61.
        assertEquals(61, play.tempo)
        shown += txtTempo.text.toString()
        // 200 taps up stop at the upper bound of 200, and 200 taps down stop at the lower bound of
        // 30.
        repeat(200) { up.performClick() }
        assertEquals(200, play.tempo)
        repeat(200) { down.performClick() }
        assertEquals(30, play.tempo)
        // + held down for 20 s: the long press steps the tempo every 50 ms while the button is pressed.
        up.isPressed = true
        up.performLongClick()
        // 20 s at one step every 50 ms gives 400 steps, far more than the 170 needed from 30, so
        // the tempo ends at the 200 limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        shown += txtTempo.text.toString()
        // Releasing the button ends the repeating step.
        up.isPressed = false
        assertEquals(listOf("60", "61", "200"), shown)
        activity.findViewById<View>(R.id.imgMetronome).performClick()
        assertEquals(true, play.isActiveMetronome)
        activity.findViewById<View>(R.id.imgMetronome).performClick()
        assertEquals(false, play.isActiveMetronome)
    }

    @Test
    fun choosingAKitThenAPresetChangesTheKitShown() {
        // With the kit/preset hint off, nothing covers the list the test taps.
        SavedSharedPreference.setKitPresetHint(app, false)
        // The preset with uuid 41 on kit 3 is stored before the activity is built, so the list
        // already holds it.
        val preset = Preset("Rock preset", Constants.kitAmerican, 3).apply { uuid = 41 }
        Executors.newSingleThreadExecutor().submit(Callable { Data.db.presetDao().insert(preset) }).get()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        val list = activity.findViewById<ListView>(R.id.ListPreKit)
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        // Choosing the kit whose uuid is 3 must switch the shown kit to Big Rock Kit.
        pick(list) { it.uuidKit == 3 }
        assertEquals("Big Rock Kit", activity.kitData.name)
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        activity.findViewById<View>(R.id.LlPreset).performClick()
        pick(list) { it.preset?.uuid == 41 }
        // Choosing the preset saves its uuid in the preferences and shows its name on the capsule.
        assertEquals(41, SavedSharedPreference.getSavedPreset(app))
        assertEquals("Rock preset", activity.findViewById<TextView>(R.id.txtCapsule).text.toString())
    }

    @Test
    fun aKitConfiguredWithASensorIsSavedInRoomAndOnTheServer() {
        AppStart.server
        var token = ""
        // The listener only keeps the token of the login response that follows the registration.
        val login = object : ApiManager.ApiManagerListener {
            override fun onLoginSuccess(loginResponse: LoginResponse) { token = loginResponse.token }
        }
        ApiManager.onAttach(login)
        val mail = "kit${System.nanoTime()}@mail.test"
        // The pseudo is the local part of the mail, so it is unique as well.
        ApiManager.register(UserRegister(mail, "secret1", "France", 1, false, "Android", mail.substringBefore('@')))
        assertTrue(AppStart.waitFor { token.isNotEmpty() })
        // Detached once the token is in, then the token is handed to ApiManager for the calls that
        // follow.
        ApiManager.onDetach(login)
        ApiManager.setToken(token)
        // All three hints are switched off, so no hint panel interrupts the configure-and-save
        // steps.
        for (hint in listOf(SavedSharedPreference::setKitPresetHint, SavedSharedPreference::setNewPresetHint, SavedSharedPreference::setAnglesHint))
            hint(app, false)
        // single() throws unless exactly one simulated sensor is in range.
        val foot = SimSensors.inRange(SimSensor(SimSensors.device(6), id = SensorRole.LEFT_FOOT_HIHAT_ON_FOOT.sensorId)).single()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        SensorManager.connectSensor(Sensor(foot.device), activity)
        assertTrue(AppStart.waitFor { SensorManager.connectedSensors.size == 1 })
        val names = listOf("Hi-hat kit", "Second kit")
        // The Blue Kit's hi-hat pedal, learnt closed then open.
        for (name in names) configureAndSave(activity, 0.25f, 0.9f, name)
        // A lambda, so every call reads Room again.
        val stored = { presets().filter { it.name in names } }
        // The first preset counts as stored on the server once Room gives it a remote_uuid.
        assertTrue(AppStart.waitFor { stored().any { it.name == "Hi-hat kit" && it.remote_uuid != null } })
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        activity.findViewById<View>(R.id.LlPreset).performClick()
        val list = activity.findViewById<ListView>(R.id.ListPreKit)
        // Reads the presets of every list row and keeps only the two saved here, as (uuid, name)
        // pairs.
        val listed = (0 until list.count).mapNotNull { (list.adapter.getView(it, null, list).tag as KitListAdapter.KitListViewHolder).preset }
            .filter { it.name in names }.map { it.uuid to it.name }
        // One assertion checks that the list shows both names in save order and the same uuid–name
        // pairs as Room, in the same order.
        assertEquals(listOf(names, stored().map { it.uuid to it.name }), listOf(listed.map { it.second }, listed))
    }

    @Test
    fun aHitOnAConnectedSensorPlaysItsInstrumentAndIsRecorded() {
        // The record hint is switched off, so the record button acts at once.
        SavedSharedPreference.setRecordHint(app, false)
        val stick = SimSensors.inRange(SimSensor(SimSensors.device(7))).single()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        SensorManager.connectSensor(Sensor(stick.device), activity)
        // Waits until the first connected sensor reports isConnected.
        assertTrue(AppStart.waitFor { SensorManager.connectedSensors.firstOrNull()?.isConnected == true })
        // Its role, the left hand, gets the default kit's left stick: hi-hat, snare, crash.
        assertEquals(listOf(42, 38, 49), SensorManager.connectedSensors[0].noteInstrument)
        val rec = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView().findViewById<View>(R.id.icRec)
        rec.performClick()
        AppStart.settle()
        // Cleared after recording starts, so only the hit below is counted.
        jni.PlayedNotes.notes.clear()
        stick.hit(38)
        AppStart.settle()
        // distinct() merges repeated entries, so the hit must produce only note 38 at velocity
        // 100.
        assertEquals(listOf(38 to 100), jni.PlayedNotes.notes.distinct())
        rec.performClick()
        AppStart.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edtName)!!.setText("sensor take")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()
        val take = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), "Ixrerel/sensor take.mid")
        // In MIDI, 0x99 is note-on on channel 10 (0x90 plus channel index 9); the file must
        // contain it followed by note 38 and velocity 100.
        assertTrue(java.util.Collections.indexOfSubList(take.readBytes().toList(), listOf<Byte>(0x99.toByte(), 38, 100)) >= 0)
    }

    @Test
    fun aKitSavedFromTwoSticksAndAFootIsStoredThenSentBackWhenChosen() {
        for (hint in listOf(SavedSharedPreference::setKitPresetHint, SavedSharedPreference::setNewPresetHint, SavedSharedPreference::setAnglesHint))
            hint(app, false)
        // Two hands and a bass-drum foot, each simulated sensor taking its role's sensorId as its
        // id.
        val roles = listOf(SensorRole.LEFT_HAND, SensorRole.RIGHT_HAND, SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT)
        val sims = SimSensors.inRange(*roles.mapIndexed { i, role -> SimSensor(SimSensors.device(10 + i), id = role.sensorId) }.toTypedArray())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        sims.forEachIndexed { i, sim ->
            SensorManager.connectSensor(Sensor(sim.device), activity)
            // Sensors are connected one at a time, each awaited before the next.
            assertTrue(AppStart.waitFor { SensorManager.connectedSensors.size == i + 1 })
        }
        // The Blue Kit's ride cymbal (note 51), learnt by both sticks.
        configureAndSave(activity, 0.68f, 0.22f, "Ride kit")
        var saved: Preset? = null
        assertTrue(AppStart.waitFor {
            saved = presets().find { it.name == "Ride kit" }
            saved != null
        })
        // The default kit (Constants.kitByteArray) with the ride, at no angle, added to each stick.
        assertEquals("042AD30F2600F631E228330000042AD30F2600F631E2283300002C24", saved!!.data)
        // Both hand sensors must now include note 51 among their instruments.
        assertEquals(listOf(true, true), SensorManager.connectedSensors.filter { it.isOnHand() }.map { 51 in it.noteInstrument })
        activity.findViewById<View>(R.id.LlCapsule).performClick()
        activity.findViewById<View>(R.id.LlPreset).performClick()
        pick(activity.findViewById(R.id.ListPreKit)) { it.preset?.uuid == saved!!.uuid }
        // Choosing the preset sends it to all three sensors: each simulated kit, serialized as
        // upper-case hex, must equal the stored data.
        assertEquals(List(3) { saved!!.data }, sims.map { sim -> sim.kit.serialize().joinToString("") { "%02X".format(it) } })
    }
}
