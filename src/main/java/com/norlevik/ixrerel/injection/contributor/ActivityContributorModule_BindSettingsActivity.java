/*
 * Builds the injector for SettingsActivity from ConfigModule: a parent component installing this
 * module maps SettingsActivity to the builder, and each injection creates a subcomponent whose
 * ActivityScope bindings last as long as that subcomponent.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.ActivityScope;
import com.norlevik.ixrerel.injection.ui.ConfigModule;
import com.norlevik.ixrerel.ui.settings.SettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindSettingsActivity {
  private ActivityContributorModule_BindSettingsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SettingsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SettingsActivitySubcomponent.Builder builder);

  /**
   * ConfigModule's bindings are visible only inside this subcomponent, not to the parent or to
   * sibling activity subcomponents.
   */
  @Subcomponent(
    modules = {
      ConfigModule.class,
    }
  )
  @ActivityScope
  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {}
  }
}
