/*
 * Shows the statistics screen for one lesson. A background coroutine reads the lesson's stored
 * sessions and its best session, and scores the best session against the note count of the
 * lesson's MIDI file. It fills four circular progress bars, then asks ApiManager for the top-3
 * scores and the global session values. ApiManager answers through this fragment's listener
 * callbacks, which fill the leaderboard list and build a radar chart comparing the user's best
 * values with the global maxima. Database work runs in GlobalScope coroutines, and view changes go
 * back to the main thread through myActivity.runOnUiThread.
 */
package com.norlevik.ixrerel.ui.mainFragments.improve

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.AllOfFameAdapter
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.DrumHelper
import com.norlevik.ixrerel.model.Fame
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetGlobalValueSessionResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetTop3ScoreByLessonResponse
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Data

import java.io.File

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The fragment registers itself with SensorManager and ApiManager in onAttach and unregisters in
 * onDetach, so API callbacks only reach it while it is attached.
 */
class StatsFragment : Fragment(), SensorManager.SensorManagerListener, ApiManager.ApiManagerListener {

    /**
     * Built in onAttach from the fragment's resources and the host activity.
     */
    lateinit var drumHelper: DrumHelper

    /**
     * Set in onAttach by casting the context, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    lateinit var myActivity: MainActivity

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private val LESSON_UUID = "lesson_uuid"
    /**
     * Stays -1 when the fragment is created without arguments.
     */
    var lesson_uuid = -1

    companion object {

        /**
         * Passes the lesson id through fragment arguments rather than a field, so onCreate can
         * read it back when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(lesson_uuid: Int) =
            StatsFragment().apply {
                arguments = Bundle().apply {
                    putInt(LESSON_UUID, lesson_uuid)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt yields 0, not -1, if the arguments exist but lack this key.
            lesson_uuid = it.getInt(LESSON_UUID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each list gets one chart Entry per stored session, with the session's position as x.
        val listScore = arrayListOf<Entry>()
        val listAccuracy = arrayListOf<Entry>()
        val listVelocity = arrayListOf<Entry>()
        val listHit = arrayListOf<Entry>()

        // The DAO queries run off the main thread; the two !! throw inside the coroutine if the
        // lesson or a best session is missing.
        GlobalScope.launch {
            val listSession = Data.sessionDao.getSessionsByLessonUUid(lesson_uuid, Data.userData.id)
            val lesson = Data.lessonDao.getLesson(lesson_uuid)!!
            val bestSession = Data.sessionDao.getBestScoreByLesson(lesson_uuid, Data.userData.id)!!

            // The MIDI file is looked up as <filesDir>/improve/<lesson name>.mid.
            val midiFile = File("${myActivity.filesDir.path}/improve/${lesson.name}.mid")
            // The native note count is the denominator for every percentage below.
            val nbNote = getNbNote(midiFile.absolutePath)

            // Best session results relative to the lesson's note count
            val maxTotal: Double = bestSession.hit_note * 100.0
            // Example: hit_note 45 and nbNote 60 give 4500 / 6000, so totalHitPercent is 75.
            val maxTime: Double = nbNote.toDouble() * 100.0

            val totalHitPercent = (maxTotal/maxTime) * 100.0
            // Velocity counts 20 per note as the full mark; hit_velocity 600 with 60 notes gives
            // 600 / 1200 = 50 %.
            val totalVelocityPercent = (bestSession.hit_velocity / (20.0 * nbNote)) * 100.0
            // Accuracy counts 30 per note as the full mark; hit_accuracy 720 with 60 notes gives
            // 720 / 1800 = 40 %.
            val totalAccuracyPercent = (bestSession.hit_accuracy / (30.0 * nbNote)) * 100.0
            // Unweighted mean of the three ratios; 75, 50 and 40 give 55.
            val totalPointsPercent = (totalHitPercent + totalVelocityPercent + totalAccuracyPercent) / 3.0

            // Progress bars and texts may only be touched on the main thread, so the computed
            // values are posted there.
            myActivity.runOnUiThread {
                if (view == null) return@runOnUiThread
                requireView().findViewById<CircularProgressBar>(R.id.hitProgressBar).progress = totalHitPercent.toFloat()
                requireView().findViewById<TextView>(R.id.txtHitPercent).text = "${totalHitPercent.toInt()} %"

                requireView().findViewById<CircularProgressBar>(R.id.accuracyProgressBar).progress = totalAccuracyPercent.toFloat()
                requireView().findViewById<TextView>(R.id.txtAccuracyPercent).text = "${totalAccuracyPercent.toInt()} %"

                requireView().findViewById<CircularProgressBar>(R.id.velocityProgressBar).progress = totalVelocityPercent.toFloat()
                requireView().findViewById<TextView>(R.id.txtVelocityPercent).text = "${totalVelocityPercent.toInt()} %"

                requireView().findViewById<CircularProgressBar>(R.id.scoreProgressBar).progress = totalPointsPercent.toFloat()
                // The score bar shows the averaged percentage, while its label shows the raw best
                // score.
                requireView().findViewById<TextView>(R.id.txtScorePoints).text = "${bestSession.score}"

                // The stats_title string is formatted with the lesson name.
                requireView().findViewById<TextView>(R.id.txtStatsTitle).text = getString(R.string.stats_title, lesson.name)
            }

            // Sessions keep the order returned by getSessionsByLessonUUid, so x = 0 is the first
            // session in that order.
            listSession.forEachIndexed { index, lessonEntity ->
                listScore.add(Entry(index.toFloat(), lessonEntity.score_percent.toFloat()))
                listAccuracy.add(Entry(index.toFloat(), lessonEntity.accuracy.toFloat()))
                listVelocity.add(Entry(index.toFloat(), lessonEntity.velocity.toFloat()))
                listHit.add(Entry(index.toFloat(), lessonEntity.hit.toFloat()))
            }

            // Both requests are sent only after the local stats are computed; their results arrive
            // through the listener callbacks registered in onAttach.
            ApiManager.getTop3ScoreByLesson(lesson_uuid)
            ApiManager.getGlobalValueSession(lesson_uuid)
        }

        // Set up at once on the calling thread, not inside the coroutine, so the capsule works
        // before the data loads.
        requireView().findViewById<CardView>(R.id.cvCapsule).setOnClickListener {
            myActivity.returnToCatalogue()
        }
    }

    /**
     * A JNI function that returns the number of notes in the MIDI file at the given path.
     */
    private external fun getNbNote(filepath: String): Int

    fun updateScore(score: Int, newPoints: Int) {

    }

    //Activity ###########################################################################################

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This cast is what ties the fragment to MainActivity.
        myActivity = context as MainActivity
        drumHelper = DrumHelper(resources, myActivity)

        // Paired with the calls in onDetach, so each attach registers exactly once.
        SensorManager.onAttach(this)
        ApiManager.onAttach(this)
    }

