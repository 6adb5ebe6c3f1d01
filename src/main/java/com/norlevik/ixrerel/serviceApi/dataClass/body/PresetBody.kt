/*
 * JSON body with read-only name and data strings, a mutable Int kit_uuid, and app defaulting to
 * "Ixrerel".
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class PresetBody(@Json(name = "name") val name: String, @Json(name = "data") val data: String, @Json(name = "kit_uuid") var kit_uuid: Int, @Json(name = "app") var app: String = "Ixrerel"){

}
