/*
 * Lets Dagger inject the account authenticator service through the Android injector, with no scope
 * and no extra modules on its subcomponent.
 */
package com.norlevik.ixrerel.injection.contributor

import com.norlevik.ixrerel.auth.IxrerelAuthenticatorService

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class ServiceContributorModule {
    @ContributesAndroidInjector
    abstract fun bindIxrerelAuthenticator(): IxrerelAuthenticatorService
}
