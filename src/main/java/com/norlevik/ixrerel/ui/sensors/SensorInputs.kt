/*
 * Action-name constants and the event classes that carry them, pairing a sensor or instrument with
 * the clicked view; DisconnectSensor carries no payload and is an input event rather than a click.
 */
package com.norlevik.ixrerel.ui.sensors

import android.view.View

import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.Sensor
import com.prilemex.presentation.lib.event.ClickEvent
import com.prilemex.presentation.lib.event.InputEvent

object SensorInputs {
    const val CONNECT_SENSOR = "SENSOR:CONNECT"
    const val DISCONNECT_SENSOR = "SENSOR:DISCONNECT_SENSOR"
    const val REMOVE_SENSOR = "SENSOR:REMOVE_SENSOR"
    class ConnectSensor(val sensor: Sensor, view: View): ClickEvent(CONNECT_SENSOR, view)
    class RemoveSensor(val instrument: Instrument, view: View): ClickEvent(REMOVE_SENSOR, view)
    class DisconnectSensor(): InputEvent(DISCONNECT_SENSOR)

}
