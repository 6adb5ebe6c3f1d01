package com.ixrerel.data.entity

import java.util.concurrent.TimeUnit

/**
 * Entity class representing a `AccessToken`. Used to map the access token.
 */
data class AccessTokenData(
        var token: String,
        var tokenType: String = "",
        var refreshToken: String = "",
        var expiresIn: Long = 0,
        var expirationTime: Long = 0) {


    /**
     * Needs a non-empty tokenType, or substring throws; "bearer" with token "abc" gives "Bearer
     * abc".
     */
    val formattedAccessToken: String
        get() {
            return tokenType.substring(0, 1).toUpperCase() + tokenType.substring(1) + " " + token
        }

    fun isExpired(): Boolean {
        // Treat the token as expired two minutes before its expiration time
        return System.currentTimeMillis() > expirationTime - TimeUnit.MINUTES.toMillis(2)
    }

    fun computeExpirationTime() {
        // Sets the value only while it is unset; expiresIn 3600 gives now plus fifty minutes.
        if (expirationTime == 0L) {
            // Expire ten minutes earlier than the lifetime given in expiresIn
            expirationTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10) +
                    TimeUnit.SECONDS.toMillis(expiresIn)
        }
    }
}
