/*
 * Stores two playbacks, opens ShopActivity and checks that its name and price fields follow the
 * picker: the first item at start, the next one after a smooth scroll. The database writes and the
 * read-back run off the main thread. The main looper is advanced by time so the scroll animation
 * can finish.
 */
package com.norlevik.ixrerel.ui

import android.os.Looper
import android.widget.TextView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.utils.Data
import com.squareup.picasso.Picasso
import com.yarolegovich.discretescrollview.DiscreteScrollView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The shop lists the stored backing tracks and scrolls between them. */
@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {

    @Test
    fun shopListsItsItemsAndScrollsBetweenThem() {
        Data.db = AppDataBase.getInstance(RuntimeEnvironment.getApplication())
        // nanoTime modulo 100000 times two gives an even id, with n + 1 next to it. For example, a
        // nanoTime ending in 12345 gives n = 24690 and the ids 24690 and 24691.
        val n = (System.nanoTime() % 100000).toInt() * 2
        val stored = Executors.newSingleThreadExecutor().submit(Callable {
            Data.playbackDao.insertAll(
                Playback(n, "Garage Run", "garage_run", "Test Band", "2021", "2021", false, listOf(1)),
                Playback(n + 1, "Slow Light", "slow_light", "Other Band", "2021", "2021", true, listOf(2)))
            // getAll returns every stored row; the assertions compare the shop with the first two
            // of them.
            Data.playbackDao.getAll()
        }).get()
        // What Picasso's provider does when the app starts.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        val shop = Robolectric.buildActivity(ShopActivity::class.java).setup().get()
        val name = shop.findViewById<TextView>(R.id.item_name)
        val picker = shop.findViewById<DiscreteScrollView>(R.id.item_picker)
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(stored[0].title, name.text)
        // The price field is expected to show the artiste string.
        assertEquals(stored[0].artiste, shop.findViewById<TextView>(R.id.item_price).text)
        picker.smoothScrollToPosition(picker.currentItem + 1)
        main.idleFor(Duration.ofSeconds(2))
        assertEquals(stored[1].title, name.text)
    }
}
