/*
 * Writes two dependencies into a BaseActivity's fields. The injector holds one Provider per field,
 * and injectMembers asks each Provider for a value and assigns it through the static inject
 * methods, the unauthorized subject first and the event bus second. The static helpers can also be
 * called on their own, so other injectors can reuse the same field assignments.
 */
package com.prilemex.presentation.lib;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;

  private final Provider<EventBus> eventBusProvider;

  public BaseActivity_MembersInjector(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider) {
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider) {
    return new BaseActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call to injectMembers calls get() on both Providers, so whether repeated injections
    // share instances depends on how those Providers are scoped.
    injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectUnauthorizedSubject(
      BaseActivity instance, PublishSubject<UnauthorizedException> unauthorizedSubject) {
    // This is a direct field write, so the field must be visible to this package.
    instance.unauthorizedSubject = unauthorizedSubject;
  }

  public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
