/*
 * Shows a pager of hints in which each item is a list of resource names held as text, looked up by
 * name when bound. The first entry picks the layout: a looping animation, a still picture, or text
 * alone. The later entries name the raw, drawable or string resources to load for that layout.
 * Items are compared by list equality, so a hint whose strings differ counts as a different item.
 */
package com.norlevik.ixrerel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.norlevik.ixrerel.R

class HintAdapter : ListAdapter<ArrayList<String>,
        HintAdapter.HintPagerViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ArrayList<String>>() {
            // ArrayList equality compares elements in order, so both checks give the same answer,
            // and a changed list is replaced rather than rebound in place.
            override fun areItemsTheSame(oldItem: ArrayList<String>, newItem: ArrayList<String>) =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ArrayList<String>,
                newItem: ArrayList<String>
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintPagerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val lottie = inflater.inflate(R.layout.hint_pager, parent, false)
        return HintPagerViewHolder(lottie)
    }

    override fun onBindViewHolder(holder: HintPagerViewHolder, position: Int) {
        val hints = getItem(position)
        // Any first entry other than the three handled values updates nothing, so a recycled
        // holder keeps showing whatever the previous item set.
        when {
            hints[0] == "true" -> {
                holder.LlAnimPictView.visibility = View.VISIBLE
                // In animation mode, entry 1 names a raw resource holding the animation and entry
                // 2 names the caption string.
                val hintAnim = holder.itemView.context.resources.getIdentifier(
                    hints[1], "raw", holder.itemView.context.packageName
                )

                holder.lottieHint.visibility = View.VISIBLE
                holder.lottieHint.setAnimation(hintAnim)
                holder.lottieHint.repeatCount = LottieDrawable.INFINITE
                holder.lottieHint.playAnimation()
                // If entry 2 names no string, getIdentifier yields 0 and getString throws
                // Resources.NotFoundException.
                holder.txtHint.text = holder.itemView.context.getString(
                    holder.itemView.context.resources.getIdentifier(
                        hints[2], "string", holder.itemView.context.packageName
                    )
                )
                holder.imgHint.visibility = View.GONE
            }
            hints[0] == "false" -> {
                holder.LlAnimPictView.visibility = View.VISIBLE
                holder.lottieHint.visibility = View.GONE
                holder.txtHint.text = holder.itemView.context.getString(
                    holder.itemView.context.resources.getIdentifier(
                        hints[2], "string", holder.itemView.context.packageName
                    )
                )
                holder.imgHint.visibility = View.VISIBLE
                // Here entry 1 names a drawable rather than a raw animation, so the same slot
                // means a different resource type in each mode.
                holder.imgHint.setImageResource(
                    holder.itemView.context.resources.getIdentifier(
                        hints[1], "drawable", holder.itemView.context.packageName
                    )
                )
            }
            hints[0] == "none" -> {
                holder.LlAnimPictView.visibility = View.GONE
                // Text-only hints carry the string name in entry 1, so such a list needs only two
                // entries.
                holder.txtHint.text = holder.itemView.context.getString(
                    holder.itemView.context.resources.getIdentifier(
                        hints[1], "string", holder.itemView.context.packageName
                    )
                )
                holder.lottieHint.visibility = View.GONE
                holder.imgHint.visibility = View.GONE
            }
        }
    }

    class HintPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lottieHint: LottieAnimationView = view.findViewById(R.id.lottieHint)
        val imgHint: ImageView = view.findViewById(R.id.imgHint)
        val txtHint: TextView = view.findViewById(R.id.txtHintInfo)
        val LlAnimPictView: LinearLayout = view.findViewById(R.id.LlAnimPictView)
    }
}
