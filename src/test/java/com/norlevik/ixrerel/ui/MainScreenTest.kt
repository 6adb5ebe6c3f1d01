/*
 * Walks the main screen after a real login and sync. It registers and logs in, seeds kits and
 * lessons into Room, and waits until both tables have rows. It lets CheckDatabaseActivity start
 * MainActivity, then supplies what the system would: the Picasso provider and the bound
 * MusicService and PlaybackService. With the main screen up, it checks the play fragment and the
 * drum view, selects each bottom menu item, checks the fragment that item shows, and opens each
 * drawer screen.
 */
package com.norlevik.ixrerel.ui

import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.norlevik.ixrerel.AppStart
import com.squareup.picasso.PicassoProvider
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Lesson
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.ui.fileManager.FileManagerActivity
import com.norlevik.ixrerel.ui.mainFragments.PlayFragment
import com.norlevik.ixrerel.ui.mainFragments.SensorsFragment
import com.norlevik.ixrerel.ui.mainFragments.improve.CatalogueFragment
import com.norlevik.ixrerel.ui.mainFragments.playback.PlaybackCatalogueFragment
import com.norlevik.ixrerel.ui.settings.SettingsAppActivity
import com.norlevik.ixrerel.utils.Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** After login and the sync, the main screen, its bottom menu and its drawer. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun mainScreenShowsEachMenuFragmentAndDrawerScreen() {
        AppStart.server
        AppStart.grantAll()
        AppStart.writeExpansionFile()
        // Screens of earlier tests still listen to the sync; only this test's screens answer it.
        ApiManager.listListener.clear()
        // A user registers (and is logged in), as in AuthFlowTest; the splash seeds kits and lessons.
        AppStart.registerAndLogIn("main${System.nanoTime()}@mail.test", "drummer5")
        // The wait below reads through Data.db, so it is set first.
        Data.db = AppDataBase.getInstance(app)
        Lesson.initLesson(app)
        Kit.initKit(app)
        assertTrue(AppStart.waitFor {
            // Room refuses queries on the main thread, so each poll runs the DAO reads on a
            // single-thread executor and blocks on get for the answer.
            Executors.newSingleThreadExecutor().submit(Callable {
                Data.db.lessonDao().getAll().isNotEmpty() && Data.db.kitDao().getAll().isNotEmpty()
            }).get()
        })
        // Clears the intents queued by the login, so the next started activity is the one
        // CheckDatabaseActivity starts.
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(CheckDatabaseActivity::class.java).setup()
        assertTrue(AppStart.waitFor { shadowOf(app).peekNextStartedActivity() != null })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        // Android creates the manifest's providers at start (Picasso's gives it its context) and
        // the two services the main screen binds, and connects them.
        Robolectric.buildContentProvider(PicassoProvider::class.java).create()
        for (service in listOf(MusicService::class.java, PlaybackService::class.java)) {
            val bind = Intent(app, service)
            // Registers the created service's binder for this intent, so a bindService call from
            // MainActivity with it receives that binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(bind))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppStart.settle()
        // Looks up the fragment now in the container on each call, since a menu selection replaces
        // it.
        fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        assertTrue(shown() is PlayFragment)
        // The samples load from the expansion file (no error dialog) and the kit's art is drawn.
        assertNull(ShadowDialog.getLatestDialog())
        val drum = shown().requireView().findViewById<ViewGroup>(R.id.drumView)
        assertTrue(drum.background != null && drum.childCount > 0)
        val bottom = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for ((item, type) in listOf(R.id.nav_sensors to SensorsFragment::class.java,
                R.id.nav_improve to CatalogueFragment::class.java,
                R.id.nav_playback to PlaybackCatalogueFragment::class.java,
                R.id.nav_play to PlayFragment::class.java)) {
            // Setting selectedItemId runs the selection listener as a tap would, and settle lets
            // the fragment transaction complete. The list ends on nav_play, so the screen returns
            // to the fragment it started with.
            bottom.selectedItemId = item
            AppStart.settle()
            assertTrue(type.isInstance(shown()))
            assertNotNull(shown().view)
        }

        val drawer = main.findViewById<NavigationView>(R.id.nav_view).menu
        for ((item, screen) in listOf(R.id.nav_files to FileManagerActivity::class.java,
                R.id.nav_settings to SettingsAppActivity::class.java)) {
            // Runs the drawer item as if it were tapped. Each check consumes one started intent,
            // so the next item starts only after this one's screen is taken.
            drawer.performIdentifierAction(item, 0)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Building the started screen checks that it sets up without failing.
            Robolectric.buildActivity(screen, started).setup()
        }
    }
}
