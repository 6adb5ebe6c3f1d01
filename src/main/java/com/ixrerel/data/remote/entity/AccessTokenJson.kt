/*
 * Moshi binding for a token response: each JSON key fills a nullable property, and absent keys
 * default to empty strings or zero.
 */
package com.ixrerel.data.remote.entity

import com.squareup.moshi.Json

data class AccessTokenJson(@Json(name = "access_token") var accessToken: String? = "",
                      @Json(name = "token_type") var tokenType: String? = "",
                      @Json(name = "refresh_token") var refreshToken: String? = "",
                      @Json(name = "expires_in") var expiresIn: Long? = 0)
