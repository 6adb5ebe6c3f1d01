package com.norlevik.ixrerel

import android.view.View
import android.view.ViewGroup
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.ui.sensors.SensorsActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sim.SimSensor

/**
 * An extension of SimSensors for RxAndroidBle (the older sensor screens), kept apart from it:
 * RxAndroidBle fails a notification setup when the stack refuses it, and Robolectric's
 * ShadowBluetoothGatt refuses each characteristic not allowed first. Allows them on this
 * sensor's open connections.
 */
fun SimSensor.allowNotifications() = shadowOf(device).bluetoothGatts.forEach { gatt ->
    services.flatMap { it.characteristics }.forEach { shadowOf(gatt).allowCharacteristicNotification(it) }
}

/** The main screen's sensors button opens the older sensors screen, whose first row connects over RxAndroidBle. */
fun connectThroughSensorsActivity(sims: List<SimSensor>): Pair<MainActivity, SensorsActivity> {
    DrumHelper.connectedSensors.clear()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.LlBtnSensorsOff).performClick()
    val sensors = Robolectric.buildActivity(SensorsActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
    assertTrue(AppStart.waitFor { sensors.binding.recycler.adapter!!.itemCount == 2 })
    firstSensorRow(sensors).performClick()
    assertTrue(AppStart.waitFor { DrumHelper.connectedSensors.firstOrNull()?.rxConnection != null })
    sims.forEach { it.allowNotifications() }
    return main to sensors
}

fun firstSensorRow(sensors: SensorsActivity) = sensors.binding.recycler.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0) as ViewGroup
