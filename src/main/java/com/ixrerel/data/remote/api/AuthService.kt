/*
 * Declares the Retrofit calls that get OAuth access tokens from v1/oauth/token, either by password
 * grant or by refresh token; both post form-encoded fields, return an AccessTokenJson in a TCall,
 * and Factory builds the service through ServiceFactory.
 */
package com.ixrerel.data.remote.api

import com.ixrerel.data.remote.base.ServiceFactory
import com.ixrerel.data.remote.base.TCall
import com.ixrerel.data.remote.entity.AccessTokenJson
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService {

    companion object {
        const val TOKEN = "v1/oauth/token"
        const val HEADER_AUTHORIZATION = "Authorization"
    }

    @FormUrlEncoded
    @POST(TOKEN)
    fun getTokenWithPassword(
            @Field("username") email: String,
            @Field("password") password: String,
            @Field("client_id") clientId: String,
            @Field("client_secret") clientSecret: String?,
            @Field("grant_type") grantType: String,
            @Field("scope") scope: String?
    ): TCall<AccessTokenJson>

    /**
     * Uses the same endpoint as the password grant; the grantType value passed in selects the
     * flow, and the token is sent under the refresh_token field.
     */
    @FormUrlEncoded
    @POST(TOKEN)
    fun getTokenWithRefreshToken(
            @Field("refresh_token") code: String,
            @Field("grant_type") grantType: String
    ): TCall<AccessTokenJson>


    /**
     * Only the URL and debug flag reach ServiceFactory. No AuthenticatorInterceptor is passed,
     * unlike IxrerelService.
     */
    object Factory {
        fun build(isDebug: Boolean, url: String): AuthService {
            return ServiceFactory.provideService(AuthService::class.java, url, isDebug)
        }
    }
}
