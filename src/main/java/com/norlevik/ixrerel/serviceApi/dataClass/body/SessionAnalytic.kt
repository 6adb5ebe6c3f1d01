package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Body with one name_session string; app defaults to "Ixrerel".
 */
class SessionAnalytic (@Json(name = "name_session") var name_session: String, @Json(name = "app") var app: String = "Ixrerel"){
}
