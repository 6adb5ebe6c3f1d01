/*
 * Callback that receives a tapped item view and its adapter position.
 */
package com.prilemex.presentation.lib.adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
