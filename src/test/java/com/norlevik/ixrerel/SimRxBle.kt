package com.norlevik.ixrerel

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
