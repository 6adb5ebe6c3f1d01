/*
 * Shows up to ten playback rows in a RecyclerView. When showMore is set and more than ten
 * playbacks exist, it adds an eleventh row that shows only the "show more" panel. Each playback
 * row loads its jacket image with Picasso and sets the favorite, premium-lock and listen overlays
 * from the item, BillingManager and uuidPlaybackToListen. The setters only store the listeners;
 * each ViewHolder attaches them once when it is created and puts itself in the view tag.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.model.PlaybackItem
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.Date

class PlaybackAdapter(val ctx: Context, val playbackList: ArrayList<PlaybackItem>,
                      val showMore: Boolean = true) :
        RecyclerView.Adapter<PlaybackAdapter.ViewHolder>() {

    /**
     * Playback uuid of the one row that shows the listen overlay; bind compares every item's
     * playback_uuid with it, so a change shows only after the rows are rebound.
     */
    var uuidPlaybackToListen = -1

    private var mClickListener: View.OnClickListener? = null
    private var mLongClickListener: View.OnLongClickListener? = null
    private var mUnlockClickListener: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_playback_layout, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        var size = playbackList.size

        // At most 10 playbacks, plus one "show more" row when enabled
        if(size > 10){
            // For example, 15 playbacks give 11 rows with showMore and 10 without, while 7
            // playbacks give 7 rows and no show-more row.
            size = if(showMore) 11 else 10
        }

        return size
    }

    override fun onBindViewHolder(vh: ViewHolder, pos: Int) {
        // Position 10 only exists when getItemCount added the extra row, so lists of ten or fewer
        // never reach this branch; playbackUuid -1 tells click handlers this row is not a
        // playback.
        if(showMore && pos == 10){
            vh.showMore.visibility = View.VISIBLE
            vh.playbackItem.visibility = View.GONE
            vh.playbackUuid = -1
            vh.imgFavorite.visibility = View.GONE
            vh.tvName.text = ""
            vh.tvArtiste.text = ""
        } else {
            val item = playbackList[pos]

            vh.playbackUuid = item.playback_uuid
            vh.playbackItem.visibility = View.VISIBLE
            vh.showMore.visibility = View.GONE

            vh.tvName.text = item.title
            vh.tvArtiste.text = item.artiste
            // The millisecond timestamp makes the URL different on every bind, so Picasso cannot
            // reuse the image it cached under an earlier URL and fetches the jacket again.
            val url = "https://api.playbackhost.example/playbacks/${item.name}/${item.name}_jacket.png?${Date().time}"
            Picasso.get().load(url).into(vh.imgJacket)

            if(!item.isFavorite)
                vh.imgFavorite.visibility = View.GONE
            else
                vh.imgFavorite.visibility = View.VISIBLE

            // The lock shows for premium items, then the next check hides it on every row once
            // BillingManager reports the user as premium.
            vh.clLock.visibility = if (playbackList[pos].isPremium) View.VISIBLE else View.GONE
            if (BillingManager.isPremium()) {
                vh.clLock.visibility = View.GONE
            }

            vh.listenPlayback.visibility =
                if (playbackList[pos].playback_uuid != uuidPlaybackToListen) View.GONE
                else View.VISIBLE

        }
    }

    fun setOnItemClickListener(itemClickListener: View.OnClickListener) {
        mClickListener = itemClickListener
    }

    fun setOnLongClickListener(itemLongClickListener: View.OnLongClickListener) {
        mLongClickListener = itemLongClickListener
    }

    fun setOnUnlockItemClickListener(itemClickListener: View.OnClickListener) {
        mUnlockClickListener = itemClickListener
    }

    /**
     * Caches the row's views. Init attaches the listeners held at creation time, so a holder
     * created before a setter call keeps the earlier, possibly null, listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvArtiste: TextView = itemView.findViewById(R.id.tvArtiste)
        val imgJacket: ImageView = itemView.findViewById(R.id.imgJacket)
        val imgFavorite: ImageView = itemView.findViewById(R.id.imgFavoris)
        val clLock: ConstraintLayout = itemView.findViewById(R.id.CLLockPremium)
        val showMore: ConstraintLayout = itemView.findViewById(R.id.CLShowMore)
        val playbackItem: ConstraintLayout = itemView.findViewById(R.id.CLPlaybackItem)
        val listenPlayback: ConstraintLayout = itemView.findViewById(R.id.CLListenPlayback)

        var playbackUuid = -1

        init {
            itemView.tag = this
            itemView.setOnClickListener(mClickListener)
            itemView.setOnLongClickListener(mLongClickListener)
            clLock.setOnClickListener(mUnlockClickListener)
            clLock.tag = this
        }

    }
}
