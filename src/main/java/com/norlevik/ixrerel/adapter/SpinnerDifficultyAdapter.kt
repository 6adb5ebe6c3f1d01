/*
 * Supplies a Spinner with difficulty levels from listDifficulty, drawing each one as a star rating
 * in the spinner_item layout, except that the first position shows a text label instead of stars.
 * The closed view and the drop-down rows fill the same holder in the same way, and the drop-down
 * also hides the expand icon.
 */
package com.norlevik.ixrerel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.norlevik.ixrerel.R

/**
 * ArrayAdapter gets no objects here; the count and the items come from listDifficulty.
 */
class SpinnerDifficultyAdapter(val ctx:Context, val listDifficulty:ArrayList<Int>):ArrayAdapter<Int>(ctx, 0) {
    override fun getCount(): Int {
        return listDifficulty.size
    }

    override fun getItem(position: Int): Int? {
        return listDifficulty[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convView = convertView
        val holder: SpinnerDifficultyAdapter.SpinnerViewHolder
        if (convertView == null) {
            // This a new view we inflate the new layout
            convView = LayoutInflater.from(ctx).inflate(R.layout.spinner_item, parent, false)
            holder = SpinnerDifficultyAdapter.SpinnerViewHolder(convView, position)
            convView!!.tag = holder
        } else {
            holder = convView!!.tag as SpinnerDifficultyAdapter.SpinnerViewHolder
        }
        holder.rbDifficulty.visibility = View.VISIBLE
        // The value becomes the star count, e.g. 3 gives a rating of 3.0.
        holder.rbDifficulty.setRating((listDifficulty[position]).toFloat())

        // Position 0 always swaps the stars for the text label, whatever its value; both
        // visibilities are set in each branch because a recycled row may carry the other state.
        if(position == 0){
            holder.rbDifficulty.visibility = View.GONE
            holder.txtNone.visibility = View.VISIBLE
        }
        else {
            holder.rbDifficulty.visibility = View.VISIBLE
            holder.txtNone.visibility = View.GONE
        }

        return convView as View
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convView = convertView
        val holder: SpinnerDifficultyAdapter.SpinnerViewHolder
        if (convertView == null) {
            // This a new view we inflate the new layout
            convView = LayoutInflater.from(ctx).inflate(R.layout.spinner_item, parent, false)
            holder = SpinnerDifficultyAdapter.SpinnerViewHolder(convView, position)
            convView!!.tag = holder
        } else {
            holder = convView!!.tag as SpinnerDifficultyAdapter.SpinnerViewHolder
        }

        // Only drop-down rows hide the expand icon; getView leaves it as the layout inflates it.
        holder.imgSpinnerExpand.visibility = View.GONE
        holder.rbDifficulty.visibility = View.VISIBLE
        holder.rbDifficulty.setRating((listDifficulty[position]).toFloat())
        if(position == 0){
            holder.rbDifficulty.visibility = View.GONE
            holder.txtNone.visibility = View.VISIBLE
        }
        else {
            holder.rbDifficulty.visibility = View.VISIBLE
            holder.txtNone.visibility = View.GONE
        }


        return convView as View
    }

    class SpinnerViewHolder(convView: View, var position: Int) {
        var rbDifficulty = convView.findViewById<SimpleRatingBar>(R.id.rbDifficulty)
        var imgSpinnerExpand = convView.findViewById<ImageView>(R.id.imgSpinnerExpand)
        /**
         * txtNone reads the lblNone view, the same id that the other spinner adapters use for
         * their text.
         */
        var txtNone = convView.findViewById<TextView>(R.id.lblNone)

        init{
            convView.tag = this
        }
    }
}
