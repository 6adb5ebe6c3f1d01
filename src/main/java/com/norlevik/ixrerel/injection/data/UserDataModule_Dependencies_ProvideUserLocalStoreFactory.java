/*
 * Supplies the local user store by passing an account Realm container, a background looper and a
 * user Realm mapper into the module's provideUserLocalStore. Each input is drawn from its own
 * provider on every get(). The factory holds no instance of its own, so whether the store or its
 * inputs are shared depends on how those providers are scoped.
 */
package com.norlevik.ixrerel.injection.data;

import com.ixrerel.data.local.db.AccountRealmContainer;
import com.ixrerel.data.local.mapper.UserRealmMapper;
import com.ixrerel.data.store.UserStore;
import com.prilemex.presentation.lib.util.BackgroundLooper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDataModule_Dependencies_ProvideUserLocalStoreFactory
    implements Factory<UserStore.Local> {
  private final UserDataModule.Dependencies module;

  private final Provider<AccountRealmContainer> accountRealmContainerProvider;

  private final Provider<BackgroundLooper> looperProvider;

  private final Provider<UserRealmMapper> userRealmMapperProvider;

  public UserDataModule_Dependencies_ProvideUserLocalStoreFactory(
      UserDataModule.Dependencies module,
      Provider<AccountRealmContainer> accountRealmContainerProvider,
      Provider<BackgroundLooper> looperProvider,
      Provider<UserRealmMapper> userRealmMapperProvider) {
    this.module = module;
    this.accountRealmContainerProvider = accountRealmContainerProvider;
    this.looperProvider = looperProvider;
    this.userRealmMapperProvider = userRealmMapperProvider;
  }

  @Override
  public UserStore.Local get() {
    // The three providers are read in the order written (container, then looper, then mapper), so
    // any side effects of creating them happen in that order. A null store ends in
    // NullPointerException rather than a null injection.
    return Preconditions.checkNotNull(
        module.provideUserLocalStore(
            accountRealmContainerProvider.get(),
            looperProvider.get(),
            userRealmMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserStore.Local> create(
      UserDataModule.Dependencies module,
      Provider<AccountRealmContainer> accountRealmContainerProvider,
      Provider<BackgroundLooper> looperProvider,
      Provider<UserRealmMapper> userRealmMapperProvider) {
    return new UserDataModule_Dependencies_ProvideUserLocalStoreFactory(
        module,
        accountRealmContainerProvider,
        looperProvider,
        userRealmMapperProvider);
  }
}
