/*
 * Declares the Retrofit user endpoints under api/v1: sign-up, password reset and change, reading
 * the current user or a user by email, and updating the profile and password. Factory adds an
 * AuthenticatorInterceptor to the client. Calls without an explicit Authorization header therefore
 * get the current account's token, and a 401 leads to a forced token refresh and a retry.
 */
package com.ixrerel.data.remote.api

import com.ixrerel.data.remote.api.request.UserBody
import com.ixrerel.data.remote.base.ServiceFactory
import com.ixrerel.data.remote.base.TCall
import com.ixrerel.data.remote.entity.UserJson
import com.ixrerel.domain.repository.TokenRepository
import com.prilemex.common.exception.UnauthorizedException
import io.reactivex.subjects.PublishSubject
import okhttp3.Cache
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface IxrerelService {

    companion object {
        /**
         * Paths are relative with no leading slash, so they resolve against the base URL given to
         * Factory.build.
         */
        const val V1 = "api/v1/"
        const val SIGN_UP = "${V1}users/sign_up"
        const val FORGOT_PASSWORD = "${V1}users/password"
        const val CHANGE_PASSWORD = "${V1}users/reset"
        const val ME = "${V1}users/me"
        const val USER_BY_EMAIL = "${V1}users"
        const val USER_BY_ID = "${V1}users/{userId}"
        const val UPDATE_ME = "${V1}users/me"
        const val UPDATE_PASSWORD = "${V1}users/me/passwords"
        const val UPDATE_PRIVACY_SETTINGS = "${V1}users/me/privacy_settings"
        const val SIGN_UP_VALIDATION = "${V1}users/accept"
        const val ACCOUNT_HEADER = "Android-AccountName"
    }

    @POST(SIGN_UP)
    fun signUp(@Body user: UserBody, @Query("client_id") clientId: String): TCall<UserJson>

    @POST(FORGOT_PASSWORD)
    fun forgotPassword(@Body user: UserBody, @Query("client_id") clientId: String): TCall<ResponseBody>

    /**
     * Shares its path with forgotPassword and differs only by using PUT and by the
     * reset_password_token query.
     */
    @PUT(FORGOT_PASSWORD)
    fun changePassword(@Body user: UserBody,
                       @Query("client_id") clientId: String,
                       @Query("reset_password_token") resetPasswordToken: String): TCall<UserJson>


    @GET(ME)
    fun getMe(): TCall<UserJson>

    /**
     * A token passed here skips the interceptor's lookup, because intercept only adds a header
     * when none is set.
     */
    @GET(ME)
    fun getMeWithAuthorization(@Header("Authorization") authorization: String): TCall<UserJson>


    @GET(USER_BY_EMAIL)
    fun getUserByEmail(@Query("email") email: String): TCall<UserJson>

    /**
     * UPDATE_ME is the same path as ME; only the PUT method tells it apart from the read.
     */
    @PUT(UPDATE_ME)
    fun updateMe(@Body user: UserBody): TCall<UserJson>

    @PUT(UPDATE_PASSWORD)
    fun updatePassword(@Body user: UserBody): TCall<ResponseBody>


    //=======================FACTORY=========================

    object Factory {
        fun build(isDebug: Boolean,
                  url: String,
                  accountRepository: TokenRepository,
                  publishSubject: PublishSubject<UnauthorizedException>,
                  cache: Cache? = null): IxrerelService {
            // One instance goes to ServiceFactory both alone and inside the interceptor list,
            // since it implements both Authenticator and Interceptor.
            val interceptor = AuthenticatorInterceptor(accountRepository, publishSubject)

            return ServiceFactory.provideService(IxrerelService::class.java,
                    url, isDebug, interceptor, arrayListOf(interceptor), cache)
        }
    }
}
