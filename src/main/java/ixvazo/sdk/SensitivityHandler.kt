/*
 * Functional callback given the decoded sensitivity array and the sensor id.
 */
package ixvazo.sdk

fun interface SensitivityHandler {
    fun process(sensitivity: FloatArray, id:Int)
}
