package com.ixrerel.domain.model

import java.io.Serializable

data class AccessToken(var token: String,
                       var tokenType: String = "",
                       var refreshToken: String = "",
                       var expiresIn: Long = 0,
                       var expirationTime: Long = 0) : Serializable {


    /**
     * Capitalises tokenType: "bearer" with "abc" gives "Bearer abc". An empty tokenType gives
     * the token after a single space.
     */
    fun getFormattedAccessToken(): String? {
        return tokenType.take(1).toUpperCase() + tokenType.drop(1) + " " + token
    }

}
