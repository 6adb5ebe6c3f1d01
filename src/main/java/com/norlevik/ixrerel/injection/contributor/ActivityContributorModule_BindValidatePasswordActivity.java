/*
 * Provides the injector for ValidatePasswordActivity, reusing AuthModule: this activity's
 * subcomponent gets its own copies of any AuthScope bindings rather than sharing those created for
 * other activities that list the same module.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.AuthScope;
import com.norlevik.ixrerel.injection.ui.AuthModule;
import com.norlevik.ixrerel.ui.auth.password.ValidatePasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindValidatePasswordActivity {
  private ActivityContributorModule_BindValidatePasswordActivity() {}

  /**
   * The entry's key is the activity class and its value the builder; lookup happens by the runtime
   * class of the instance being injected.
   */
  @Binds
  @IntoMap
  @ActivityKey(ValidatePasswordActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ValidatePasswordActivitySubcomponent.Builder builder);

  @Subcomponent(
    modules = {
      AuthModule.class,
    }
  )
  @AuthScope
  public interface ValidatePasswordActivitySubcomponent extends AndroidInjector<ValidatePasswordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ValidatePasswordActivity> {}
  }
}
