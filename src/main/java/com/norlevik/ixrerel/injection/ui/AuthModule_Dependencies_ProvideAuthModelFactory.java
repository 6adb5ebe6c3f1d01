/*
 * Builds the AuthViewModel for the AuthModule graph from a ToastManager, an AuthPresenter and an
 * EventBus. Each is pulled from its provider when get() runs and passed to
 * AuthModule.Dependencies.provideAuthModel. The register module's factory takes the same three
 * inputs and applies the same null check, but it calls a different module object, so the two can
 * return different models.
 */
package com.norlevik.ixrerel.injection.ui;

import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.ixrerel.presentation.auth.AuthPresenter;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.util.ToastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_Dependencies_ProvideAuthModelFactory
    implements Factory<AuthViewModel> {
  private final AuthModule.Dependencies module;

  private final Provider<ToastManager> toastManagerProvider;

  private final Provider<AuthPresenter> authPresenterProvider;

  private final Provider<EventBus> eventBusProvider;

  public AuthModule_Dependencies_ProvideAuthModelFactory(
      AuthModule.Dependencies module,
      Provider<ToastManager> toastManagerProvider,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.toastManagerProvider = toastManagerProvider;
    this.authPresenterProvider = authPresenterProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are queried in the order toast manager, presenter, event bus. A null model throws
    // NullPointerException before anything can be injected.
    return Preconditions.checkNotNull(
        module.provideAuthModel(
            toastManagerProvider.get(), authPresenterProvider.get(), eventBusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthViewModel> create(
      AuthModule.Dependencies module,
      Provider<ToastManager> toastManagerProvider,
      Provider<AuthPresenter> authPresenterProvider,
      Provider<EventBus> eventBusProvider) {
    return new AuthModule_Dependencies_ProvideAuthModelFactory(
        module, toastManagerProvider, authPresenterProvider, eventBusProvider);
  }
}
