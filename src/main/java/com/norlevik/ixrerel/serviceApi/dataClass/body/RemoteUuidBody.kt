/*
 * JSON body holding one remote_uuid string; app defaults to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class RemoteUuidBody (@Json(name = "remote_uuid") var remote_uuid: String, @Json(name = "app") var app: String = "Ixrerel") {
}
