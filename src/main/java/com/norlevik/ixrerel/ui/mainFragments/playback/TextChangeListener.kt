/*
 * Runs a live search on each text change. A coroutine scans all stored playbacks for
 * case-insensitive title or artiste matches and builds display items with favourite flags. On the
 * UI thread, the results replace the shared lists, set panel and empty-message visibility and
 * refresh the adapter, unless a newer search began or the view is gone.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.utils.Data

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TextChangeListener(outer: ResumeCatalogueRunnable) : TextWatcher {

    private val outer: ResumeCatalogueRunnable = outer
    /**
     * Text of the newest change; each coroutine compares its own query to it before publishing.
     */
    private var latestSearch: String? = null
    override fun afterTextChanged(s: Editable?) {
        val search = s.toString()
        latestSearch = search
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, keeping the database
        // reads off the main thread.
        GlobalScope.launch {
            val items = ArrayList<PlaybackItem>()
            val matches = ArrayList<Playback>()
            val playbacks = Data.playbackDao.getAll()
            for (playback: Playback in playbacks) {
                // An empty query matches every playback, since contains("") is true; the list is
                // then hidden at the visibility step.
                if (playback.title.contains(search, true) || playback.artiste.contains(
                        search,
                        true
                    )
                ) {
                    var f = false
                    val fava = Data.favoriteDao.getFavoriteByPlaybackId(playback.uuid)
                    if (fava != null) f = true
                    // items and matches are appended in step, keeping their indexes aligned.
                    items.add(
                        PlaybackItem(
                            playback.name,
                            playback.title,
                            playback.artiste,
                            playback.uuid_category,
                            playback.uuid,
                            playback.isPremium,
                            f
                        )
                    )
                    matches.add(playback)
                }
            }
            outer.outer.myActivity.runOnUiThread {
                // Typing "ro" then "rock" can let "ro" finish last; its results are dropped
                // because latestSearch is "rock". A null view also stops here, before requireView
                // could throw.
                if (search != latestSearch || outer.outer.view == null) return@runOnUiThread
                outer.outer.listBig.clear()
                outer.outer.listBig.addAll(items)
                outer.outer.playlistBig.clear()
                outer.outer.playlistBig.addAll(matches)
                // Hidden for an empty query, shown otherwise.
                outer.outer.requireView().findViewById<ConstraintLayout>(R.id.CLBigList).visibility =
                    when (search) {
                        "" -> View.GONE
                        else -> View.VISIBLE
                    }
                // The no-results text shows only when nothing matched.
                if (outer.outer.listBig.size > 0) outer.outer.requireView().findViewById<TextView>(R.id.txtNoSearch).visibility =
                    View.GONE
                else outer.outer.requireView().findViewById<TextView>(R.id.txtNoSearch).visibility =
                    View.VISIBLE
                outer.outer.bigListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only afterTextChanged acts; this and onTextChanged are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
