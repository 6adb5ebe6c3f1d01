package com.norlevik.ixrerel.ui.mainFragments.improve

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarDataSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SimSensors
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.model.Fame
import com.norlevik.ixrerel.model.LessonItem
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Lesson
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import sim.SimSensor
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The lesson catalogue, practising a lesson with its score, and its stats. */
@RunWith(RobolectricTestRunner::class)
class LessonsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private val pseudo = "dr${System.nanoTime() % 100000000}"

    /** Room refuses the main thread. */
    private fun <T> db(query: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(query)).get()

    private fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun layout() = main.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Before
    fun setUp() {
        AppStart.server
        AppStart.grantAll()
        // The database and the API listeners outlive a test in this JVM: start from none.
        ApiManager.listListener.clear()
        Data.db = AppDataBase.getInstance(app)
        db { Data.db.clearAllTables() }
        // Android creates the image loader's provider at start.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // A registered user, lessons and kits seeded as the splash does, then the sync (categories).
        AppStart.registerAndLogIn("lesson${System.nanoTime()}@mail.test", pseudo)
        Data.db = AppDataBase.getInstance(app)
        Lesson.initLesson(app)
        Kit.initKit(app)
        assertTrue(AppStart.waitFor { db { Data.lessonDao.getAll().isNotEmpty() && Data.kitDao.getAll().isNotEmpty() } })
        assertTrue(AppStart.waitFor { File(app.filesDir, "improve/rock_beat_1.mid").length() > 0 })
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(CheckDatabaseActivity::class.java).setup()
        var intent: Intent? = null
        assertTrue(AppStart.waitFor {
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } ?: intent
            intent != null
        })
        // The two services the main screen binds, as Android creates and connects them.
        for (service in listOf(MusicService::class.java, PlaybackService::class.java)) {
            val bind = Intent(app, service)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(bind))
        }
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppStart.settle()
    }

    private fun openCatalogue(): CatalogueFragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_improve
        AppStart.settle()
        val catalogue = shown() as CatalogueFragment
        assertTrue(AppStart.waitFor { catalogue.listCategory.size == 2 })
        layout()
        return catalogue
    }

    /** Opens lesson 1 from the catalogue as a new lesson; the native side reports its 4 notes at 120 BPM. */
    private fun openLesson(): ImproveFragment {
        openCatalogue().requireView().findViewById<RecyclerView>(R.id.rvNews)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()
        val improve = shown() as ImproveFragment
        improve.onPrepared(4, 120.0)
        return improve
    }

    /** Plays the lesson: hits at its note times, the points the native side reports for each, then its result. */
    private fun play(improve: ImproveFragment, start: Int, points: List<Int>, hit: Int, accuracy: Int, velocity: Int) {
        improve.requireView().findViewById<View>(start).performClick()
        val sensor = Sensor(sensorRole = SensorRole.RIGHT_HAND)
        var total = 0
        points.forEachIndexed { n, p ->
            val ms = n * 500
            improve.onDataReceived(byteArrayOf((ms / 127).toByte(), (ms % 127).toByte(), 0, 38, 100), sensor)
            total += p
            improve.updateScore(total, p)
        }
        AppStart.settle()
        improve.onSuccess(120, 4, hit, accuracy, velocity, 4 - hit, 4 - hit, total * 100.0 / improve.maxScore,
            hit * 25.0, accuracy * 100.0 / 120, velocity * 100.0 / 80, total, "game")
        AppStart.settle()
    }

    @Test
    fun catalogueListsCategoriesAndLessonsAndFiltersByDifficulty() {
        val catalogue = openCatalogue()
        assertEquals(listOf("basics", "grooves"), catalogue.listCategory.map { it.name })
        assertEquals(listOf("rock_beat_1", "rock_beat_2", "funk_groove_1", "shuffle_1"), catalogue.listNewLesson.map { it.name })
        // Four lessons and the "more" button.
        assertEquals(5, catalogue.requireView().findViewById<RecyclerView>(R.id.rvNews).adapter!!.itemCount)

        catalogue.requireView().findViewById<RecyclerView>(R.id.rvCategories)
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.settle()
        val grid = catalogue.requireView().findViewById<GridView>(R.id.rvBigList)
        fun names() = (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as LessonItem).name }
        assertEquals("grooves", catalogue.requireView().findViewById<TextView>(R.id.txtBigList).text)
        assertEquals(listOf("funk_groove_1", "shuffle_1"), names())
        assertEquals(listOf(0, 2, 3), catalogue.listDifficulty)
        val spinner = catalogue.requireView().findViewById<Spinner>(R.id.spinnerDifficulty)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 2, 2)
        assertEquals(listOf("shuffle_1"), names())
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0)
        assertEquals(listOf("funk_groove_1", "shuffle_1"), names())

        // "Show more" of the new lessons and back: a row still opens the lesson it shows.
        val back = catalogue.requireView().findViewById<View>(R.id.txtBigList)
        back.performClick()
        val news = catalogue.requireView().findViewById<RecyclerView>(R.id.rvNews)
        news.scrollToPosition(4)
        layout()
        news.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        AppStart.settle()
        back.performClick()
        news.scrollToPosition(0)
        layout()
        val row = news.findViewHolderForAdapterPosition(1)!!.itemView
        val label = row.findViewById<TextView>(R.id.tvName).text
        row.performClick()
        AppStart.settle()
        val opened = shown().requireArguments().getInt("lesson_uuid")
        assertEquals(label, catalogue.listNewLesson.single { it.lesson_uuid == opened }.name)
    }

    /** The main screen's sensors tab: each sensor's row brought into view and tapped. */
    private fun connect(sims: List<SimSensor>) {
        SavedSharedPreference.setSensorHint(app, false)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_sensors
        AppStart.settle()
        sims.forEach { SimSensors.connect(main, it) }
    }

    /** Starts a run with [button], hits (stick, note, ms after the start) as the lesson plays, and lets the lesson end. */
    private fun run(improve: ImproveFragment, button: Int, hits: List<Triple<SimSensor, Int, Long>>) {
        val looper = shadowOf(Looper.getMainLooper())
        val start = SystemClock.uptimeMillis()
        assertTrue(improve.requireView().findViewById<View>(button).isShown)
        improve.requireView().findViewById<View>(button).performClick()
        AppStart.settle()
        for ((stick, note, ms) in hits) {
            // Not before the screen's next frame (1 ms), which lays out what the start button changed.
            looper.idleFor(Duration.ofMillis(maxOf(1, start + ms - SystemClock.uptimeMillis())))
            stick.hit(note)
            looper.idle()
        }
        looper.idleFor(Duration.ofSeconds(1))
        AppStart.settle()
    }

    @Test
    fun practisingWithSensorsScoresTheHitsStoresTheSessionsAndStatsShowTheBest() {
        val (left, right) = SimSensors.two()
        connect(listOf(left, right))
        openCatalogue().requireView().findViewById<RecyclerView>(R.id.rvNews)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()
        val improve = shown() as ImproveFragment
        val view = improve.requireView()
        // The lesson's file is read: rock_beat_1 has 4 notes at 120 BPM (36, 38, 36, 38 every 250 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(4, improve.nbNotes)
        view.findViewById<View>(R.id.clTapToPlay).performClick()
        // The score's animations draw their frames as the lesson's clock moves on, instead of moving it.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        // Every note on time: 150 points each, shown as the hits come, then the results.
        run(improve, R.id.LlMenuImprove, listOf(Triple(right, 36, 0L), Triple(left, 38, 250L), Triple(right, 36, 500L), Triple(left, 38, 750L)))
        assertEquals("600", view.findViewById<TextView>(R.id.txtScoreImprove).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ClScore).visibility)
        assertEquals("100 %", view.findViewById<TextView>(R.id.txtHitValue).text)
        // Try again: a wrong note, a late hit, one on time and one missed.
        run(improve, R.id.txtRetry, listOf(Triple(right, 42, 0L), Triple(left, 38, 350L), Triple(right, 36, 500L)))
        val poor = view.findViewById<TextView>(R.id.txtScoreValue).text.toString().toInt()
        assertTrue(poor < 300)
        assertEquals("50 %", view.findViewById<TextView>(R.id.txtHitValue).text)
        // Frames move the clock on again, the pending one drawn. Both sessions are kept in Room and on the server.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(AppStart.waitFor { db { Data.sessionDao.getSessionsByLessonUUid(1, Data.userData.id) }.count { it.remote_uuid != null } == 2 })
        assertEquals(listOf(poor, 600), db { Data.sessionDao.getSessionsByLessonUUid(1, Data.userData.id) }.map { it.score }.sorted())
        // Back to the catalogue, the lesson's stats show the best run.
        view.findViewById<View>(R.id.cvCapsule).performClick()
        AppStart.settle()
        val catalogue = shown() as CatalogueFragment
        assertTrue(AppStart.waitFor { catalogue.listMyLesson.isNotEmpty() })
        layout()
        catalogue.requireView().findViewById<RecyclerView>(R.id.rvLessons)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.CLStats).performClick()
        AppStart.settle()
        val stats = shown() as StatsFragment
        assertTrue(AppStart.waitFor { stats.requireView().findViewById<TextView>(R.id.txtScorePoints).text == "600" })
    }

    @Test
    fun statsShowTheBestSessionAgainstTheLessonNotes() {
        play(openLesson(), R.id.LlMenuImprove, listOf(150, 150, 100, 0), 3, 60, 40)
        assertTrue(AppStart.waitFor { db { Data.sessionDao.getBestScoreByLesson(1, Data.userData.id)?.remote_uuid != null } })
        main.goToStatsView(1)
        AppStart.settle()
        val stats = shown() as StatsFragment
        assertTrue(AppStart.waitFor { stats.requireView().findViewById<TextView>(R.id.txtScorePoints).text == "400" })
        val view = stats.requireView()
        // 3 hits of 4 notes; 60 of 4 * 30 accuracy points; 40 of 4 * 20 velocity points.
        assertEquals("75 %", view.findViewById<TextView>(R.id.txtHitPercent).text)
        assertEquals("50 %", view.findViewById<TextView>(R.id.txtAccuracyPercent).text)
        assertEquals("50 %", view.findViewById<TextView>(R.id.txtVelocityPercent).text)
        assertTrue(AppStart.waitFor { view.findViewById<ListView>(R.id.listAllOfFame).adapter != null })
        val fame = view.findViewById<ListView>(R.id.listAllOfFame).adapter
        assertTrue((0 until fame.count).map { fame.getItem(it) as Fame }.any { it.pseudo == pseudo && it.score == 400 })
        assertTrue(AppStart.waitFor { view.findViewById<RadarChart>(R.id.radarChartMax).data != null })
        val mine = view.findViewById<RadarChart>(R.id.radarChartMax).data!!.dataSets[0] as RadarDataSet
        // Score %, velocity, accuracy, hit of the best session.
        assertEquals(listOf(67, 50, 50, 75), mine.entries.map { Math.round(it.y) })
    }
}
