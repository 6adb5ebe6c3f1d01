/*
 * Puts two Dagger dispatching injectors, one for activities and one for services, into an App
 * instance's fields. The constructor or create takes two providers. injectMembers then calls get
 * on each provider and passes the result to the matching static setter, which writes the field
 * directly.
 */
package com.norlevik.ixrerel;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Called once for each injectMembers call, so how often a new injector comes back depends on the
   * provider's own scoping.
   */
  private final Provider<DispatchingAndroidInjector<Activity>>
      activityDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>>
      serviceDispatchingAndroidInjectorProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>>
          activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>>
          serviceDispatchingAndroidInjectorProvider) {
    this.activityDispatchingAndroidInjectorProvider =
        activityDispatchingAndroidInjectorProvider;
    this.serviceDispatchingAndroidInjectorProvider =
        serviceDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Activity>>
          activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>>
          serviceDispatchingAndroidInjectorProvider) {
    return new App_MembersInjector(
        activityDispatchingAndroidInjectorProvider,
        serviceDispatchingAndroidInjectorProvider);
  }

  /**
   * The activity field is set before the service field. Both providers are asked on every call, so
   * calling again overwrites the earlier values.
   */
  @Override
  public void injectMembers(App instance) {
    injectActivityDispatchingAndroidInjector(
        instance, activityDispatchingAndroidInjectorProvider.get());
    injectServiceDispatchingAndroidInjector(
        instance, serviceDispatchingAndroidInjectorProvider.get());
  }

  /**
   * Static, so it can be called without an injector instance. It writes whatever it is given, null
   * included, with no check.
   */
  public static void injectActivityDispatchingAndroidInjector(
      App instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector =
        activityDispatchingAndroidInjector;
  }

  public static void injectServiceDispatchingAndroidInjector(
      App instance,
      DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector) {
    instance.serviceDispatchingAndroidInjector =
        serviceDispatchingAndroidInjector;
  }
}
