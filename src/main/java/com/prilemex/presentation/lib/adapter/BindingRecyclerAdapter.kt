/*
 * Base RecyclerView adapter that inflates each row with data binding and leaves the item-to-layout
 * mapping and the binding to subclasses. The layout id from getItemLayoutId is returned as the
 * view type, so onCreateViewHolder passes that view type straight to DataBindingUtil.inflate as
 * the layout resource. The inflated binding is then wrapped by getBindingHolder, and the
 * adapter-wide click listeners are attached when the holder is clickable.
 */
package com.prilemex.presentation.lib.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class BindingRecyclerAdapter : RecyclerView.Adapter<Holder<*>>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var items: List<Any> = ArrayList<Any>()

    /**
     * Get the item currently in the items
     *
     * @return the items
     */
    val itemList: List<Any>
        get() = items

    fun setOnItemClickListener(onClickListener: OnItemClickListener) {
        onItemClickListener = onClickListener
    }

    fun setOnItemLongClickListener(onLongClickListener: OnItemLongClickListener) {
        onItemLongClickListener = onLongClickListener
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    val isEmpty : Boolean
        get() = itemCount == 0

    /**
     * Any lookup failure, such as a position outside 0 until itemCount, is printed and rethrown as
     * a RuntimeException without the original exception as its cause.
     */
    fun getItem(position: Int): Any {
        return try {
            itemList[position]
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw RuntimeException("error on getItem")
        }
    }

    fun getItemIndex(o : Any) : Int {
        return itemList.indexOf(o)
    }

    /**
     * Set the items to display
     *
     * @param items
     */
    open fun setItemList(items: List<Any>) {
        // An ArrayList is kept as the same instance, so later changes to it show through itemList,
        // while any other list is copied into a new mutable list.
        if (items is ArrayList<*>) {
            this.items = items as MutableList<Any>
        } else {
            this.items = items.toMutableList()
        }
    }

    /**
     * Finds the item with equals through indexOf, and an item not in the list (index -1) triggers
     * no notification.
     */
    fun notifyObjectChange(o: Any) {
        val itemIndex = getItemIndex(o)
        if (itemIndex >= 0) {
            notifyItemChanged(itemIndex)
        }
    }

    abstract fun getItemLayoutId(position: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> {
        val binding = getViewDataBinding(parent, viewType)
        val binder = getBindingHolder(binding, viewType)
        if (binder is ClickableHolder<*>) {
            if (onItemClickListener != null) {
                binder.setOnItemClickListener(onItemClickListener!!)
            }
            if (onItemLongClickListener != null) {
                binder.setOnItemLongClickListener(onItemLongClickListener!!)
            }
        }
        return binder
    }

    fun getViewDataBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        val inflater = LayoutInflater.from(parent.context)
        return DataBindingUtil.inflate(inflater, viewType, parent, false)
    }

    protected open fun getBindingHolder(binding: ViewDataBinding, viewType: Int): Holder<*> {
        return ClickableHolder(binding)
    }

    override fun onBindViewHolder(holder: Holder<*>, position: Int, payloads: MutableList<Any>) {
        bindItem(holder, position, payloads)
        // Applies the bound values at once instead of waiting for the next frame.
        holder.binding.executePendingBindings()
    }

    abstract fun bindItem(holder: Holder<*>, position: Int, payloads: List<Any>?)

    override fun getItemViewType(position: Int): Int {
        return getItemLayoutId(position)
    }

    override fun onBindViewHolder(holder: Holder<*>, position: Int) {
        // Sends the call without payloads through the payload version with an empty list, so
        // bindItem stays the single binding path.
        onBindViewHolder(holder, position, ArrayList())
    }
}
