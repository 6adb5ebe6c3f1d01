/*
 * Drive a RecyclerView through BinderRecyclerAdapter: binders create or update the adapter, lists
 * replace its items and redraw all rows, and item clicks come from a touch listener.
 */
package com.prilemex.presentation.lib.extension

import androidx.recyclerview.widget.RecyclerView
import com.prilemex.presentation.lib.adapter.AdapterBinder
import com.prilemex.presentation.lib.adapter.BinderRecyclerAdapter
import com.prilemex.presentation.lib.adapter.OnItemClickListener
import com.prilemex.presentation.lib.adapter.OnItemLongClickListener
import com.prilemex.presentation.lib.adapter.RecyclerTouchListener

fun RecyclerView.setBinders(binders: List<AdapterBinder>) {
    when {
        this.adapter == null -> this.adapter = BinderRecyclerAdapter(binders)
        // An adapter of any other type is left untouched, and the setList functions then do
        // nothing either.
        this.adapter is BinderRecyclerAdapter -> (this.adapter as BinderRecyclerAdapter).setBinders(binders)
    }
}

fun RecyclerView.setList(list: List<Any>) {
    when {
        this.adapter is BinderRecyclerAdapter -> {
            (this.adapter as BinderRecyclerAdapter).apply {
                setItemList(list)
                // notifyDataSetChanged reports no specific changes, so every row is rebound.
                notifyDataSetChanged()
            }
        }
    }
}

fun RecyclerView.setList(list: List<Any>, vararg binders: AdapterBinder) {
    // Runs first so an adapter exists to receive the list even on a fresh RecyclerView.
    setBinders(binders.toList())
    when {
        this.adapter is BinderRecyclerAdapter -> {
            (this.adapter as BinderRecyclerAdapter).apply {
                setItemList(list)
                notifyDataSetChanged()
            }
        }
    }
}

fun RecyclerView.addItemClickListener(onItemClickListener: OnItemClickListener, onItemLongClickListener: OnItemLongClickListener? = null) {
    this.addOnItemTouchListener(RecyclerTouchListener(this.context, this, onItemClickListener, onItemLongClickListener))
}
