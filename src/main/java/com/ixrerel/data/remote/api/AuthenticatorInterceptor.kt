/*
 * Attaches and renews access tokens for OkHttp requests of the current account. As an Interceptor
 * it adds an Authorization header to requests that lack one. As an Authenticator, OkHttp calls it
 * after a 401 response, and it force-refreshes the token and returns the request to retry. Both
 * paths read tokens from TokenRepository through getAuthorizationToken.
 */
package com.ixrerel.data.remote.api

import com.ixrerel.domain.repository.TokenRepository
import com.prilemex.common.exception.UnauthorizedException
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AuthenticatorInterceptor(private val tokenRepository: TokenRepository,
                               private val unauthorizedSubject: PublishSubject<UnauthorizedException>) : Authenticator, Interceptor {
    /**
     * Serializes authenticate, so concurrent 401s run one forced refresh at a time; intercept does
     * not take this lock.
     */
    private val LOCK = Any()

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        synchronized(LOCK) {
            // With no current account, no retry is made and the 401 response goes back to the
            // caller.
            val accountName = tokenRepository.getCurrentAccount()?.name ?: return null
            val requestBuilder = response.request.newBuilder()
            val authorizationToken = getAuthorizationToken(accountName, true)
            // There is no usable token even after a forced refresh, so unauthorizedSubject
            // listeners are told and the throw fails the call instead of retrying.
            if (authorizationToken == null || authorizationToken.isBlank()) {
                unauthorizedSubject.onNext(UnauthorizedException())
                throw IOException()
            }
            // header() replaces the rejected Authorization value instead of adding a second one.
            requestBuilder.header(HEADER_AUTHORIZATION, authorizationToken)

            return requestBuilder.build()
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val authorization = request.header(HEADER_AUTHORIZATION)
        val accountName = tokenRepository.getCurrentAccount()?.name
        // A header the caller set, as in getMeWithAuthorization, is left untouched.
        if (authorization.isNullOrBlank() && accountName != null) {
            val authorizationToken = getAuthorizationToken(accountName, false)
            if (authorizationToken.isNullOrBlank()) {
                // Unlike authenticate, this path logs the account out instead of publishing to
                // unauthorizedSubject.
                tokenRepository.logout(true)
                throw IOException()
            }
            request = request.newBuilder()
                    .addHeader(HEADER_AUTHORIZATION, authorizationToken)
                    .build()
        }

        return chain.proceed(request)
    }

    private fun getAuthorizationToken(accountName: String, forceRefresh: Boolean): String? {
        return tokenRepository.getToken(accountName, true, forceRefresh)?.getFormattedAccessToken()
    }

    companion object {
        val HEADER_AUTHORIZATION = "Authorization"
        val DEFAULT_HEADERS = mutableMapOf<String, String>()
    }
}
