package com.ixrerel.domain.model

import java.io.Serializable

data class AccessToken(var token: String,
                       var tokenType: String = "",
                       var refreshToken: String = "",
                       var expiresIn: Long = 0,
                       var expirationTime: Long = 0) : Serializable {


    /**
     * Capitalises tokenType: "bearer" with "abc" gives "Bearer abc". An empty tokenType makes
     * substring throw.
     */
    fun getFormattedAccessToken(): String? {
        return tokenType.substring(0, 1).toUpperCase() + tokenType.substring(1) + " " + token
    }

}
