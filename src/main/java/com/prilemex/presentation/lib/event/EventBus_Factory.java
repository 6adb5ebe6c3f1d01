/*
 * Builds EventBus instances for injection. Each get() call asks the provider for a PublishSubject
 * at that moment, so whether buses share a subject depends on that provider.
 */
package com.prilemex.presentation.lib.event;

import dagger.internal.Factory;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class EventBus_Factory implements Factory<EventBus> {
  private final Provider<PublishSubject<Event>> resultEventSubjectProvider;

  public EventBus_Factory(Provider<PublishSubject<Event>> resultEventSubjectProvider) {
    this.resultEventSubjectProvider = resultEventSubjectProvider;
  }

  @Override
  public EventBus get() {
    return new EventBus(resultEventSubjectProvider.get());
  }

  public static Factory<EventBus> create(Provider<PublishSubject<Event>> resultEventSubjectProvider) {
    // Wraps the given provider in a new factory on every call.
    return new EventBus_Factory(resultEventSubjectProvider);
  }
}
