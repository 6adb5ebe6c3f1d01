/*
 * Shows one jacket image per Playback in a RecyclerView, each item about 60% of the screen height.
 * The height is computed when the adapter is attached, and every created item view is forced to
 * that height. On each bind, Picasso loads the jacket from a URL built from the playback name. The
 * current time is appended as a query string, so every bind uses a new URL and the cached copy is
 * not reused.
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

class CarouselPlaybackAdapter(var data: ArrayList<Playback>) :
    RecyclerView.Adapter<CarouselPlaybackAdapter.ViewHolder>() {

  /**
   * Holds -1 until onAttachedToRecyclerView runs. A view created before then gets -1, which
   * ViewGroup.LayoutParams treats as MATCH_PARENT.
   */
  private var itemHeight: Int = -1

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    val size = Point()
    (recyclerView.context as Activity).windowManager.defaultDisplay.getSize(size)
    // For example, a display 1920 px tall gives items 1152 px tall.
    itemHeight = (size.y * 0.6f).roundToInt()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view: View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_carousel, parent, false)
    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
    return ViewHolder(view)
  }

  override fun onBindViewHolder(holder: ViewHolder, i: Int) {
    // The name is both the folder and the file prefix, so name "x" gives
    // playbacks/x/x_jacket.png?<millis>.
    Picasso.get()
        .load("https://api.sample-studio.example/playbacks/" + data[i].name + "/" + data[i].name + "_jacket.png?" + Date().time)
        .into(holder.image)
  }

  override fun getItemCount() = data.size

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image)
    private val overlay: View = itemView.findViewById(R.id.overlay)

    /**
     * Paints the overlay view with a solid colour.
     */
    fun setOverlayColor(color: Int) {
      overlay.setBackgroundColor(color)
    }
  }
}
