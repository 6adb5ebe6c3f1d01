/*
 * Exposes AuthModule.Dependencies.provideCredentialsModel as a factory for CredentialsModel. With
 * no providers to consult, get() calls the module each time and throws NullPointerException if it
 * gets null. Any reuse of a single model is left to scoping elsewhere.
 */
package com.norlevik.ixrerel.injection.ui;

import com.norlevik.ixrerel.ui.auth.CredentialsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_Dependencies_ProvideCredentialsModelFactory
    implements Factory<CredentialsModel> {
  private final AuthModule.Dependencies module;

  public AuthModule_Dependencies_ProvideCredentialsModelFactory(AuthModule.Dependencies module) {
    this.module = module;
  }

  @Override
  public CredentialsModel get() {
    return Preconditions.checkNotNull(
        module.provideCredentialsModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CredentialsModel> create(AuthModule.Dependencies module) {
    return new AuthModule_Dependencies_ProvideCredentialsModelFactory(module);
  }
}
