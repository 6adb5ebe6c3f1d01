/*
 * Registers SplashActivity with map-based injection through a module-less ActivityScope
 * subcomponent whose builder is the map value.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.ActivityScope;
import com.norlevik.ixrerel.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindSplashActivity {
  private ActivityContributorModule_BindSplashActivity() {}

  /**
   * If no component installs this module, a dispatching injector finds no factory for
   * SplashActivity and injecting it fails.
   */
  @Binds
  @IntoMap
  @ActivityKey(SplashActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    /**
     * The builder aliased by the binding above; create seeds the SplashActivity and builds the
     * subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
