/*
 * Wires the generic authenticator service into the app. Injection supplies an authenticator that
 * pairs the AuthActivity login screen with the injected TokenRepository.
 */
package com.norlevik.ixrerel.auth

import android.app.Application
import android.content.Context

import com.norlevik.ixrerel.ui.auth.AuthActivity
import com.ixrerel.domain.repository.TokenRepository

import dagger.android.AndroidInjection

import javax.inject.Inject

class IxrerelAuthenticatorService : AuthenticatorService() {

    @Inject
    lateinit var authenticator: CTWFAuthenticator

    override fun getAccountAuthenticator(context: Context): AccountAuthenticator<*> {
        // Injection must run before the lateinit field is read; the base service calls this only
        // while its cached authenticator is null.
        AndroidInjection.inject(this)
        return authenticator
    }


    /**
     * Uses the Application rather than the service as context, which matches the cached
     * authenticator's long lifetime.
     */
    class CTWFAuthenticator @Inject constructor(
            app: Application, private val tokenRepository: TokenRepository
    ) : AccountAuthenticator<AuthActivity>(app, AuthActivity::class.java) {
        override fun getTokenRepository(): TokenRepository = tokenRepository
    }
}
