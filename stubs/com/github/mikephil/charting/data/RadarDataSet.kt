// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

class RadarDataSet(val entries: List<RadarEntry>, override val label: String) : IRadarDataSet {
    var color: Int = 0xFF8CEAFF.toInt()
    var fillColor: Int = 0xFF8CEAFF.toInt()
    var fillAlpha: Int = 85
    /**
     * Kept exactly as set here, whereas MPAndroidChart's setLineWidth clamps the width to 0–10 and
     * converts it from dp to pixels.
     */
    var lineWidth: Float = 2.5f
    private var drawFilled = false
    private var drawHighlightIndicators = true

    fun setDrawFilled(enabled: Boolean) {
        drawFilled = enabled
    }

    fun setDrawHighlightIndicators(enabled: Boolean) {
        drawHighlightIndicators = enabled
    }
}
