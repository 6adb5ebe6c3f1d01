/*
 * Same JSON shape as RemoteUuidBody: one remote_uuid string, with app defaulting to "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class DeleteUuidBody (@Json(name = "remote_uuid") var remote_uuid: String, @Json(name = "app") var app: String = "Ixrerel") {
}
