/*
 * Shows one jacket image per Playback in a RecyclerView over a read-only list, each item about 60%
 * of the screen height. The height is computed when the adapter is attached and applied to every
 * item view when it is created. On each bind, Picasso loads the jacket from a URL built from the
 * playback name, with the current time added so every bind requests a new URL.
 */
package com.norlevik.ixrerel.adapter

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.room.entity.Playback
import com.squareup.picasso.Picasso
import java.util.Date
import kotlin.math.roundToInt

class GalleryAdapter(private val data:List<Playback>) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Holds 0 until onAttachedToRecyclerView runs, so a view created before then would be 0 px
     * tall.
     */
    private var itemHeight: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val size = Point()
        (recyclerView.context as Activity).windowManager.defaultDisplay.getSize(size)
        // For example, a display 2400 px tall gives items 1440 px tall.
        itemHeight = (size.y * 0.6f).roundToInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_carousel, parent, false)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Name "x" gives playbacks/x/x_jacket.png?<millis>, so the URL changes with each bind.
        Picasso.get().load("https://api.sample-studio.example/playbacks/" + data[position].name + "/" + data[position].name + "_jacket.png?" + Date().time)
            .into(holder.image)
    }

    override fun getItemCount() = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
        private val overlay: View = itemView.findViewById(R.id.overlay)
        /**
         * Fills the overlay view laid over the image with one colour.
         */
        fun setOverlayColor(color: Int) {
            overlay.setBackgroundColor(color)
        }

    }
}
