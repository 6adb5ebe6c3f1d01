package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Usage report body; app defaults to "Ixrerel" unless a caller passes another name.
 */
class AppUtilization (@Json(name = "nb_sensors_connected") var nb_sensors_connected: Int, @Json(name = "in_app_time") var in_app_time: Long, @Json(name = "metronom_used") var metronom_used: Boolean, @Json(name = "app") var app: String = "Ixrerel"){
}
