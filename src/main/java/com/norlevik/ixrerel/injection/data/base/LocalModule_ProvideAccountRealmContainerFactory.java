/*
 * Exposes the LocalModule's account Realm container as an injectable value. Each get() calls
 * provideAccountRealmContainer again with no arguments and throws NullPointerException if it
 * returns null, so no caching takes place at this level.
 */
package com.norlevik.ixrerel.injection.data.base;

import com.ixrerel.data.local.db.AccountRealmContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalModule_ProvideAccountRealmContainerFactory
    implements Factory<AccountRealmContainer> {
  private final LocalModule module;

  public LocalModule_ProvideAccountRealmContainerFactory(LocalModule module) {
    this.module = module;
  }

  @Override
  public AccountRealmContainer get() {
    return Preconditions.checkNotNull(
        module.provideAccountRealmContainer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountRealmContainer> create(LocalModule module) {
    return new LocalModule_ProvideAccountRealmContainerFactory(module);
  }
}
