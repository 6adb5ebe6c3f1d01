/*
 * Posted by loadPlaybackCatalogue to the UI thread once the fragment's lists are filled, and turns
 * those lists into the screen. It stores six new adapters on the fragment, where loadNewPop and
 * PlayStopPlaybackRunnable reach them. A tap on a playback item sets
 * PlaybackService.playlistPlayback to the playlist of its row, then toggles the sample if that
 * item is marked or else opens the playback. Long presses toggle the sample directly. Search text
 * goes to ApiManager when the field loses focus and to TextChangeListener on each edit, and a term
 * still in the field is searched again.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.CategoryAdapter
import com.norlevik.ixrerel.adapter.GridViewPlaybackAdapter
import com.norlevik.ixrerel.adapter.PlaybackAdapter
import com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.ui.BillingActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs on behalf of outer and wires the catalogue screen: it builds the category, list
 * and grid adapters, sets their tap, long-press and unlock listeners, and hooks up the search
 * field.
 */
class ResumeCatalogueRunnable(val outer: PlaybackCatalogueFragment) :
    Runnable {

    /**
     * Starts false for each new runnable and is set to true only after the search is rerun at the
     * end of run.
     */
    var hasChangedSearch = false

    /**
     * Must run on the UI thread. Every view is reached through requireView, which throws if the
     * fragment has no view.
     */
    override fun run() {

        //*********************** RV Categories et RV News *********************************//

        with(outer) {
            // The favorites row and its title are shown only when there is at least one favorite.
            if (listMy.size == 0) {
                (requireView().findViewById<View>(R.id.rvLessons) as RecyclerView).visibility =
                    View.GONE
                (requireView().findViewById<View>(R.id.txtLessonsTitle) as TextView).visibility =
                    View.GONE
            } else {
                (requireView().findViewById<View>(R.id.rvLessons) as RecyclerView).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id.txtLessonsTitle) as TextView).visibility =
                    View.VISIBLE
            }
            // New adapters are built on every run, so all listeners below are attached to the new
            // ones each time.
            categoryAdapter =
                CategoryAdapter(this@with.listCategory, myActivity, true)

            bigListAdapter =
                GridViewPlaybackAdapter(this@with.listBig, myActivity)

            moreListAdapter =
                GridViewPlaybackAdapter(this@with.listMore, myActivity)

            // The category listener receives this runnable rather than the fragment.
            categoryAdapter.setOnItemClickListener(CategoryClickListener(this@ResumeCatalogueRunnable))

            playbackNewAdapter = PlaybackAdapter(myActivity, listNew, false)
            playbackMyAdapter = PlaybackAdapter(myActivity, listMy, true)
            playbackPopAdapter = PlaybackAdapter(myActivity, listPopular, false)
            // Requested only after the new and popular adapters are assigned, because loadNewPop,
            // which fills those lists, notifies both adapters.
            ApiManager.getNewPopPlaybacks()

            playbackPopAdapter.setOnItemClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The row's tag must hold its view holder. A missing tag throws this
                    // NullPointerException.
                    val holder = v.tag as ViewHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder")
                    val position = holder.adapterPosition
                    val playback = this@with.listPopular[position]
                    // The playlist is set before either branch, so
                    // PlaybackService.playlistPlayback always matches the row the tapped item came
                    // from.
                    PlaybackService.playlistPlayback = this@with.playlistPopular
                    // Example: if the popular adapter's uuidPlaybackToListen equals this item's
                    // uuid, the tap toggles its sample. Any other uuid opens the playback screen.
                    if (this@with.playbackPopAdapter.uuidPlaybackToListen == playback.playback_uuid) {
                        this@with.playStopPlayback(playback)
                    } else {
                        myActivity.goToPlayback(playback.playback_uuid)
                    }
                }
            })

            this@with.playbackMyAdapter.setOnItemClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    val holder = v.tag as ViewHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder")
                    val position = holder.adapterPosition
                    // A tap at adapter position 10 plays nothing. Instead it opens the show-more
                    // panel titled with the favorites string and fills listMore with every
                    // favorite.
                    if (position == 10) {
                        (requireView().findViewById<View>(R.id.CLShowMoreList) as ConstraintLayout).visibility =
                            View.VISIBLE
                        (requireView().findViewById<View>(R.id.txtShowMore) as TextView).text =
                            this@with.getString(R.string.myFavorites)
                        // listMore is emptied before the copy, so earlier contents of the more
                        // panel do not remain.
                        this@with.listMore.clear()
                        for (playback in this@with.listMy) {
                            this@with.listMore.add(playback)
                        }
                        // The list was changed in place, so the grid adapter is told to redraw.
                        moreListAdapter.notifyDataSetChanged()
                    } else {
                        val playback = this@with.listMy[position]
                        PlaybackService.playlistPlayback = this@with.playlistMy
                        if (this@with.playbackMyAdapter.uuidPlaybackToListen == playback.playback_uuid) {
                            this@with.playStopPlayback(playback)
                        } else {
                            myActivity.goToPlayback(playback.playback_uuid)
                        }
                    }
                }
            })

            this@with.playbackNewAdapter.setOnItemClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    val holder = v.tag as ViewHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder")
                    val position = holder.adapterPosition
                    val playback = this@with.listNew[position]
                    PlaybackService.playlistPlayback = this@with.playlistNew
                    if (this@with.playbackNewAdapter.uuidPlaybackToListen == playback.playback_uuid) {
                        this@with.playStopPlayback(playback)
                    } else {
                        myActivity.goToPlayback(playback.playback_uuid)
                    }
                }
            })

            // Grid holders carry their own pos field, which is used here instead of an adapter
            // position.
            this@with.moreListAdapter.setOnItemClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    val holder = v.tag as GridViewPlaybackAdapter.GridHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.GridViewPlaybackAdapter.GridHolder")
                    val position = holder.pos
                    val playback = this@with.listMore[position]
                    PlaybackService.playlistPlayback = this@with.playlistMore
                    if (this@with.moreListAdapter.uuidPlaybackToListen == playback.playback_uuid) {
                        this@with.playStopPlayback(playback)
                    } else {
                        myActivity.goToPlayback(playback.playback_uuid)
                    }
                }
            })

            this@with.bigListAdapter.setOnItemClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    val holder = v.tag as GridViewPlaybackAdapter.GridHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.GridViewPlaybackAdapter.GridHolder")
                    val position = holder.pos
                    val playback = this@with.listBig[position]
                    PlaybackService.playlistPlayback = this@with.playlistBig
                    if (this@with.bigListAdapter.uuidPlaybackToListen == playback.playback_uuid) {
                        this@with.playStopPlayback(playback)
                    } else {
                        myActivity.goToPlayback(playback.playback_uuid)
                    }
                }
            })

            // Long presses skip the playlist and uuid checks and always toggle the sample.
            this@with.playbackNewAdapter.setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val holder = v.tag as ViewHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder")
                    val position = holder.adapterPosition
                    val playback = this@with.listNew[position]
                    this@with.playStopPlayback(playback)
                    // Returning true consumes the long press, so no click follows it.
                    return true
                }
            })

            this@with.playbackMyAdapter.setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val holder = v.tag as ViewHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder")
                    val position = holder.adapterPosition
                    // A long press on the favorites adapter's last item returns false and plays
                    // nothing. Example: with 4 items, position 3 is not consumed.
                    if (position != this@with.playbackMyAdapter.getItemCount() - 1) {
                        val playback = this@with.listMy[position]
                        this@with.playStopPlayback(playback)
                        return true
                    }
                    return false
                }
            })

            this@with.playbackPopAdapter.setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val holder = v.tag as ViewHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.PlaybackAdapter.ViewHolder")
                    val position = holder.adapterPosition
                    val playback = this@with.listPopular[position]
                    this@with.playStopPlayback(playback)
                    return true
                }
            })

            this@with.moreListAdapter.setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val holder = v.tag as GridViewPlaybackAdapter.GridHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.GridViewPlaybackAdapter.GridHolder")
                    val position = holder.pos
                    val playback = this@with.listMore[position]
                    this@with.playStopPlayback(playback)
                    return true
                }
            })

            this@with.bigListAdapter.setOnLongClickListener(object :
                View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val holder = v.tag as GridViewPlaybackAdapter.GridHolder?
                        ?: throw NullPointerException("null cannot be cast to non-null type com.norlevik.ixrerel.adapter.GridViewPlaybackAdapter.GridHolder")
                    val position = holder.pos
                    val playback = this@with.listBig[position]
                    this@with.playStopPlayback(playback)
                    return true
                }
            })

            // This one listener is shared by all five playback adapters. It ignores which item was
            // tapped and opens billing.
            val unlockItemClickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    BillingActivity.start(myActivity as Context)
                }
            }
            playbackPopAdapter.setOnUnlockItemClickListener(unlockItemClickListener)
            playbackMyAdapter.setOnUnlockItemClickListener(unlockItemClickListener)
            playbackNewAdapter.setOnUnlockItemClickListener(unlockItemClickListener)
            moreListAdapter.setOnUnlockItemClickListener(unlockItemClickListener)
            bigListAdapter.setOnUnlockItemClickListener(unlockItemClickListener)

            // Adapters are attached only after every listener is set on them.
            requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter = categoryAdapter
            requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = playbackNewAdapter
            requireView().findViewById<RecyclerView>(R.id.rvLessons).adapter = playbackMyAdapter
            requireView().findViewById<GridView>(R.id.rvBigList).adapter = bigListAdapter
            requireView().findViewById<RecyclerView>(R.id.rvPopulaires).adapter = playbackPopAdapter
            requireView().findViewById<GridView>(R.id.rvMoreList).adapter = moreListAdapter
            val editText = requireView().findViewById<EditText>(R.id.edtFind)
            // Search terms reach ApiManager only when the field loses focus, not on each
            // keystroke.
            editText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (!hasFocus) {
                        ApiManager.setSearchTerms(
                            (requireView().findViewById<View>(R.id.edtFind) as EditText).text.toString()
                        )
                    }
                }

            }
            val edtSearch = requireView().findViewById<EditText>(R.id.edtFind)
            // Each edit goes to TextChangeListener, which receives this runnable.
            edtSearch.addTextChangedListener(TextChangeListener(this@ResumeCatalogueRunnable))
            requireView().findViewById<ImageView>(R.id.imgClear)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Clearing the text is an edit, so it also notifies the text-change
                        // listener.
                        requireView().findViewById<EditText>(R.id.edtFind).text.clear()
                    }
                })
            // Relance la recherche si un terme est déjà saisi
            if ((requireView().findViewById<View>(R.id.edtFind) as EditText).text.isNotEmpty()) {
                // The text is read before the coroutine launches, so the search uses the term
                // present when run executed.
                val searchValue =
                    (requireView().findViewById<View>(R.id.edtFind) as EditText).text.toString()
                // The search runs later on the main thread, after run returns. GlobalScope ties
                // this coroutine to no lifecycle.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        SearchResultsTask(this@ResumeCatalogueRunnable, searchValue).run()
                        // The flag is set only after the search task's run has returned.
                        hasChangedSearch = true
                    }
                }
            }
        }
    }
}
