// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    abstract fun getFormattedValue(value: Float): String
}
