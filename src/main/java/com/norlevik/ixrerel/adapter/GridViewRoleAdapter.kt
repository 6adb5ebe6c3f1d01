/*
 * Feeds a grid of five sensor roles, each shown as a string resource with an icon, drawn from one
 * of two fixed lists chosen by isPedale. getCount, getItem and getView all read that flag, so the
 * grid stays consistent only if it is asked to redraw after the flag changes.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.norlevik.ixrerel.R

class GridViewRoleAdapter(var ctx: Context): BaseAdapter() {
    /**
     * False selects listPied and true selects listPedale; the flag also picks the foot or pedal
     * icon for rows from index 2 onward.
     */
    var isPedale: Boolean = false

    val listPied = arrayListOf<Int>(
        R.string.sensors_type_left_hand,
        R.string.sensors_type_right_hand,
        R.string.sensors_type_right_foot,
        R.string.sensors_type_left_foot_high_hat,
        R.string.sensors_type_double_pedal)

    val listPedale = arrayListOf<Int>(
        R.string.sensors_type_left_hand,
        R.string.sensors_type_right_hand,
        R.string.instrument_pedale_droite,
        R.string.sensors_type_left_pedal_hihat,
        R.string.sensors_type_double_pedal)

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        val row: View
        val holder: GridHolder
        if (v == null) {
            val inflater = LayoutInflater.from(ctx)
            row = inflater.inflate(R.layout.role_item, parent, false)
            // The holder's own init also stores itself as the row's tag, so a recycled row can
            // later give it back without another findViewById.
            holder = GridHolder(row)
            row.tag = holder
        } else {
            row = v
            holder = row.tag as GridHolder
        }

        val picturePosition = getItem(position)
        // Indexes 0 and 1 are the two hand entries in both lists, so they get the stick icon; for
        // example, index 3 shows the pedal icon only when isPedale is true and the foot icon
        // otherwise.
        if (position in 0..1) {
            holder.imgRole.setImageResource(R.drawable.ic_drum_stick)
            holder.txtRole.text = ctx.getString(picturePosition)
        } else {
            //pictule of foot
            holder.imgRole.setImageResource(if (isPedale) R.drawable.ic_kick_drum_pedal else R.drawable.ic_foot)
            holder.txtRole.text = ctx.getString(picturePosition)
        }
        return row
    }

    override fun getCount() = if (isPedale) listPedale.size else listPied.size
    override fun getItem(position: Int) = if (isPedale) listPedale[position] else listPied[position]
    override fun getItemId(position: Int) = position.toLong()

    inner class GridHolder(itemView: View) {
        val imgRole = itemView.findViewById<ImageView>(R.id.imgRole)
        val txtRole = itemView.findViewById<TextView>(R.id.txtRole)

        init {
            itemView.tag = this
        }
    }
}
