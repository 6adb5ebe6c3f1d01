// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.formatter

/** Names axis value i by the i-th label; values outside the labels get an empty name. */
class IndexAxisValueFormatter(private val values: Collection<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float) = values.elementAtOrNull(value.toInt()) ?: ""
}
