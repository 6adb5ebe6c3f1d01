/*
 * Moshi binding for a user record, with each property tied to a snake_case JSON key and defaulting
 * to null when the key is absent.
 */
package com.ixrerel.data.remote.entity

import com.squareup.moshi.Json

data class UserJson(@Json(name = "id") var id: Long? = null,
                    @Json(name = "email") var email: String? = null,
                    @Json(name = "password") var password: String? = null,
                    @Json(name = "password_confirmation") var passwordConfirmation: String? = null,
                    @Json(name = "level") var level: Int? = null,
                    @Json(name = "country") var country: String? = null,
                    @Json(name = "newsletter") var newsletter: Boolean? = null)
