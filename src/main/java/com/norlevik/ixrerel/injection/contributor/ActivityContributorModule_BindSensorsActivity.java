/*
 * Puts SensorsActivity into the activity injector map with a builder for an ActivityScope
 * subcomponent that has no modules, so all its dependencies are inherited from the enclosing
 * component.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.ActivityScope;
import com.norlevik.ixrerel.ui.sensors.SensorsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindSensorsActivity {
  private ActivityContributorModule_BindSensorsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SensorsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SensorsActivitySubcomponent.Builder builder);

  /**
   * A new subcomponent, and with it a new set of ActivityScope instances, is made each time a
   * SensorsActivity is injected.
   */
  @Subcomponent
  @ActivityScope
  public interface SensorsActivitySubcomponent extends AndroidInjector<SensorsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SensorsActivity> {}
  }
}
