package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Sensor details body. The app field defaults to "Ixrerel" unless it is set.
 */
class UserSensor(
    @Json(name = "mac_adress") var mac_adress:String,
    @Json(name = "model") var model:String,
    @Json(name = "version") var version:String,
    @Json(name = "app") var app:String = "Ixrerel"
)
