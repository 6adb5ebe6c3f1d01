/*
 * Supplies the injector for AuthRegisterActivity, taking its dependencies from RegisterModule
 * inside a subcomponent that also inherits the bindings of whichever parent component installs
 * this module.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.AuthScope;
import com.norlevik.ixrerel.injection.ui.RegisterModule;
import com.norlevik.ixrerel.ui.auth.register.AuthRegisterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindAuthRegisterActivity.AuthRegisterActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindAuthRegisterActivity {
  private ActivityContributorModule_BindAuthRegisterActivity() {}

  /**
   * The map key is AuthRegisterActivity.class, so a second entry with the same key in one
   * component would be a duplicate-key error at build time.
   */
  @Binds
  @IntoMap
  @ActivityKey(AuthRegisterActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AuthRegisterActivitySubcomponent.Builder builder);

  @Subcomponent(
    modules = {
      RegisterModule.class,
    }
  )
  @AuthScope
  public interface AuthRegisterActivitySubcomponent extends AndroidInjector<AuthRegisterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthRegisterActivity> {}
  }
}
