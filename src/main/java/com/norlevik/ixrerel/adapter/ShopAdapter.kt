/*
 * Feeds a RecyclerView one card per PlaybackItem, filling each card's ImageView with a picture
 * that Picasso downloads from an address built from the item's name.
 */
package com.norlevik.ixrerel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.PlaybackItem
import com.squareup.picasso.Picasso
import java.util.Date

class ShopAdapter(private val data: List<PlaybackItem>) :
        RecyclerView.Adapter<ShopAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view.
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_shop_card, parent, false)

        // Return a new holder instance
        return ViewHolder(itemView)
    }

    /**
     * The item name is used both as the folder and as the file prefix, and the current time in
     * milliseconds is appended as a query, so the address differs on every bind and no copy cached
     * under an earlier address is reused.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Picasso.get()
                .load("https://api.playback-host.example/playbacks/${data[position].name}/${data[position].name}_jacket.png?${Date().time}")
                .into(holder.image)
    }

    override fun getItemCount(): Int = data.size

    // Provide a reference to the views for each data item
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)

    }

}
