// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.data

import android.graphics.Typeface
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

class RadarData(val dataSets: List<IRadarDataSet>) {
    private var valueTypeface: Typeface? = null
    private var valueTextSize = 9f
    private var drawValues = true
    private var valueTextColor = 0xFF000000.toInt()

    /**
     * Only stored here; MPAndroidChart passes these settings on to every data set.
     */
    fun setValueTypeface(typeface: Typeface?) {
        valueTypeface = typeface
    }

    fun setValueTextSize(size: Float) {
        valueTextSize = size
    }

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }

    fun setValueTextColor(color: Int) {
        valueTextColor = color
    }
}
