// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.components

class YAxis {
    var axisMinimum: Float = 0f
    var axisMaximum: Float = 0f
    private var drawLabels = true

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }
}
