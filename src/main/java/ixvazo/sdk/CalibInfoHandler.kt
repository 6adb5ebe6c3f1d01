/*
 * Callback that receives CalibrationInfo decoded under MsgManager's calib key.
 */
package ixvazo.sdk

interface CalibInfoHandler {
    fun process(calib: CalibrationInfo)
}
