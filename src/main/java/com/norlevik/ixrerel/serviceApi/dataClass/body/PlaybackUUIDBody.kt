/*
 * JSON body with one Int playback_uuid; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class PlaybackUUIDBody (@Json(name = "playback_uuid") var playback_uuid: Int, @Json(name = "app") var app: String = "Ixrerel"){}
