// Part of the working replacement for DiscreteScrollView (com.yarolegovich.discretescrollview),
// written for this project; see DiscreteScrollView.kt.
package com.yarolegovich.discretescrollview

import androidx.recyclerview.widget.RecyclerView

enum class DSVOrientation(internal val recyclerOrientation: Int) {
    HORIZONTAL(RecyclerView.HORIZONTAL),
    VERTICAL(RecyclerView.VERTICAL)
}
