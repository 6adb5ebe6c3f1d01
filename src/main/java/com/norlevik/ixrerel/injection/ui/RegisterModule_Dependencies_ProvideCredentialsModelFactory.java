/*
 * Turns RegisterModule.Dependencies.provideCredentialsModel into a CredentialsModel factory. get()
 * needs only the stored module and calls it on every request without caching. It throws
 * NullPointerException with the fixed message if the module hands back null.
 */
package com.norlevik.ixrerel.injection.ui;

import com.norlevik.ixrerel.ui.auth.CredentialsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_Dependencies_ProvideCredentialsModelFactory
    implements Factory<CredentialsModel> {
  private final RegisterModule.Dependencies module;

  public RegisterModule_Dependencies_ProvideCredentialsModelFactory(
      RegisterModule.Dependencies module) {
    this.module = module;
  }

  @Override
  public CredentialsModel get() {
    return Preconditions.checkNotNull(
        module.provideCredentialsModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CredentialsModel> create(RegisterModule.Dependencies module) {
    return new RegisterModule_Dependencies_ProvideCredentialsModelFactory(module);
  }
}
