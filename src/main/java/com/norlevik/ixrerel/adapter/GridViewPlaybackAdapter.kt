/*
 * Binds playback items from a list into rows of a grid-style adapter, inflating a row only when no
 * recycled one is offered and caching its views in a GridHolder stored in the row's tag. Each bind
 * sets title and artist, loads the jacket image with Picasso into the row, and sets the favorite
 * icon, the premium lock and the listen panel. Positions index listItemPlayback directly.
 * Listeners are attached only when a holder is built, so they must be set before rows are first
 * inflated.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.model.PlaybackItem
import com.squareup.picasso.Picasso

import java.util.Date

class GridViewPlaybackAdapter(var listItemPlayback: ArrayList<PlaybackItem>, var ctx: Context) : BaseAdapter()
{
    private var mClickListener: View.OnClickListener? = null
    private var mFavoriteClickListener: View.OnClickListener? = null
    private var mUnlockClickListener: View.OnClickListener? = null
    private var mLongClickListener: View.OnLongClickListener? = null
    var filterValue = 0
    /**
     * The row whose playback_uuid equals this shows its listen panel; the default -1 matches none
     * unless a playback's uuid is -1.
     */
    var uuidPlaybackToListen = -1

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: GridHolder
        var convertView = convertView

        val playback = getItem(pos)
        // With no recycled row one is inflated and given a new holder; a recycled row reuses its
        // tagged holder, so every view below is rebound for the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.adapter_playback_layout, parent, false)
            holder = GridHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as GridHolder
        }
        // Updated on every bind so listeners reading the tagged holder see the row's current
        // position.
        holder.pos = pos
        holder.playbackItem.visibility = View.VISIBLE
        holder.showMore.visibility = View.GONE
        holder.tvName.text = playback.title
        holder.tvArtiste.text = playback.artiste

        // the timestamp query parameter keeps the jacket image from being served from cache
        Picasso.get().load("https://api.vendor.example/playbacks/" + playback.name + "/" + playback.name + "_jacket.png?" + Date().time).into(holder.imgJacket)

        // The favorite icon is shown only when isFavorite is true and hidden otherwise, so a
        // recycled row never keeps the earlier item's icon.
        if (!playback.isFavorite) {
            holder.imgFavoris.visibility = View.GONE
        } else {
            holder.imgFavoris.visibility =  View.VISIBLE
        }

        holder.clLock.visibility = if (playback.isPremium) View.VISIBLE else View.GONE

        // A premium user never sees the lock, whatever the item's isPremium flag.
        if (BillingManager.isPremium()) {
            holder.clLock.visibility = View.GONE
        }

        holder.listenPlayback.visibility = if (playback.playback_uuid == uuidPlaybackToListen) View.VISIBLE else View.GONE

        return convertView
    }

    override fun getItem(position: Int): PlaybackItem
    {
        return listItemPlayback[position]
    }

    override fun getCount(): Int
    {
        return listItemPlayback.size
    }

    /**
     * The id is simply the position in listItemPlayback.
     */
    override fun getItemId(position: Int): Long
    {
        return position.toLong()
    }

    /**
     * Read only in GridHolder's init, so rows already created keep whatever listener existed when
     * they were built.
     */
    fun setOnItemClickListener(itemClickListener: View.OnClickListener)
    {
        mClickListener = itemClickListener
    }

    fun setOnUnlockItemClickListener(itemClickListener: View.OnClickListener)
    {
        mUnlockClickListener = itemClickListener
    }

    fun setOnLongClickListener(itemClickListener: View.OnLongClickListener)
    {
        mLongClickListener = itemClickListener
    }

    inner class GridHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvArtiste: TextView = itemView.findViewById(R.id.tvArtiste)
        val imgJacket: ImageView = itemView.findViewById(R.id.imgJacket)
        val imgFavoris: ImageView = itemView.findViewById(R.id.imgFavoris)
        val clLock: ConstraintLayout = itemView.findViewById(R.id.CLLockPremium)
        val showMore: ConstraintLayout = itemView.findViewById(R.id.CLShowMore)
        val playbackItem: ConstraintLayout = itemView.findViewById(R.id.CLPlaybackItem)
        val listenPlayback: ConstraintLayout = itemView.findViewById(R.id.CLListenPlayback)
        var pos = -1

        init
        {
            // The row and lock panel carry the holder as tag so a click handler can read pos from
            // the clicked view.
            itemView.tag = this
            itemView.setOnClickListener(mClickListener)
            itemView.setOnLongClickListener(mLongClickListener)
            clLock.setOnClickListener(mUnlockClickListener)
            clLock.tag = this
        }
    }
}
