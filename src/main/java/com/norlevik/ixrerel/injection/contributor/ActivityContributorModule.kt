/*
 * Registers each listed activity with Dagger's Android injector. Every @ContributesAndroidInjector
 * method makes Dagger generate a subcomponent for that activity, and the subcomponent carries the
 * scope annotation placed on the method and installs any modules listed in it. Fragment injectors
 * are pulled in through the included module.
 */
package com.norlevik.ixrerel.injection.contributor

import com.norlevik.ixrerel.injection.scopes.ActivityScope
import com.norlevik.ixrerel.injection.scopes.AuthScope
import com.norlevik.ixrerel.injection.ui.AuthModule
import com.norlevik.ixrerel.injection.ui.ConfigModule
import com.norlevik.ixrerel.injection.ui.MainModule
import com.norlevik.ixrerel.ui.auth.password.ForgotPasswordActivity
import com.norlevik.ixrerel.ui.auth.password.ValidatePasswordActivity
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.ui.sensors.SensorsActivity
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity
import com.norlevik.ixrerel.ui.settings.SettingsActivity
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The included FragmentContributorModule declares no bindings, so including it adds nothing to the
 * graph.
 */
@Module(includes = [FragmentContributorModule::class])
internal abstract class ActivityContributorModule {
    /**
     * The two password screens get AuthScope and AuthModule, so scoped bindings from AuthModule
     * exist once per activity instance and are never shared with the ActivityScope screens.
     */
    @AuthScope
    @ContributesAndroidInjector(modules = [AuthModule::class])
    abstract fun bindForgotPasswordActivity(): ForgotPasswordActivity

    @AuthScope
    @ContributesAndroidInjector(modules = [AuthModule::class])
    abstract fun bindValidatePasswordActivity(): ValidatePasswordActivity

    /**
     * With no modules listed, this subcomponent sees only bindings inherited from its parent
     * component.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindInstrumentConfigActivity(): InstrumentConfigActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [MainModule::class])
    abstract fun bindMainActivity(): MainActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ConfigModule::class])
    abstract fun bindSettingsActivity(): SettingsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindSensorsActivity(): SensorsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindSensorConfigActivity(): SensorConfigActivity
}
