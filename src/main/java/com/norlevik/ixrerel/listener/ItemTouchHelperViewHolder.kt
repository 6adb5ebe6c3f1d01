/*
 * Callbacks for when an item's selected state starts or ends.
 */
package com.norlevik.ixrerel.listener

interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
