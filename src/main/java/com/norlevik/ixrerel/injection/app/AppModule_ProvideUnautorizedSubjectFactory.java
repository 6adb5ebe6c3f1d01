/*
 * Supplies Dagger with the PublishSubject of UnauthorizedException that AppModule builds, a stream
 * on which those errors can be pushed and observed. get calls the module every time, so whether
 * all users share one subject depends on the module or its scope, and a null return throws.
 */
package com.norlevik.ixrerel.injection.app;

import com.prilemex.common.exception.UnauthorizedException;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

public final class AppModule_ProvideUnautorizedSubjectFactory implements Factory<PublishSubject<UnauthorizedException>> {
  private final AppModule module;

  public AppModule_ProvideUnautorizedSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<UnauthorizedException> get() {
    return Preconditions.checkNotNull(
        module.provideUnautorizedSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishSubject<UnauthorizedException>> create(AppModule module) {
    return new AppModule_ProvideUnautorizedSubjectFactory(module);
  }
}
