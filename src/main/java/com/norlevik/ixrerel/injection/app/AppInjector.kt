/*
 * Sets up dependency injection for the whole app. It builds the Dagger component and injects App,
 * then injects each Injectable activity as it is created. For FragmentActivity hosts that also
 * implement HasFragmentInjector, it injects each Injectable fragment as it attaches. Injection
 * happens only in the lifecycle callbacks registered here, so init must run before the first
 * activity is created.
 */
package com.norlevik.ixrerel.injection.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.norlevik.ixrerel.App
import com.norlevik.ixrerel.injection.Injectable
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.HasFragmentInjector

object AppInjector {

    fun init(app: App) {
        // The generated component receives app through the builder and fills App's fields before
        // any callback is registered.
        DaggerAppComponent.builder().app(app).build().inject(app)

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        })
    }

    private fun handleActivity(activity: Activity) {
        // Only activities that mark themselves Injectable are injected; the others pass through
        // untouched.
        if (activity is Injectable) {
            AndroidInjection.inject(activity)
        }

        (activity as? FragmentActivity)?.let {
            if (it is HasFragmentInjector) {
                // Passing true also covers nested child fragments; each created host activity gets
                // its own callback.
                it.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        object : FragmentManager.FragmentLifecycleCallbacks() {

                            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, ctx: Context) {
                                // Runs on attach, before the fragment's onCreate, and uses the
                                // hosting activity's fragment injector.
                                if (f is Injectable) {
                                    (it.fragmentInjector() as AndroidInjector<Fragment>).inject(f)
                                }
                            }
                        },
                        true)
            }
        }
    }
}