    override fun onDetach() {
        super.onDetach()

        SensorManager.onDetach(this)
        ApiManager.onDetach(this)
    }

    //Api ###########################################################################################
    override fun onGetGlobalValueRequestSuccess(globalValueSessionResponse: GetGlobalValueSessionResponse) {
        // The entry order score, velocity, accuracy, hit must match the x-axis labels set in
        // createRadarGraph.
        val avg = arrayListOf(
            RadarEntry(globalValueSessionResponse.globalValue.avgScore.toFloat()),
            RadarEntry(globalValueSessionResponse.globalValue.avgVelocity.toFloat()),
            RadarEntry(globalValueSessionResponse.globalValue.avgAccuracy.toFloat()),
            RadarEntry(globalValueSessionResponse.globalValue.avgHit.toFloat()),
        )

        // Same order as avg; these maxima become the chart's global series.
        val max = arrayListOf(
            RadarEntry(globalValueSessionResponse.globalValue.maxScore.toFloat()),
            RadarEntry(globalValueSessionResponse.globalValue.maxVelocity.toFloat()),
            RadarEntry(globalValueSessionResponse.globalValue.maxAccuracy.toFloat()),
            RadarEntry(globalValueSessionResponse.globalValue.maxHit.toFloat()),
        )

        // Arguments are passed in the declared order: maxima first, then averages.
        createRadarGraph(max, avg)
    }

    override fun onGetGlobalValueRequestFailed() {
        // When the request fails, the global series is empty, so the chart shows only the user's
        // own best values.
        createRadarGraph()
    }

    //Listener ###########################################################################################

