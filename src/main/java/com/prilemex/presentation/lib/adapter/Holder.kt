/*
 * View holder tied to a data binding. bind hands the item to an AdapterBinder, then executes
 * pending bindings so the views update at once instead of on the next frame.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class Holder<out VB : ViewDataBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {

    fun <T : Any> bind(binder: AdapterBinder, item: T, position: Int, payloads: List<Any>?) {
        binder.bind(binding, item, position, payloads)
        binding.executePendingBindings()
    }
}
