/*
 * Handles a tap on a category row. It gathers, in a background coroutine, each stored playback
 * whose category field contains the tapped category's uuid, and flags it as a favorite when a
 * favorite record exists for it. It then swaps the results into the fragment's "more" list and
 * playlist on the UI thread. The fragment is reached through outer.outer.
 */
package com.norlevik.ixrerel.ui.mainFragments.playback

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.adapter.CategoryAdapter
import com.norlevik.ixrerel.model.PlaybackItem
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.utils.Data

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CategoryClickListener(outer: ResumeCatalogueRunnable) :
    View.OnClickListener {

    private val outer: ResumeCatalogueRunnable = outer

    override fun onClick(view: View?) {
        // The tag must hold a CategoryAdapter.ViewHolder; a null view or any other tag throws
        // here.
        val viewHolder = view!!.tag as CategoryAdapter.ViewHolder
        // The category is resolved on the main thread before launching, so the position matches
        // the tapped row.
        val cat = outer.outer.listCategory[viewHolder.adapterPosition]
        GlobalScope.launch {
            val newList = ArrayList<PlaybackItem>()
            val newPlaylist = ArrayList<Playback>()

            val playbacks = Data.playbackDao.getAll()
            for (p: Playback in playbacks) {
                if (p.uuid_category.contains(cat.uuid)) {
                    var f = false
                    val fava = Data.favoriteDao.getFavoriteByPlaybackId(p.uuid)
                    // The favorite flag is true only when the lookup returns a record.
                    if (fava != null) f = true
                    newList.add(
                        PlaybackItem(
                            p.name,
                            p.title,
                            p.artiste,
                            p.uuid_category,
                            p.uuid,
                            p.isPremium,
                            f
                        )
                    )
                    newPlaylist.add(p)
                }
            }
            // The lists are mutated and notifyDataSetChanged is called together on the UI thread,
            // so the adapter never sees a half-filled list.
            outer.outer.myActivity.runOnUiThread {

                outer.outer.requireView().findViewById<ConstraintLayout>(R.id.CLShowMoreList).visibility =
                    View.VISIBLE
                // Clear then addAll replaces the previous category's results rather than
                // appending.
                outer.outer.listMore.clear()
                outer.outer.listMore.addAll(newList)
                outer.outer.playlistMore.clear()
                outer.outer.playlistMore.addAll(newPlaylist)
                outer.outer.moreListAdapter.notifyDataSetChanged()

                outer.outer.requireView().findViewById<TextView>(R.id.txtShowMore).text = cat.name
            }
        }
    }
}
