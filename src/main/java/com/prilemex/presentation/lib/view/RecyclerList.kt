/*
 * Supplies what a recycler list needs: its adapter binders, an observable item list and a diffing
 * flag.
 */
package com.prilemex.presentation.lib.view

import android.databinding.ObservableList
import com.prilemex.presentation.lib.adapter.AdapterBinder

interface RecyclerList {
    fun binders(): List<AdapterBinder>
    fun list(): ObservableList<Any>
    fun diffUtilEnabled(): Boolean

}
