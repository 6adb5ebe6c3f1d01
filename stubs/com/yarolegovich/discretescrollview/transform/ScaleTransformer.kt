// Part of the working replacement for DiscreteScrollView (com.yarolegovich.discretescrollview),
// written for this project; see DiscreteScrollView.kt.
package com.yarolegovich.discretescrollview.transform

import android.view.View
import kotlin.math.abs

/** Full size at the centre, shrinking linearly to the minimum scale one item away. */
class ScaleTransformer private constructor(private val minScale: Float) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        val scale = 1f - (1f - minScale) * abs(position)
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var minScale = 0.8f
        fun setMinScale(scale: Float) = apply { minScale = scale }
        fun build() = ScaleTransformer(minScale)
    }
}
