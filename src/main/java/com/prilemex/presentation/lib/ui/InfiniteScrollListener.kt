package com.prilemex.presentation.lib.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prilemex.presentation.lib.view.Loader

abstract class InfiniteScrollListener(
        private val loader: Loader
) : RecyclerView.OnScrollListener() {

    companion object {
        private var VISIBLE_THRESHOLD = 5
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any layout manager other than LinearLayoutManager or a subclass fails this cast.
        val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager


        if (layoutManager.reverseLayout) {
            if (dy > 0) return // scrolling away from the end of a reversed list
            if (loader.isLoading) return // a load is already running
        } else {
            if (dy < 0) return // scrolling away from the end of a normal list
            if (loader.isLoading) return // a load is already running
        }

        val itemCount: Int = layoutManager.itemCount
        val lastLoadable = layoutManager.findLastVisibleItemPosition()

        // With 40 items, load more once position 35 or later is visible.
        if (lastLoadable >= itemCount - VISIBLE_THRESHOLD) {
            onLoadMore()
        }
    }


    abstract fun onLoadMore()

}
