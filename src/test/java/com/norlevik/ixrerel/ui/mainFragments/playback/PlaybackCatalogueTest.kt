/*
 * Robolectric tests of the backing-track tab with a registered user. The catalogue is reached the
 * way the app reaches it: CheckDatabaseActivity syncs the database and starts MainActivity, and
 * that start intent is used to build the main screen before the playback tab is selected. shown,
 * rv and find always read the fragment currently in fragment_container, so they follow each
 * navigation. Purchases go through BillingClient.testPurchases, which is shared across tests and
 * emptied after each one.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.ui.BillingActivity
import com.norlevik.ixrerel.ui.CheckDatabaseActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.mainFragments.RecordFragmentTest
import com.norlevik.ixrerel.utils.Data
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The backing-track catalogue, its player and the subscription screen. */
@RunWith(RobolectricTestRunner::class)
class PlaybackCatalogueTest {

    /**
     * A getter, so every access returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /**
     * Runs the block on a new single-thread executor and blocks on get. A failure in the block
     * comes back wrapped in an ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    @Before
    fun openCatalogue() {
        // Read and discarded: the statement's only effect is evaluating the property.
        AppStart.server
        AppStart.grantAll()
        // Empties the listener list, so listeners added by an earlier test in the same JVM are not
        // notified during this one.
        ApiManager.listListener.clear()
        // nanoTime gives each run a new e-mail and name. The name keeps at most seven digits after
        // "play".
        AppStart.registerAndLogIn("play${System.nanoTime()}@mail.test", "play${System.nanoTime() % 10000000}")
        Data.db = AppDataBase.getInstance(app)
        Kit.initKit(app)
        // Cleared so that the activity found by the wait below is the one CheckDatabaseActivity
        // starts.
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(CheckDatabaseActivity::class.java).setup()
        // Waits both for that start and for the sync: two playback categories and at least one kit
        // in Room, read off the main thread through io.
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null &&
            io { Data.playbackCategoryDao.getAll().size == 2 && Data.kitDao.getAll().isNotEmpty() } })
        // nextStartedActivity takes the intent that the wait only peeked at, and it is handed on
        // to MainActivity.
        val intent = shadowOf(app).nextStartedActivity
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        RecordFragmentTest.bindServices()
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_playback
        // The ?: 0 covers the moment before the list has an adapter, so the wait keeps polling
        // instead of throwing.
        assertTrue(AppStart.waitFor { shown() is PlaybackCatalogueFragment && (rv(R.id.rvNews).adapter?.itemCount ?: 0) > 0 })
    }

    /**
     * Without this, a purchase added by one test would still count as premium in the next.
     */
    @After
    fun clearPurchases() = BillingClient.testPurchases.clear()

    /**
     * !! fails at once if no fragment is in the container.
     */
    private fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    private fun rv(id: Int) = shown().requireView().findViewById<RecyclerView>(id)
    private fun <T : View> find(id: Int) = shown().requireView().findViewById<T>(id)

    /** Lays the list out and returns the row showing the title. */
    private fun row(list: Int, title: String): View {
        // Measuring and laying out at 2000 by 400 makes the list create its child rows. Only rows
        // that fit are searched, and first throws if none shows the title.
        val r = rv(list)
        r.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        r.layout(0, 0, 2000, 400)
        return (0 until r.childCount).map { r.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName).text == title }
    }

    @Test
    fun catalogueListsServerCategoriesNewAndPopular() {
        assertEquals(2, rv(R.id.rvCategories).adapter!!.itemCount)
        // The two lists fill asynchronously, so both counts are polled until each reaches 4.
        assertTrue(AppStart.waitFor { rv(R.id.rvNews).adapter!!.itemCount == 4 && rv(R.id.rvPopulaires).adapter!!.itemCount == 4 })
    }

    @Test
    fun searchShowsMatchingTracksOrNoResult() {
        // "other band" is expected to match two tracks, and "no such song" to match none, which
        // shows txtNoSearch.
        find<EditText>(R.id.edtFind).setText("other band")
        assertTrue(AppStart.waitFor { find<View>(R.id.CLBigList).visibility == View.VISIBLE && find<GridView>(R.id.rvBigList).adapter.count == 2 })
        assertEquals(View.GONE, find<View>(R.id.txtNoSearch).visibility)
        find<EditText>(R.id.edtFind).setText("no such song")
        assertTrue(AppStart.waitFor { find<View>(R.id.txtNoSearch).visibility == View.VISIBLE })
    }

    @Test
    fun freeTrackPlaysThroughTheServiceAndStops() {
        row(R.id.rvNews, "Two Roads").performClick()
        assertTrue(AppStart.waitFor { shown() is PlaybackFragment && find<TextView>(R.id.txtTitle).text == "Other Band\nTwo Roads" })
        val first = Data.playbackService!!.drumPlayer
        // The drum file's URL is built from the API base URL and the track's name.
        assertEquals("${BuildConfig.API_URL}playbacks/two_roads/two_roads_drum.mp3", first.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(first.playbackState != Player.STATE_IDLE)
        find<View>(R.id.txtNext).performClick()
        // Compared by identity: txtNext must install a new drum player, and the old one must have
        // gone back to STATE_IDLE.
        assertTrue(AppStart.waitFor { Data.playbackService!!.drumPlayer !== first })
        assertEquals(Player.STATE_IDLE, first.playbackState)
        assertEquals(2, PlaybackService.playbackUid)
    }

    @Test
    fun premiumTrackOpensBillingWhichStaysLockedWhileUnpaid() {
        row(R.id.rvNews, "Gold Hour").findViewById<View>(R.id.CLLockPremium).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BillingActivity::class.java.name, intent.component!!.className)
        val billing = Robolectric.buildActivity(BillingActivity::class.java, intent).setup().get()
        assertTrue(billing.findViewById<RadioButton>(R.id.rbMonthly).isChecked)
        // The weekly price is expected to be formatted with "-" as its argument.
        assertEquals(app.getString(R.string.weeklyPrice, "-"), billing.findViewById<TextView>(R.id.tvWeeklyPrice).text)
        billing.findViewById<View>(R.id.CLValidate).performClick()
        AppStart.settle()
        // Validating with no purchase leaves the billing screen open.
        assertFalse(billing.isFinishing)
        row(R.id.rvNews, "Gold Hour").performClick()
        // Tapping the locked row's body also starts billing, and the catalogue stays shown.
        assertEquals(BillingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(shown() is PlaybackCatalogueFragment)
    }

    @Test
    fun purchaseSetByTheTestUnlocksPremiumTrack() {
        // A purchaseState of 1 is the Play Billing PURCHASED state.
        BillingClient.testPurchases.add(Purchase("""{"productId":"premium_monthly","purchaseState":1}""", ""))
        // The catalogue is reloaded, and the wait holds until BillingManager reports premium and
        // the list has rows again.
        main.returnToCataloguePlayback()
        assertTrue(AppStart.waitFor { BillingManager.isPremium() && (rv(R.id.rvNews).adapter?.itemCount ?: 0) > 0 })
        // Cleared so that assertNull below proves the tap on the unlocked track started no
        // activity.
        shadowOf(app).clearNextStartedActivities()
        row(R.id.rvNews, "Gold Hour").performClick()
        assertTrue(AppStart.waitFor { shown() is PlaybackFragment })
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
