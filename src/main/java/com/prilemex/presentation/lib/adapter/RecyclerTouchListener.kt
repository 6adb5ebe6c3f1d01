/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks through a
 * GestureDetector. onInterceptTouchEvent passes an event to the detector only when the event lands
 * on a child view. A completed tap makes it report a click and intercept the event. A long press
 * is reported from the detector's own callback instead.
 */
package com.prilemex.presentation.lib.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent

class RecyclerTouchListener(context: Context,
                            recycleView: RecyclerView,
                            private val onItemClickListener: OnItemClickListener,
                            private val onItemLongClickListener: OnItemLongClickListener? = null) : RecyclerView.OnItemTouchListener {
    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here makes the detector report the tap-up, which onInterceptTouchEvent
        // then treats as a click.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = recycleView.findChildViewUnder(e.x, e.y)
            if (child != null && onItemLongClickListener != null) {
                onItemLongClickListener?.onItemLongClick(child, recycleView.getChildAdapterPosition(child))
            }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        return if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position comes from getChildAdapterPosition and can be RecyclerView.NO_POSITION
            // when the view has no current adapter position.
            onItemClickListener.onItemClick(child, rv.getChildAdapterPosition(child))
            true
        } else {
            false
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
