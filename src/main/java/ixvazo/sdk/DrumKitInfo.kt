/*
 * Plain holder that MsgManager fills natively before handing it to DrumKitInfoHandler.
 */
package ixvazo.sdk

class DrumKitInfo {
    var sensorid        = 0
    var left : ByteArray = ByteArray(0)
    var right : ByteArray= ByteArray(0)
    var hihat : Byte    = 0xFF.toByte() // value is -1
    var bassdrum : Byte = 0xFF.toByte()
}
