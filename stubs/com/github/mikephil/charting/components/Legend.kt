// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.components

import android.graphics.Typeface

/**
 * Only stores settings; the library's Legend also computes entries and sizes.
 */
class Legend {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var typeface: Typeface? = null
    var xEntrySpace: Float = 6f
    var yEntrySpace: Float = 0f
    var textColor: Int = 0xFF000000.toInt()
}
