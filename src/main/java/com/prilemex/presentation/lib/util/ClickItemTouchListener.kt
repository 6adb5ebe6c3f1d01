/*
 * Forwards a confirmed single tap to an optional listener and consumes double taps with no action.
 * onSingleTapConfirmed returns true, so the tap counts as handled even without a listener.
 */
package com.prilemex.presentation.lib.util

import android.view.GestureDetector
import android.view.MotionEvent

class ClickItemTouchListener(
        private val mSingleTapListener: SingleTapListener?
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        mSingleTapListener?.onSingleTapConfirmed()
        return true
    }

    // we disable support tap two times
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }

    interface SingleTapListener {
        fun onSingleTapConfirmed()
    }
}
