/*
 * Declares the Dagger subcomponent that injects MainActivity with MainModule's bindings under
 * ActivityScope. Its Builder is bound into the map of AndroidInjector factories, keyed by
 * MainActivity's class, so an Android injector holding that map can find it when the activity is
 * injected.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.ActivityScope;
import com.norlevik.ixrerel.injection.ui.MainModule;
import com.norlevik.ixrerel.ui.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindMainActivity {
  /**
   * Private because the class only holds abstract binding declarations and is never instantiated.
   */
  private ActivityContributorModule_BindMainActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

  @Subcomponent(modules = MainModule.class)
  @ActivityScope
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
