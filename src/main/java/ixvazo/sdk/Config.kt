/*
 * Holds sensor settings that MsgManager encodes in setConfig and fills from replies; init()
 * restores every field except sensorid to its starting value.
 */
package ixvazo.sdk

class Config {
	external fun reset()
	fun init() {
		sensitivity = floatArrayOf(-1.0f, -1.0f, -1.0f, -1.0f)
		dtmin = floatArrayOf(-1.0f, -1.0f, -1.0f, -1.0f)
		counthitmin = -1
		counthitmax = -1
		usemag = 0
		useacc = 0
	}
	var sensorid = 0
	var sensitivity = floatArrayOf(-1.0f, -1.0f, -1.0f, -1.0f)
	var dtmin = floatArrayOf(-1.0f, -1.0f, -1.0f, -1.0f)
	var counthitmin = -1
	var counthitmax = -1
	var usemag : Byte = 0
	var useacc : Byte = 0
}
