/*
 * Hands Dagger the PublishSubject of Event objects that AppModule builds: get asks the module
 * afresh on every call, with no caching in this class, and turns a null result into a
 * NullPointerException carrying the message below, while create is the static way to build the
 * factory.
 */
package com.norlevik.ixrerel.injection.app;

import com.prilemex.presentation.lib.event.Event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

public final class AppModule_ProvideEventPublisherFactory implements Factory<PublishSubject<Event>> {
  private final AppModule module;

  public AppModule_ProvideEventPublisherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<Event> get() {
    return Preconditions.checkNotNull(
        module.provideEventPublisher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishSubject<Event>> create(AppModule module) {
    return new AppModule_ProvideEventPublisherFactory(module);
  }
}
