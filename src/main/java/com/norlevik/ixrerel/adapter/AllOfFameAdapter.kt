/*
 * Binds a list of Fame entries to list rows that show rank, pseudo, score and a country flag.
 * getView reuses a recycled row when it gets one; otherwise it inflates list_item_fame and keeps a
 * holder in the row's tag. Each row then gets an alternating background, a flag drawable looked up
 * by name, and accent text when the entry's pseudo equals Data.userData.pseudo. getItem, getItemId
 * and getCount read listFame directly by position.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.Fame
import com.norlevik.ixrerel.utils.Data

class AllOfFameAdapter(var ctx: Context, var listFame: List<Fame>) : BaseAdapter() {

    /**
     * Looks up the four child views once per inflated row and stores itself in the row's tag, so
     * reused rows skip findViewById.
     */
    class AllOfFameViewHolder(convView: View, var position: Int) {

        var rank: TextView
        var pseudo: TextView
        var score: TextView
        var country: ImageView


        init {
            rank = convView.findViewById(R.id.txtRank)
            pseudo = convView.findViewById(R.id.txtPseudo)
            score = convView.findViewById(R.id.txtScore)
            country = convView.findViewById(R.id.imgCountry)
            convView.tag = this
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: AllOfFameViewHolder
        var convView: View
        var view: View? = convertView

        // If view is null, we have to inflate it.
        if (view == null) {
            val layoutInflater = LayoutInflater.from(ctx)
            view = layoutInflater.inflate(R.layout.list_item_fame, parent, false)

            holder = AllOfFameViewHolder(view, position)
            view.tag = holder // set tag
        } else {
            // A recycled row was inflated by the branch above, so its tag holds the holder and the
            // cast relies on that.
            holder = view.tag as AllOfFameViewHolder
        }

        val currentItem: Fame = this.getItem(position)

        convView = view!!

        // Update views.
        if (position % 2 == 0) {
            convView.setBackgroundColor(Color.parseColor("#555555"))
        } else {
            convView.setBackgroundColor(Color.BLACK)
        }
        // Turns the country name into a drawable resource name, so "New Zealand" becomes
        // "new_zealand". getIdentifier returns 0 when no drawable has that name.
        var currentCountry : String = currentItem.country.toLowerCase().replace(" ", "_")
        holder.country.setImageResource(ctx.resources.getIdentifier(currentCountry, "drawable", ctx.packageName))
        // Highlights the current user's own row. The else branch resets the text to white because
        // a reused row may still carry the accent colour.
        if (currentItem.pseudo == Data.userData.pseudo)
        {
            holder.rank.setTextColor(ctx.getColor(R.color.accent))
            holder.pseudo.setTextColor(ctx.getColor(R.color.accent))
            holder.score.setTextColor(ctx.getColor(R.color.accent))
        }
        else
        {
            holder.rank.setTextColor(ctx.getColor(R.color.white))
            holder.pseudo.setTextColor(ctx.getColor(R.color.white))
            holder.score.setTextColor(ctx.getColor(R.color.white))
        }
        holder.rank.text = currentItem.rank.toString()
        holder.pseudo.text = currentItem.pseudo
        holder.score.text = currentItem.score.toString()

        return convView
    }

    override fun getItem(position: Int): Fame {
        return listFame[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the row position, so ids are not stable if listFame changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return listFame.size
    }
}
