/*
 * Supplies a Spinner with category strings from listCategory, drawn as text in the spinner_item
 * layout, with the drop-down using the same rows as the closed view.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.norlevik.ixrerel.R

class SpinnerCategory(val ctx: Context, var listCategory:List<String>) : ArrayAdapter<String>(ctx, 0, listCategory) {
    val listFilter:List<String> = arrayListOf("Snare rudiments", "Coordination", "Blues Groove", "Rock Groove", "Latin Groove", "Jazz Groove")

    /**
     * The count and the items read listCategory directly rather than the list handed to
     * ArrayAdapter, so assigning a new list to it changes what is shown once notifyDataSetChanged
     * is called.
     */
    override fun getCount(): Int {
        return listCategory.size
    }

    override fun getItem(position: Int): String {
        return listCategory[position]
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convView = convertView
        val holder: SpinnerViewHolder
        if (convertView == null) {
            // This a new view we inflate the new layout
            convView = LayoutInflater.from(ctx).inflate(R.layout.spinner_item, parent, false)
            holder = SpinnerViewHolder(convView, position)
            convView!!.tag = holder
        } else {
            holder = convView!!.tag as SpinnerViewHolder

        }
        // The label is set on every call because a recycled row may still show another position's
        // text.
        holder.lblNone.text = listCategory[position]
        return convView
    }

    class SpinnerViewHolder(convView: View, var position: Int) {
        var lblNone = convView.findViewById<TextView>(R.id.lblNone)

        init{
            convView.tag = this
        }
    }
}
