/*
 * Relays each ObservableList change to a RecyclerView adapter's matching notify call. The callback
 * holds the adapter only weakly, so the list keeps no strong reference to it.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Forwards observable list changes to an adapter it holds weakly, so the list does not keep the
 * adapter alive.
 */
class WeakReferenceOnListChangedCallback(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    ObservableList.OnListChangedCallback<Nothing>() {

    /**
     * Once the adapter is collected, get() returns null and every callback below does nothing.
     */
    private val adapterReference = WeakReference(adapter)

    override fun onChanged(sender: Nothing?) {
        adapterReference.get()?.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(sender: Nothing?, positionStart: Int, itemCount: Int) {
        adapterReference.get()?.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRangeInserted(sender: Nothing?, positionStart: Int, itemCount: Int) {
        adapterReference.get()?.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeMoved(sender: Nothing?, fromPosition: Int, toPosition: Int, itemCount: Int) {
        // A move of any size is reported as a full data-set change rather than as item moves.
        adapterReference.get()?.notifyDataSetChanged()
    }

    override fun onItemRangeRemoved(sender: Nothing?, positionStart: Int, itemCount: Int) {
        adapterReference.get()?.notifyItemRangeRemoved(positionStart, itemCount)
    }
}
