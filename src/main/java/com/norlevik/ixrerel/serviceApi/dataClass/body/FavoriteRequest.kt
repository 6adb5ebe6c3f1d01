package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Body with playback_uuid as an Int; app defaults to "Ixrerel".
 */
class FavoriteRequest (@Json(name = "playback_uuid") var playback_uuid: Int, @Json(name = "app") var app: String = "Ixrerel") {
}
