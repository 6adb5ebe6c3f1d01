/*
 * Registers how SettingsDetailFragment gets injected. The subcomponent's Builder is bound into a
 * map keyed by the fragment class, and dagger.android picks the injector factory from that map
 * when such a fragment asks to be injected. The private constructor keeps this abstract-only
 * module from being instantiated.
 */
package com.norlevik.ixrerel.injection.ui;

import androidx.fragment.app.Fragment;

import com.norlevik.ixrerel.ui.settings.SettingsDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ConfigModule_BindSettingsDetailFragment.SettingsDetailFragmentSubcomponent.class
)
public abstract class ConfigModule_BindSettingsDetailFragment {
  private ConfigModule_BindSettingsDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsDetailFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SettingsDetailFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsDetailFragmentSubcomponent
      extends AndroidInjector<SettingsDetailFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsDetailFragment> {}
  }
}
