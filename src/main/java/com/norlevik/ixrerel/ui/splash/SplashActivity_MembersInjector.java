/*
 * Fills the injectable fields of an already created SplashActivity. injectMembers sets the
 * unauthorized-exception subject and the event bus through BaseActivity_MembersInjector, then sets
 * the activity's own authInteractor. Each call pulls a fresh value from every provider.
 */
package com.norlevik.ixrerel.ui.splash;

import com.ixrerel.domain.interactor.AuthInteractor;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AuthInteractor> authInteractorProvider;

  public SplashActivity_MembersInjector(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<AuthInteractor> authInteractorProvider) {  
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider, Provider<EventBus> eventBusProvider, Provider<AuthInteractor> authInteractorProvider) {  
      return new SplashActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, authInteractorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {  
    // The two fields handled by BaseActivity_MembersInjector are assigned before the activity's
    // own field, so authInteractor is set last.
    BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAuthInteractor(instance, authInteractorProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, which requires authInteractor to be
   * non-private in SplashActivity. Because the method is public and static, it can be called
   * without an injector instance.
   */
  public static void injectAuthInteractor(SplashActivity instance, AuthInteractor authInteractor) {  
    instance.authInteractor = authInteractor;
  }
}
