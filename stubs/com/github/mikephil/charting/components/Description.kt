// Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), written for this
// project; see charts/RadarChart.kt.
package com.github.mikephil.charting.components

class Description {
    var text: String = "Description Label"
}
