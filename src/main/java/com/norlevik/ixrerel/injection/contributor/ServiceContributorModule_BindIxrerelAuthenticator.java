/*
 * Maps IxrerelAuthenticatorService to a subcomponent builder under a ServiceKey, so a dispatching
 * service injector can create that subcomponent and inject the service's members.
 */
package com.norlevik.ixrerel.injection.contributor;

import android.app.Service;

import com.norlevik.ixrerel.auth.IxrerelAuthenticatorService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceContributorModule_BindIxrerelAuthenticator.IxrerelAuthenticatorServiceSubcomponent.class)
public abstract class ServiceContributorModule_BindIxrerelAuthenticator {
  private ServiceContributorModule_BindIxrerelAuthenticator() {}

  @Binds
  @IntoMap
  @ServiceKey(IxrerelAuthenticatorService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(IxrerelAuthenticatorServiceSubcomponent.Builder builder);

  /**
   * With no scope annotation and no modules, this subcomponent can hold no scoped bindings of its
   * own; the service receives parent bindings and itself.
   */
  @Subcomponent
  public interface IxrerelAuthenticatorServiceSubcomponent extends AndroidInjector<IxrerelAuthenticatorService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<IxrerelAuthenticatorService> {}
  }
}
