package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Job 7: the Play screen's tempo and metronome. */
@RunWith(RobolectricTestRunner::class)
class PlayFragmentTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.grantAll()
        AppStart.writeExpansionFile()
        Data.db = AppDataBase.getInstance(app)
        Kit.initKit(app)
        AppStart.waitFor { Executors.newSingleThreadExecutor().submit(Callable { Data.kitDao.getAllUuid().size }).get() == 3 }
        SavedSharedPreference.setKit(app, 2)
        SavedSharedPreference.setDrumHint(app, false)
        RecordFragmentTest.bindServices()
    }

    @Test
    fun tempoStaysWithinItsBoundsAndTheMetronomeToggles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { AppStart.settle() }
        val play = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PlayFragment
        assertEquals("Blue Kit", activity.kitData.name)
        val up = activity.findViewById<View>(R.id.imgAddTempo)
        val down = activity.findViewById<View>(R.id.imgReduceTempo)
        up.performClick()
        assertEquals(61, play.tempo)
        repeat(200) { up.performClick() }
        assertEquals(201, play.tempo)
        repeat(200) { down.performClick() }
        assertEquals(29, play.tempo)
        activity.findViewById<View>(R.id.imgMetronome).performClick()
        assertEquals(true, play.isActiveMetronome)
        activity.findViewById<View>(R.id.imgMetronome).performClick()
        assertEquals(false, play.isActiveMetronome)
    }
}
