/*
 * Lets a row holder report clicks and long clicks with the row's adapter position. Setting a
 * listener both stores it and installs the view listener. enableClick or enableLongClick alone
 * installs only the view listener, so taps reach the overridable onClick and onLongClick, which do
 * nothing while no listener is stored.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.ViewDataBinding
import android.view.View

/**
 * Holder whose row view reports clicks and long clicks with the adapter position, once enabled.
 */
open class ClickableHolder<out VB : ViewDataBinding>(binding: VB) : Holder<VB>(binding) {

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    fun enableClick() {
        // adapterPosition is read when the tap happens, not at bind time, so a row moved since
        // binding reports where it is now.
        itemView.setOnClickListener { onClick(it, adapterPosition) }
    }

    fun enableLongClick() {
        itemView.setOnLongClickListener { onLongClick(it, adapterPosition) }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
        enableClick()
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
        enableLongClick()
    }

    open fun onClick(view: View, position: Int) {
        onItemClickListener?.onItemClick(view, position)
    }

    open fun onLongClick(view: View, position: Int): Boolean {
        // With no listener it returns false, leaving the long press unconsumed.
        val listener = onItemLongClickListener ?: return false
        listener.onItemLongClick(view, position)
        return true
    }
}
