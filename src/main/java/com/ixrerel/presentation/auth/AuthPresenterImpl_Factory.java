/*
 * Builds AuthPresenterImpl from five providers: a presentation executor, a task executor, an error
 * manager, an event bus and an authentication interactor. The factory stores the providers on
 * construction and defers every lookup to get, so nothing is resolved when the factory itself is
 * built. Each get returns a new presenter.
 */
package com.ixrerel.presentation.auth;

import com.ixrerel.domain.interactor.AuthInteractor;
import com.prilemex.presentation.lib.error.ErrorManager;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.executor.PresentationExecutor;
import com.prilemex.presentation.lib.executor.TaskExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPresenterImpl_Factory implements Factory<AuthPresenterImpl> {
  private final Provider<PresentationExecutor> presentationExecutorProvider;
  private final Provider<TaskExecutor> taskExecutorProvider;
  private final Provider<ErrorManager> errorManagerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AuthInteractor> authInteractorProvider;

  public AuthPresenterImpl_Factory(Provider<PresentationExecutor> presentationExecutorProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<ErrorManager> errorManagerProvider, Provider<EventBus> eventBusProvider, Provider<AuthInteractor> authInteractorProvider) {  
    this.presentationExecutorProvider = presentationExecutorProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  @Override
  public AuthPresenterImpl get() {  
    // The five providers are queried left to right in the constructor's parameter order, executors
    // first and interactor last. An exception from any provider aborts the call, and no presenter
    // is returned.
    return new AuthPresenterImpl(presentationExecutorProvider.get(), taskExecutorProvider.get(), errorManagerProvider.get(), eventBusProvider.get(), authInteractorProvider.get());
  }

  public static Factory<AuthPresenterImpl> create(Provider<PresentationExecutor> presentationExecutorProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<ErrorManager> errorManagerProvider, Provider<EventBus> eventBusProvider, Provider<AuthInteractor> authInteractorProvider) {  
      return new AuthPresenterImpl_Factory(presentationExecutorProvider, taskExecutorProvider, errorManagerProvider, eventBusProvider, authInteractorProvider);
  }
}
