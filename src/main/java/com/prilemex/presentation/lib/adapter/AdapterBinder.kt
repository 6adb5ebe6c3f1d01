/*
 * Describes how one kind of list item is shown: the layout to inflate, the binding variable that
 * receives the item, which items it accepts and how taps on it are handled. BinderRecyclerAdapter
 * picks a binder per item through isValid, inflates its layoutId and asks it for a holder via
 * createViewHolder. The BinderHolder it creates calls back into onItemClicked and
 * onItemLongClicked, which pass the event on to the optional listeners.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.ViewDataBinding

@Suppress("UNCHECKED_CAST")
abstract class AdapterBinder @JvmOverloads
constructor(
        var layoutId: Int, val layoutVariable: Int = -1) {
    var onItemClickListener: AdapterBinder.OnClickListener? = null
    var onItemLongClickListener: AdapterBinder.OnLongClickListener? = null
    var isClickEnabled = true
    var isLongClickEnabled = false


    interface OnClickListener {
        fun onItemClicked(binding: ViewDataBinding, position: Int, item: Any, originalList: List<Any>, adapter: BindingRecyclerAdapter)
    }

    interface OnLongClickListener {
        fun onItemLongClicked(binding: ViewDataBinding, position: Int, item: Any, originalList: List<Any>, adapter: BindingRecyclerAdapter)
    }

    open fun createViewHolder(binding: ViewDataBinding, adapter: BindingRecyclerAdapter): ClickableHolder<*> {
        return BinderHolder(binding, adapter, this)
    }

    open fun bind(viewDataBinding: ViewDataBinding, item: Any, position: Int, payloads: List<Any>?) {
        if (layoutVariable != -1) {
            viewDataBinding.setVariable(layoutVariable, item)
        }
    }

    open fun onItemClicked(binding: ViewDataBinding, position: Int, item: Any, originalList: List<Any>, adapter: BindingRecyclerAdapter) {
        if (onItemClickListener != null) {
            onItemClickListener!!.onItemClicked(binding, position, item, originalList, adapter)
        }
    }

    open fun onItemLongClicked(binding: ViewDataBinding, position: Int, item: Any, originalList: List<Any>, adapter: BindingRecyclerAdapter) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener!!.onItemLongClicked(binding, position, item, originalList, adapter)
        }
    }

    // Wraps this binder in a one-element list, the form BinderRecyclerAdapter's constructor takes.
    open fun toList(): List<AdapterBinder> {
        val binderList = ArrayList<AdapterBinder>()
        binderList.add(this)
        return binderList
    }

    // With this default a binder accepts every item, so it hides any binder listed after it in
    // getBinder's first-match search.
    open fun isValid(item: Any): Boolean {
        return true
    }
}
