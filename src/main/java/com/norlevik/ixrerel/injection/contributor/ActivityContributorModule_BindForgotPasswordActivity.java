/*
 * Wires ForgotPasswordActivity into map-based injection: when injection is requested for one, a
 * dispatching injector looks up this class key, calls the bound builder, and the resulting
 * subcomponent with AuthModule injects its members.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.AuthScope;
import com.norlevik.ixrerel.injection.ui.AuthModule;
import com.norlevik.ixrerel.ui.auth.password.ForgotPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindForgotPasswordActivity {
  /**
   * Never instantiated, since the module holds only the abstract binding below.
   */
  private ActivityContributorModule_BindForgotPasswordActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ForgotPasswordActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ForgotPasswordActivitySubcomponent.Builder builder);

  @Subcomponent(
    modules = {
      AuthModule.class,
    }
  )
  @AuthScope
  public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    // The base builder seeds the activity instance into the subcomponent graph, so AuthModule
    // bindings can depend on the activity itself.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {}
  }
}
