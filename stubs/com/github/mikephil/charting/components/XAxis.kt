// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

class XAxis {
    var textColor: Int = 0xFF000000.toInt()
    var valueFormatter: ValueFormatter? = null
    var typeface: Typeface? = null
    var textSize: Float = 10f
    var xOffset: Float = 5f
    var yOffset: Float = 5f
}
