/*
 * Registers SensorConfigActivity for injection; the bound builder produces a fresh ActivityScope
 * subcomponent per injection, built from parent bindings plus the activity instance since no
 * module is listed.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.ActivityScope;
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindSensorConfigActivity.SensorConfigActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindSensorConfigActivity {
  private ActivityContributorModule_BindSensorConfigActivity() {}

  /**
   * Declared abstract because Binds only aliases the builder as the factory, so no instance of
   * this class is needed.
   */
  @Binds
  @IntoMap
  @ActivityKey(SensorConfigActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SensorConfigActivitySubcomponent.Builder builder);

  @Subcomponent
  @ActivityScope
  public interface SensorConfigActivitySubcomponent extends AndroidInjector<SensorConfigActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SensorConfigActivity> {}
  }
}
