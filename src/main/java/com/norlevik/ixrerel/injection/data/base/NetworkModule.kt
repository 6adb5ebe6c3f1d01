/*
 * Builds the two singleton network clients from URLs in BuildConfig. One is a plain auth service;
 * the other is the main service, which is also handed the token repository and a subject of
 * unauthorized errors.
 */
package com.norlevik.ixrerel.injection.data.base

import com.norlevik.ixrerel.BuildConfig
import com.ixrerel.data.remote.api.AuthService
import com.ixrerel.data.remote.api.AuthenticatorInterceptor
import com.ixrerel.data.remote.api.IxrerelService
import com.ixrerel.domain.repository.TokenRepository
import com.prilemex.common.exception.UnauthorizedException

import dagger.Module
import dagger.Provides

import io.reactivex.subjects.PublishSubject

import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideAuthService(): AuthService {
        return AuthService.Factory.build(false, BuildConfig.AUTH_URL)
    }

    @Provides
    @Singleton
    fun provideCTWFService(
        tokenRepository: TokenRepository, unautorizedSubject: PublishSubject<UnauthorizedException>
    ): IxrerelService {
        // The header is written into the shared static DEFAULT_HEADERS map. Because this method is
        // a singleton, it runs once per component, and a repeated put of the same key simply
        // replaces the value.
        AuthenticatorInterceptor.DEFAULT_HEADERS.put(
            "App-Version", "0.0.25"
        )
        return IxrerelService.Factory.build(false, BuildConfig.API_URL, tokenRepository, unautorizedSubject)
    }
}