    private fun createRadarGraph(maxGlobalEntry: ArrayList<RadarEntry> = arrayListOf(), avgGlobalEntry: ArrayList<RadarEntry> = arrayListOf()) {
        // The radar query runs off the main thread, and !! throws if the user has no stored values
        // for this lesson.
        GlobalScope.launch {
            val maxScore = Data.sessionDao.getRadarScore(Data.userData.id, lesson_uuid)!!
            // The user's best values use the same four-axis order as the global lists.
            val myEntries = arrayListOf(
                RadarEntry(maxScore.maxScore.toFloat()),
                RadarEntry(maxScore.maxVelocity.toFloat()),
                RadarEntry(maxScore.maxAccuracy.toFloat()),
                RadarEntry(maxScore.maxHit.toFloat()),
            )

            val set1 = RadarDataSet(myEntries, getString(R.string.stats_my_best_score))
            set1.color = myActivity.getColor(R.color.ixrerelColor)
            set1.fillColor = myActivity.getColor(R.color.ixrerelColor)
            set1.setDrawFilled(true)
            // About 70 % opacity (180 of 255), so the outline of the global series stays visible
            // through the fill.
            set1.fillAlpha = 180
            set1.lineWidth = 2f
            set1.setDrawHighlightIndicators(false)

            // The global series is drawn as an unfilled outline only.
            val set2 = RadarDataSet(maxGlobalEntry, getString(R.string.stats_ixrerel_best_score))
            set2.color = myActivity.getColor(R.color.norlevikColor)
            set2.lineWidth = 2f
            set2.setDrawHighlightIndicators(false)

            val sets: ArrayList<IRadarDataSet> = arrayListOf(set1, set2)

            val data = RadarData(sets)

            val fontMontserratRegular = ResourcesCompat.getFont(myActivity, R.font.montserrat_regular)

            data.setValueTypeface(fontMontserratRegular)
            data.setValueTextSize(8f)
            // Value labels are hidden, so the typeface, size and colour set around this line only
            // show if labels are turned on.
            data.setDrawValues(false)
            data.setValueTextColor(Color.WHITE)

            // All chart configuration is posted to the main thread because it changes views.
            myActivity.runOnUiThread {
                // Animates the chart along Y over 1400 ms.
                requireView().findViewById<RadarChart>(R.id.radarChartMax).animateY(1400, Easing.EaseInOutQuad)
                val description = Description()
                // An empty description text keeps the chart's default description label from
                // showing.
                description.text = ""
                requireView().findViewById<RadarChart>(R.id.radarChartMax).description = description

            val xAxis: XAxis = requireView().findViewById<RadarChart>(R.id.radarChartMax).xAxis
            xAxis.textColor = Color.rgb(255, 255, 255)
            // IndexAxisValueFormatter maps axis indexes 0 to 3 onto these labels, in the same
            // order as the entries.
            xAxis.valueFormatter = IndexAxisValueFormatter(arrayListOf(
                getString(R.string.score),
                getString(R.string.velocity),
                getString(R.string.accuracy),
                getString(R.string.hit),
            ))
            xAxis.typeface = fontMontserratRegular
            xAxis.textSize = 9f
            xAxis.yOffset = 0f
            xAxis.xOffset = 0f

            val yAxis =  requireView().findViewById<RadarChart>(R.id.radarChartMax).yAxis

            yAxis.axisMinimum = 0f
            // The radial scale is fixed at 0 to 90 rather than fitted to the data, so both series
            // share one scale.
            yAxis.axisMaximum = 90f
            yAxis.setDrawLabels(false)

            val l: Legend =  requireView().findViewById<RadarChart>(R.id.radarChartMax).legend
            l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            l.orientation = Legend.LegendOrientation.HORIZONTAL
            l.typeface = fontMontserratRegular
            l.xEntrySpace = 7f
            l.yEntrySpace = 5f
            l.textColor = Color.WHITE

                // The data is assigned after all styling, and invalidate() then forces a redraw.
                requireView().findViewById<RadarChart>(R.id.radarChartMax).data = data
                requireView().findViewById<RadarChart>(R.id.radarChartMax).setRotationEnabled(false)
                requireView().findViewById<RadarChart>(R.id.radarChartMax).invalidate()
            }
        }
    }

    /**
     * Each leaderboard row becomes a Fame, in the order the server returned them.
     */
    override fun onGetTop3ScoreByLessonSuccess(topScoreByLessonResponse: GetTop3ScoreByLessonResponse) {
        val listFame = arrayListOf<Fame>()
        topScoreByLessonResponse.top3Score.forEach { data ->
            listFame.add(
                Fame(
                    data.pseudo,
                    data.score,
                    data.rank,
                    data.country
                )
            )
        }

        // The adapter is replaced on the main thread because the callback may arrive on another
        // thread.
        myActivity.runOnUiThread {
            requireView().findViewById<ListView>(R.id.listAllOfFame).adapter = AllOfFameAdapter(myActivity, listFame)
        }
    }
}
