/*
 * Gives AuthActivity its own injector: installing this module in a parent component adds a map
 * entry keyed by AuthActivity whose value builds a subcomponent with AuthModule, and that
 * subcomponent injects the activity's fields.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.AuthScope;
import com.norlevik.ixrerel.injection.ui.AuthModule;
import com.norlevik.ixrerel.ui.auth.AuthActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindAuthActivity.AuthActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindAuthActivity {
  private ActivityContributorModule_BindAuthActivity() {}

  /**
   * Binding the builder as the factory works because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(AuthActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AuthActivitySubcomponent.Builder builder);

  /**
   * AuthScope bindings from AuthModule exist once per created subcomponent, so once per injected
   * AuthActivity.
   */
  @Subcomponent(
    modules = {
      AuthModule.class,
    }
  )
  @AuthScope
  public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthActivity> {}
  }
}
