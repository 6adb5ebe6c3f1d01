/*
 * Supplies a Spinner with a fixed range of integers, shown as text in the spinner_item layout for
 * both the closed view and the drop-down; the ArrayAdapter gets no backing list, since the count
 * and the items are computed.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.norlevik.ixrerel.R

class SpinnerAdapter(val ctx:Context):ArrayAdapter<Int>(ctx, 0) {
    override fun getCount(): Int {
        return 210
    }

    override fun getItem(position: Int): Int? {
        // Each item value is offset by 30, so positions 0 to 209 give 30 to 239.
        return position + 30
    }

    /**
     * Reuses a recycled row by reading its holder from the view tag; only a fresh inflation
     * creates a holder, whose init already stores itself as the tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convView = convertView
        val holder: SpinnerAdapter.SpinnerViewHolder
        if (convertView == null) {
            // This a new view we inflate the new layout
            convView = LayoutInflater.from(ctx).inflate(R.layout.spinner_item, parent, false)
            holder = SpinnerAdapter.SpinnerViewHolder(convView, position)
            convView!!.tag = holder
        } else {
            holder = convView!!.tag as SpinnerAdapter.SpinnerViewHolder
        }
        holder.lblNone.text = getItem(position).toString()
        return convView!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }

    class SpinnerViewHolder(convView: View, var position: Int) {
        var imgSpinnerExpand = convView.findViewById<ImageView>(R.id.imgSpinnerExpand)
        var lblNone = convView.findViewById<TextView>(R.id.lblNone)

        init{
            convView.tag = this
        }
    }
}
