/*
 * Decoded sample; hit() is true only when label is positive.
 */
package ixvazo.sdk

class SensorData {
	var azimuth 	= 0f
	var elevation 	= 0f
	var label 		= 0
    fun hit() = label > 0
    var sensorid = 0
}
