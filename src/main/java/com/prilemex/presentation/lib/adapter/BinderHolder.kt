/*
 * Row holder that sends taps on a bound item to its AdapterBinder, looking the item up from the
 * adapter by position. Click and long-click handling are switched on at construction from the
 * binder's flags, and clicks are debounced.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.ViewDataBinding
import android.view.View

@Suppress("UNCHECKED_CAST")
open class BinderHolder<T : AdapterBinder, VB : ViewDataBinding>(binding: VB, protected val adapter: BindingRecyclerAdapter, protected val binder: T) : ClickableHolder<VB>(binding) {

    private val CLICK_TIME_INTERVAL: Long = 500
    private var lastClickTime: Long = 0

    init {
        if (binder.isLongClickEnabled) {
            enableLongClick()
        }

        if (binder.isClickEnabled) {
            enableClick()
        }
    }

    override fun onClick(view: View, position: Int) {
        super.onClick(view, position)
        val currentClickTime: Long = System.currentTimeMillis()
        // Example: clicks at 1000 and 1300 ms give 300 < 500, so the second is dropped without
        // moving lastClickTime, and a click at 1600 (600 elapsed) goes through.
        val elapsedTime: Long = currentClickTime - lastClickTime

        // ignore repeated clicks
        if (elapsedTime < CLICK_TIME_INTERVAL) {
            return
        }
        lastClickTime = currentClickTime

        // The timestamp is already updated here, so a click refused for being disabled still
        // restarts the 500 ms window.
        if (!binder.isClickEnabled) {
            return
        }

        val item = adapter.getItem(position)
        binder.onItemClicked(binding as ViewDataBinding, position, item, adapter.itemList, adapter)
    }

    override fun onLongClick(view: View, position: Int): Boolean {
        super.onLongClick(view, position)

        if (!binder.isLongClickEnabled) {
            return false
        }

        val item = adapter.getItem(position)
        binder.onItemLongClicked(binding, position, item, adapter.itemList, adapter)
        return true
    }
}
