/*
 * Callback that receives a long-pressed item view and its adapter position.
 */
package com.prilemex.presentation.lib.adapter

import android.view.View

interface OnItemLongClickListener {
    fun onItemLongClick(view: View, position: Int)
}
