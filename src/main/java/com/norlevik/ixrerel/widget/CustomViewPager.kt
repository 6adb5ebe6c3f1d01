/*
 * A ViewPager whose touch swiping is off until setSwipeEnabled(true) is called.
 */
package com.norlevik.ixrerel.widget

import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var swipeEnabled: Boolean = false

    /**
     * While disabled the pager handles no drags, so pages change only from code.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        if (swipeEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }

    /**
     * Not intercepting leaves touch events to the child views while swiping is off.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
