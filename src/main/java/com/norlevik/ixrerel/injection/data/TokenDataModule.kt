/*
 * Binds the token repository, its remote and local stores, and the auth presenter and interactor
 * to their implementations. The repository is a singleton, so every consumer shares one instance.
 * The other bindings are unscoped here and follow whatever scope their implementation classes
 * declare.
 */
package com.norlevik.ixrerel.injection.data

import android.app.Application
import android.content.res.Resources

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.ui.OnboardActivity
import com.ixrerel.data.TokenRepositoryImpl
import com.ixrerel.data.local.TokenLocalStoreImpl
import com.ixrerel.data.remote.TokenRemoteStoreImpl
import com.ixrerel.data.store.TokenStore
import com.ixrerel.domain.interactor.AuthInteractor
import com.ixrerel.domain.interactor.impl.AuthInteractorImpl
import com.ixrerel.domain.repository.TokenRepository
import com.ixrerel.presentation.auth.AuthPresenter
import com.ixrerel.presentation.auth.AuthPresenterImpl

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = [TokenDataModule.Dependencies::class])
internal abstract class TokenDataModule {

    @Binds
    @Singleton
    abstract fun provideTokenRepository(impl: TokenRepositoryImpl): TokenRepository

    @Binds
    abstract fun provideTokenRemoteStore(impl: TokenRemoteStoreImpl): TokenStore.Remote

    @Module
    class Dependencies {
        /**
         * Builds the local store by hand from the app, the account type read from string
         * resources, and the OnboardActivity class, since these values cannot be bound by type
         * alone.
         */
        @Provides
        fun provideTokenLocalStore(app: Application, res: Resources): TokenStore.Local = TokenLocalStoreImpl(
            app,
            res.getString(R.string.account_type),
            OnboardActivity::class.java
        )
    }

    @Binds
    abstract fun provideAuthPresenter(impl: AuthPresenterImpl): AuthPresenter

    @Binds
    abstract fun provideAuthInteractor(impl: AuthInteractorImpl): AuthInteractor
}
