/*
 * Draws a divider drawable beneath each visible RecyclerView child, spanning the list's inner
 * width between its left and right padding. The drawable comes from the theme's listDivider
 * attribute, from a drawable resource, or from a given instance. It is drawn in onDrawOver, so it
 * lies above the item views.
 */
package com.prilemex.presentation.lib.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val mDivider: Drawable?

    constructor(context: Context) {
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        mDivider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
    }

    constructor(context: Context, resId: Int) {
        this.mDivider = ContextCompat.getDrawable(context, resId)
    }

    constructor(drawable: Drawable) {
        this.mDivider = drawable
    }

    /**
     * Each divider starts just under the child's bottom margin and is as tall as the drawable's
     * intrinsic height. For example, a child ending at 200 with a bottom margin of 8 and a 2px
     * divider gets bounds from 208 to 210.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider!!.intrinsicHeight
            mDivider?.setBounds(left, top, right, bottom)
            mDivider?.draw(c)
        }
    }
}
