/*
 * Starts dependency setup once the platform creates the application, then answers activity and
 * service injector lookups from two injected dispatchers.
 */
package com.norlevik.ixrerel

import android.app.Activity
import android.app.Application
import android.app.Service
import com.norlevik.ixrerel.injection.app.AppInjector
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import javax.inject.Inject

/**
 * The application: builds the Dagger graph at start, then hands activities and services their
 * injectors.
 */
class App : Application(), HasActivityInjector, HasServiceInjector {

    /**
     * Both lateinit dispatchers must be set before either injector method is called, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var serviceDispatchingAndroidInjector: DispatchingAndroidInjector<Service>

    override fun onCreate() {
        super.onCreate()
        AppInjector.init(this)
    }

    /**
     * Returns the field itself, so every request shares one dispatcher.
     */
    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchingAndroidInjector

    override fun serviceInjector(): AndroidInjector<Service> = serviceDispatchingAndroidInjector
}
