/*
 * Wraps NetworkModule.provideAuthService so the graph can inject an AuthService. Each get()
 * invokes that method anew, and a null return raises NullPointerException with the fixed message
 * instead of reaching the caller.
 */
package com.norlevik.ixrerel.injection.data.base;

import com.ixrerel.data.remote.api.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final NetworkModule module;

  public NetworkModule_ProvideAuthServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthService get() {
    return Preconditions.checkNotNull(
        module.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthService> create(NetworkModule module) {
    return new NetworkModule_ProvideAuthServiceFactory(module);
  }
}
