/*
 * Binds the user repository, its remote and local stores, the Me presenter and the user interactor
 * to their implementations, and none of them is scoped here. The local store is built by hand from
 * the shared account Realm container, a mapper, and the looper of the singleton BackgroundLooper.
 */
package com.norlevik.ixrerel.injection.data

import com.ixrerel.data.UserRepositoryImpl
import com.ixrerel.data.local.UserLocalStoreImpl
import com.ixrerel.data.local.db.AccountRealmContainer
import com.ixrerel.data.local.mapper.UserRealmMapper
import com.ixrerel.data.remote.UserRemoteStoreImpl
import com.ixrerel.data.store.UserStore
import com.ixrerel.domain.interactor.UserInteractor
import com.ixrerel.domain.interactor.impl.UserInteractorImpl
import com.ixrerel.domain.repository.UserRepository
import com.ixrerel.presentation.me.MePresenter
import com.ixrerel.presentation.me.MePresenterImpl
import com.prilemex.presentation.lib.util.BackgroundLooper

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module(includes = [UserDataModule.Dependencies::class])
internal abstract class UserDataModule {
    @Binds
    abstract fun provideUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds
    abstract fun provideUserRemoteStore(impl: UserRemoteStoreImpl): UserStore.Remote

    @Module
    class Dependencies {
        /**
         * Only the Looper inside BackgroundLooper is passed on. Because LocalModule makes
         * BackgroundLooper a singleton, every store built here uses the same looper.
         */
        @Provides
        fun provideUserLocalStore(
            accountRealmContainer: AccountRealmContainer,
            looper: BackgroundLooper,
            userRealmMapper: UserRealmMapper
        ): UserStore.Local = UserLocalStoreImpl(accountRealmContainer, userRealmMapper, looper.looper)
    }

    @Binds
    abstract fun provideMePresenter(impl: MePresenterImpl): MePresenter

    @Binds
    abstract fun provideUserInteractor(impl: UserInteractorImpl): UserInteractor
}
