/*
 * Obtains access tokens from the auth service, either by the password grant or by the
 * refresh-token grant. The response body is turned into AccessTokenData through the JSON mapper.
 */
package com.ixrerel.data.remote

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.remote.api.AuthService
import com.ixrerel.data.remote.mapper.AccessTokenJsonMapper
import com.ixrerel.data.store.TokenStore
import java.io.IOException
import javax.inject.Inject

class TokenRemoteStoreImpl @Inject constructor(private val service: AuthService,
                                               private val mapper: AccessTokenJsonMapper) : TokenStore.Remote {

    override fun authenticate(email: String, password: String, clientId: String,
                              clientSecret: String?, scope: String?): AccessTokenData {
        val body = service.getTokenWithPassword(email, password, clientId, clientSecret,
            "password", scope).body()
        // If transform returns null, !! throws NullPointerException instead of returning a token.
        return mapper.transform(body)!!
    }

    @Throws(IOException::class)
    override fun refreshToken(accessTokenData: AccessTokenData): AccessTokenData {
        // Only the stored refresh token is sent here; no client id or secret goes with it.
        val body = service.getTokenWithRefreshToken(accessTokenData.refreshToken,
            "refresh_token").body()
        return mapper.transform(body)!!
    }

}
