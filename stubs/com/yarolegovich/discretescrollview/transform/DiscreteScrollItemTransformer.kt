// Part of the working replacement for DiscreteScrollView (com.yarolegovich.discretescrollview),
// written for this project; see DiscreteScrollView.kt.
package com.yarolegovich.discretescrollview.transform

import android.view.View

/** [position] is the item's distance from the centre in item sizes, from -1 to 1. */
interface DiscreteScrollItemTransformer {
    fun transformItem(item: View, position: Float)
}
