package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Device details body. The app field defaults to "Ixrerel", so callers set it only to override.
 */
class UserDevice(
    @Json(name = "mac_adress") var mac_adress:String,
    @Json(name = "os") var os:String,
    @Json(name = "os_version") var os_version:String,
    @Json(name = "brand") var brand:String,
    @Json(name = "model") var model:String,
    @Json(name = "latency") var latency:Int,
    @Json(name = "country") var country:String,
    @Json(name = "appVersion") var appVersion:String,
    @Json(name = "app") var app:String = "Ixrerel"
)
