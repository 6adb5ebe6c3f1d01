/*
 * Fills the authenticator field of an IxrerelAuthenticatorService that already exists.
 * injectMembers gets a value from the stored provider and hands it to the static
 * injectAuthenticator, which only assigns the field.
 */
package com.norlevik.ixrerel.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IxrerelAuthenticatorService_MembersInjector
    implements MembersInjector<IxrerelAuthenticatorService> {
  private final Provider<IxrerelAuthenticatorService.CTWFAuthenticator>
      authenticatorProvider;

  public IxrerelAuthenticatorService_MembersInjector(
      Provider<IxrerelAuthenticatorService.CTWFAuthenticator>
          authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<IxrerelAuthenticatorService> create(
      Provider<IxrerelAuthenticatorService.CTWFAuthenticator>
          authenticatorProvider) {
    return new IxrerelAuthenticatorService_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(IxrerelAuthenticatorService instance) {
    // Each call asks the provider again and overwrites the field, even if it is already set.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(
      IxrerelAuthenticatorService instance,
      IxrerelAuthenticatorService.CTWFAuthenticator authenticator) {
    // Writes the field directly, so the field must be visible to this class in the same package.
    instance.authenticator = authenticator;
  }
}
