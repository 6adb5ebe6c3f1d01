// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.data

/** One value of a radar data set; its axis is its index in the set. */
class RadarEntry(value: Float) : Entry(0f, value)
