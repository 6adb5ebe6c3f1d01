/*
 * Mapped with Moshi, not Gson, and both fields are constructor parameters with no defaults.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.squareup.moshi.Json

class RegisterResponse(@Json(name = "success") var success: Boolean,
                       @Json(name = "error") var error: String)
