/*
 * Provides a FragmentManager for the register graph by asking the module to derive one from an
 * AuthRegisterActivity. How the manager is obtained from the activity is left entirely to
 * provideFragmentManager.
 */
package com.norlevik.ixrerel.injection.ui;

import androidx.fragment.app.FragmentManager;

import com.norlevik.ixrerel.ui.auth.register.AuthRegisterActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_Dependencies_ProvideFragmentManagerFactory
    implements Factory<FragmentManager> {
  private final RegisterModule.Dependencies module;

  private final Provider<AuthRegisterActivity> authRegisterActivityProvider;

  public RegisterModule_Dependencies_ProvideFragmentManagerFactory(
      RegisterModule.Dependencies module,
      Provider<AuthRegisterActivity> authRegisterActivityProvider) {
    this.module = module;
    this.authRegisterActivityProvider = authRegisterActivityProvider;
  }

  @Override
  public FragmentManager get() {
    // The activity is fetched from its provider at each call, so the manager belongs to whichever
    // activity that provider yields at that moment. A null manager raises NullPointerException
    // rather than being injected.
    return Preconditions.checkNotNull(
        module.provideFragmentManager(authRegisterActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(
      RegisterModule.Dependencies module,
      Provider<AuthRegisterActivity> authRegisterActivityProvider) {
    return new RegisterModule_Dependencies_ProvideFragmentManagerFactory(
        module, authRegisterActivityProvider);
  }
}
