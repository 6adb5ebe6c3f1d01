/*
 * Supplies Dagger with the MsgManager from AppModule.provideMsgManager; get calls the module each
 * time it is asked, keeps nothing between calls, and throws a NullPointerException if the module
 * returns null.
 */
package com.norlevik.ixrerel.injection.app;

import ixvazo.sdk.MsgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMsgManagerFactory implements Factory<MsgManager> {
  private final AppModule module;

  public AppModule_ProvideMsgManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MsgManager get() {
    return Preconditions.checkNotNull(
        module.provideMsgManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MsgManager> create(AppModule module) {
    return new AppModule_ProvideMsgManagerFactory(module);
  }
}
