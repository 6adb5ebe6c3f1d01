// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this project: the radar
// chart view and the settings objects the app configures. The view holds its data and settings
// and draws nothing of its own.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.RadarData

class RadarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: RadarData? = null
    var description = Description()
    val xAxis = XAxis()
    val yAxis = YAxis()
    val legend = Legend()
    private var rotationOn = true

    fun setRotationEnabled(enabled: Boolean) {
        rotationOn = enabled
    }

    /** No animation is drawn; the chart is only redrawn. */
    fun animateY(durationMillis: Int, easing: Easing.EasingFunction) {
        invalidate()
    }
}
