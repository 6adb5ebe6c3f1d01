/*
 * Adapter that chooses, for each item, the first AdapterBinder whose isValid accepts it and uses
 * that binder's layoutId as the view type. When a view type must become a holder, the binder is
 * found again by layoutId and creates the holder, and binding hands the item to the holder
 * together with its binder. If the item list is an ObservableList, a change callback stays
 * registered on it until the list is replaced or the adapter is detached.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.ObservableList
import android.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BinderRecyclerAdapter(adapterBinders: List<AdapterBinder>) : BindingRecyclerAdapter() {

    private var adapterBinders: List<AdapterBinder>? = null
    /**
     * Built once and reused, so the same callback instance can later be removed from the list.
     */
    private val  listChangedCallback by lazy {
        WeakReferenceOnListChangedCallback((this as RecyclerView.Adapter<RecyclerView.ViewHolder>))
    }

    init {
        setBinders(adapterBinders)
    }

    override fun setItemList(items: List<Any>) {
        // This must run before super.setItemList, because removeOldListListener reads itemList,
        // which still holds the previous list at this point.
        removeOldListListener()
        if (items is ObservableList<*>) {
            items.addOnListChangedCallback(listChangedCallback)
        }
        super.setItemList(items)
    }

    fun setBinders(adapterBinders: List<AdapterBinder>?) {
        if (adapterBinders == null) {
            return
        }
        this.adapterBinders = adapterBinders
    }

    override fun getItemLayoutId(position: Int): Int {
        val binder = getBinder(position)
        return binder.layoutId
    }

    override fun getBindingHolder(binding: ViewDataBinding, viewType: Int): Holder<*> {
        val binder = getBinderByViewType(viewType)
        return getBindingHolder(binder, binding)
    }

    protected fun getBindingHolder(adapterBinder: AdapterBinder, binding: ViewDataBinding): Holder<*> {
        return adapterBinder.createViewHolder(binding, this)
    }

    /**
     * If two binders share a layoutId, the first one in the list always creates the holders for
     * that view type.
     */
    fun getBinderByViewType(viewType: Int): AdapterBinder {
        for (binder in adapterBinders!!) {
            if (binder.layoutId == viewType) {
                return binder
            }
        }
        throw RuntimeException("binder is missing")
    }

    fun getBinder(position: Int): AdapterBinder {
        val item = getItem(position)
        return getBinder(item)
    }

    fun getBinder(item: Any): AdapterBinder {
        return adapterBinders!!
                .filter { it.isValid(item) }
                .firstOrNull() ?: throw RuntimeException("binder is missing for ${item.javaClass}")
    }

    override fun bindItem(holder: Holder<*>, position: Int, payloads: List<Any>?) {
        val item = getItem(position)
        val binder = getBinder(item)
        holder.bind(binder, item, position, payloads)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        removeOldListListener()
    }

    private fun removeOldListListener() {
        val itemsList: List<*> = itemList
        if (itemsList is ObservableList<*>) {
            itemsList.removeOnListChangedCallback(listChangedCallback)
        }
    }
}
