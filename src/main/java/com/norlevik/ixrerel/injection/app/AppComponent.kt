/*
 * Root singleton Dagger graph: the Builder binds the App instance, which AppModule and the
 * contributor modules draw on, and inject(app) fills App's own fields.
 */
package com.norlevik.ixrerel.injection.app

import com.norlevik.ixrerel.App
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule
import com.norlevik.ixrerel.injection.contributor.ServiceContributorModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(
        AppModule::class,
        AndroidInjectionModule::class,
        ActivityContributorModule::class,
        ServiceContributorModule::class
)
)
interface AppComponent {

    fun inject(app: App)

    @Component.Builder
    interface Builder{
        @BindsInstance
        fun app(application: App): Builder

        fun build(): AppComponent
    }
}
