/*
 * Maps InstrumentConfigActivity to a builder for a subcomponent that lists no modules, so its
 * injected members come only from the parent component's bindings and the activity instance.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.ActivityScope;
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindInstrumentConfigActivity.InstrumentConfigActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindInstrumentConfigActivity {
  private ActivityContributorModule_BindInstrumentConfigActivity() {}

  /**
   * Contributes one entry to the activity injector factory map of whichever component installs
   * this module.
   */
  @Binds
  @IntoMap
  @ActivityKey(InstrumentConfigActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(InstrumentConfigActivitySubcomponent.Builder builder);

  /**
   * With no modules, only classes whose injectable constructors carry ActivityScope get one
   * instance per subcomponent here.
   */
  @Subcomponent
  @ActivityScope
  public interface InstrumentConfigActivitySubcomponent extends AndroidInjector<InstrumentConfigActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InstrumentConfigActivity> {}
  }
}
