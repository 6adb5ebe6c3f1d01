/*
 * Generates a Dagger Android subcomponent that can inject SettingsDetailFragment; the included
 * Dependencies module declares no bindings.
 */
package com.norlevik.ixrerel.injection.ui

import com.norlevik.ixrerel.ui.settings.SettingsDetailFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module(includes = [ConfigModule.Dependencies::class])
abstract class ConfigModule {

    @Module
    class Dependencies

    @ContributesAndroidInjector
    abstract fun bindSettingsDetailFragment(): SettingsDetailFragment
}
