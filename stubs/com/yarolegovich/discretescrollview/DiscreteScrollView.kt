// Working replacement for DiscreteScrollView (com.yarolegovich.discretescrollview), written for
// this project: a RecyclerView that lays its items in one row or column, snaps one item to the
// centre, tells listeners which item is current, and hands each item's distance from the centre
// to an item transformer.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

class DiscreteScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    /**
     * Nothing here registers or calls a ScrollListener, whereas the library's view takes them
     * through addScrollListener and reports scroll progress.
     */
    interface ScrollListener<T : ViewHolder> {
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newCurrent: T?)
    }

    private val linearLayout = LinearLayoutManager(context, HORIZONTAL, false)
    private val snapHelper = PagerSnapHelper()
    private val itemChangedListeners = ArrayList<OnItemChangedListener<*>>()
    private var transformer: DiscreteScrollItemTransformer? = null
    private var current = NO_POSITION

    var orientation: DSVOrientation = DSVOrientation.HORIZONTAL
        set(value) {
            field = value
            linearLayout.orientation = value.recyclerOrientation
        }

    /** Adapter position of the centred item. */
    val currentItem: Int get() = current

    init {
        layoutManager = linearLayout
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = applyTransformer()

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE) return
                val position = snapHelper.findSnapView(linearLayout)?.let { getChildAdapterPosition(it) } ?: NO_POSITION
                if (position != NO_POSITION && position != current) {
                    current = position
                    notifyItemChanged()
                }
            }
        })
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener<*>) {
        itemChangedListeners.add(listener)
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        this.transformer = transformer
        applyTransformer()
    }

    /** Once the first items are laid out, centres the start item (the middle of an infinite adapter). */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val first = getChildAt(0)
        if (current == NO_POSITION && first != null) {
            current = (adapter as? InfiniteScrollAdapter<*>)?.startPosition ?: 0
            val offset = if (orientation == DSVOrientation.HORIZONTAL) (width - first.width) / 2 else (height - first.height) / 2
            post {
                linearLayout.scrollToPositionWithOffset(current, offset)
                post { notifyItemChanged() }
            }
        }
        applyTransformer()
    }

    private fun applyTransformer() {
        val transformer = transformer ?: return
        val horizontal = orientation == DSVOrientation.HORIZONTAL
        val centre = (if (horizontal) width else height) / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCentre = if (horizontal) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            val size = (if (horizontal) child.width else child.height).coerceAtLeast(1)
            transformer.transformItem(child, ((childCentre - centre) / size).coerceIn(-1f, 1f))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyItemChanged() {
        val holder = findViewHolderForAdapterPosition(current)
        for (listener in itemChangedListeners) {
            (listener as OnItemChangedListener<ViewHolder>).onCurrentItemChanged(holder, current)
        }
    }
}
