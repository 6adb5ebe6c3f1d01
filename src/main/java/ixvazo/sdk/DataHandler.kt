/*
 * Callback given each SensorData that MsgManager decodes from datalog-keyed messages.
 */
package ixvazo.sdk

interface DataHandler {
    fun process(data: SensorData)
}
