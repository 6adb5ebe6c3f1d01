// Part of the working replacement for DiscreteScrollView (com.yarolegovich.discretescrollview),
// written for this project; see DiscreteScrollView.kt.
package com.yarolegovich.discretescrollview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Repeats the wrapped adapter's items without end; a position maps to item position % count. */
class InfiniteScrollAdapter<T : RecyclerView.ViewHolder> private constructor(private val wrapped: RecyclerView.Adapter<T>) :
    RecyclerView.Adapter<T>() {

    init {
        wrapped.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    /** A position near the middle that maps to the first item, so both directions can scroll. */
    internal val startPosition: Int
        get() {
            val count = wrapped.itemCount
            return if (count == 0) 0 else Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % count
        }

    fun getRealPosition(position: Int): Int {
        val count = wrapped.itemCount
        return if (count == 0) position else position % count
    }

    override fun getItemCount() = if (wrapped.itemCount == 0) 0 else Int.MAX_VALUE
    override fun getItemViewType(position: Int) = wrapped.getItemViewType(getRealPosition(position))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T = wrapped.onCreateViewHolder(parent, viewType)
    override fun onBindViewHolder(holder: T, position: Int) = wrapped.onBindViewHolder(holder, getRealPosition(position))

    companion object {
        @JvmStatic
        fun <T : RecyclerView.ViewHolder> wrap(adapter: RecyclerView.Adapter<T>) = InfiniteScrollAdapter(adapter)
    }
}
