/*
 * Callbacks for moving or dismissing a list item by position.
 */
package com.norlevik.ixrerel.listener

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDismiss(position: Int)

}
