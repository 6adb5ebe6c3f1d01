/*
 * Backs a data-bound recycler list. displayState takes a CollectionState, rebuilds the observable
 * item list from its data, syncs the refresh flag and the empty-state model, then optionally
 * notifies bindings. list() chooses what the view sees: skeleton placeholders or nothing while
 * globally loading, otherwise the stored items. Retry, pull-to-refresh and infinite scroll are all
 * forwarded to a Paginable. That Paginable must be set through setPaginable before
 * infiniteScroller is first read.
 */
package com.prilemex.presentation.lib.view_model

import android.databinding.BaseObservable
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableList
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import com.prilemex.presentation.lib.adapter.AdapterBinder
import com.prilemex.presentation.lib.adapter.SkeletonObject
import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.model.EmptyStateModel
import com.prilemex.presentation.lib.model.RetryListener
import com.prilemex.presentation.lib.presenter.Paginable
import com.prilemex.presentation.lib.ui.InfiniteScrollListener
import com.prilemex.presentation.lib.view.CollectionState
import com.prilemex.presentation.lib.view.Loader
import com.prilemex.presentation.lib.view.RecyclerList
import javax.inject.Inject

class CollectionModel @Inject constructor(emptyStateModel: EmptyStateModel) : BaseObservable(), ViewStateModel<CollectionState<*>>, RecyclerList, SwipeRefreshLayout.OnRefreshListener, Loader, RetryListener {
    private val storedEmptyStateModel = emptyStateModel
    /**
     * Unlike the emptyStateModel getter below, this stays non-null even when emptyStateEnabled is
     * false.
     */
    val safeEmptyStateModel: EmptyStateModel = emptyStateModel
    /**
     * Starts as a default state, so list() and isLoading have a value to read before the first
     * displayState call.
     */
    override var state: CollectionState<*>? = CollectionState<Any?>()
    private val binders = ArrayList<AdapterBinder>()
    /**
     * This is replaced by a fresh list on every displayState call, so items added through addItem
     * last only until the next state arrives.
     */
    private var list: ObservableList<Any> = ObservableArrayList()
    var emptyStateEnabled: Boolean = true
    var paginationEnabled: Boolean = false
    var skeletonListSize: Int = 20
    var diffUtilEnabled = false
    var isSkeletonEnabled: Boolean = false
    private var paginable: Paginable? = null
    var refreshing: ObservableBoolean = ObservableBoolean(false)

    init {
        // Registers this model so a retry from the empty-state view goes to onRetry and restarts
        // the paginable.
        emptyStateModel.setRetryListener(this)
    }

    val emptyStateModel: EmptyStateModel?
        get() = if (emptyStateEnabled) storedEmptyStateModel else null

    override fun list(): ObservableList<Any> {
        return state!!.let {
            when {
                // Each call builds a new placeholder list; with skeletonListSize 20, the adapter
                // gets 20 SkeletonObject entries.
                it.globalLoading && isSkeletonEnabled -> return this.skeletonList()
                // Global loading without skeletons shows an empty list rather than the previously
                // stored items.
                it.globalLoading -> ObservableArrayList<Any>()
                else -> list
            }
        }
    }

    override fun diffUtilEnabled(): Boolean =
        diffUtilEnabled

    override fun binders(): List<AdapterBinder> = binders

    override fun onRetry(view: View, error: LocalizedError?) {
        paginable?.restart()
    }

    override fun onRefresh() {
        paginable?.pullNewData()
    }

    protected fun loadMore() {
        paginable?.loadMore()
    }

    override val isLoading: Boolean
        get() = state!!.let { s -> s.loading }

    override fun displayState(state: CollectionState<*>, notifyChange: Boolean) {
        this.state = state
        // Mirrors the state's refresh flag into the observable that the swipe-refresh view binds
        // to.
        refreshing.set(state.refreshLoading)
        list = ObservableArrayList()
        // Data is copied only when the state is not marked empty; otherwise the fresh list stays
        // empty.
        if (!state.dataEmpty) {
            addItems(getList(state))
        }
        if (emptyStateEnabled) {
            // The getter already returns null when empty states are disabled, so the outer check
            // only spares the call.
            emptyStateModel?.from(state, notifyChange)
        }
        if (notifyChange) {
            notifyChange()
        }
    }

    protected fun getList(state: CollectionState<*>): List<*> {
        return state.data
    }

    fun addItems(list: List<*>) {
        this.list.addAll(list)
    }

    fun addItem(position: Int, item: Any) {
        list.add(position, item)
    }

    fun addItem(item: Any) {
        list.add(item)
    }

    private fun skeletonList(): ObservableList<Any> =
        ObservableArrayList<Any>().apply {
            for (i in 0 until skeletonListSize) {
                add(SkeletonObject())
            }
        }

    fun setPaginable(paginable: Paginable) {
        this.paginable = paginable
        // Setting a paginable also turns pagination on, which the lazy infiniteScroller relies on.
        paginationEnabled = true
    }

    fun addAdapterBinders(vararg adapterBinders: AdapterBinder) {
        binders.addAll(adapterBinders.asList())
    }

    fun addAdapterBinders(adapterBinders: List<AdapterBinder>) {
        binders.addAll(adapterBinders)
    }

    /**
     * The value is lazy, so paginationEnabled is read only on first access. If setPaginable is
     * called after that, the listener stays null for good.
     */
    val infiniteScroller: InfiniteScrollListener? by lazy {
        if (paginationEnabled) object : InfiniteScrollListener(this@CollectionModel) {
            override fun onLoadMore() {
                // This is rechecked on each scroll because SearchableCollection turns pagination
                // off while filtered results are shown.
                if (paginationEnabled) {
                    loadMore()
                }
            }
        } else null
    }
}
