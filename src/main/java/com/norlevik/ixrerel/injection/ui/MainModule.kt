/*
 * Dagger module whose included Dependencies module declares no bindings yet.
 */
package com.norlevik.ixrerel.injection.ui

import dagger.Module

@Module(includes = [MainModule.Dependencies::class])
abstract class MainModule {
    @Module
    class Dependencies
}
