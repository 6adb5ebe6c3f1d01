/*
 * Provides app-wide local resources as singletons: one private SharedPreferences file, one
 * BackgroundLooper and one AccountRealmContainer. Each is created on first request and then
 * reused.
 */
package com.norlevik.ixrerel.injection.data.base

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.ixrerel.data.local.db.AccountRealmContainer
import com.prilemex.presentation.lib.util.BackgroundLooper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LocalModule {
    @Provides
    @Singleton
    fun provideSharedPreferences(app: Application): SharedPreferences
            = app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

    /**
     * The single instance is shared, for example by UserStore.Local through UserDataModule.
     */
    @Provides
    @Singleton
    fun provideBackgroundLooper(): BackgroundLooper = BackgroundLooper("android_bg_thread")

    @Provides
    @Singleton
    fun provideAccountRealmContainer(): AccountRealmContainer = AccountRealmContainer()
}
