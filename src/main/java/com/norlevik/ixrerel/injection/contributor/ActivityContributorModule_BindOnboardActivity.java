/*
 * Lets OnboardActivity be injected through a subcomponent that declares no modules of its own and
 * is annotated AuthScope rather than ActivityScope.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Activity;

import com.norlevik.ixrerel.injection.scopes.AuthScope;
import com.norlevik.ixrerel.ui.onboard.OnboardActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityContributorModule_BindOnboardActivity.OnboardActivitySubcomponent.class)
public abstract class ActivityContributorModule_BindOnboardActivity {
  private ActivityContributorModule_BindOnboardActivity() {}

  /**
   * The wildcard return type lets this entry share one map with factories for other activity
   * classes.
   */
  @Binds
  @IntoMap
  @ActivityKey(OnboardActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(OnboardActivitySubcomponent.Builder builder);

  @Subcomponent
  @AuthScope
  public interface OnboardActivitySubcomponent extends AndroidInjector<OnboardActivity> {
    /**
     * Calling create with the activity builds the subcomponent; its inject method then fills the
     * activity.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OnboardActivity> {}
  }
}
