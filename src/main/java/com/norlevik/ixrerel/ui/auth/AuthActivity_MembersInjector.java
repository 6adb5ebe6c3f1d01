/*
 * Fills the injectable fields of an AuthActivity after it exists: the constructor stores five
 * providers, and injectMembers pulls one value from each and writes it into the activity. The two
 * base-class fields go through the BaseActivity_MembersInjector helpers, and the three
 * screen-specific fields go through this class's static setters. The setters write the fields
 * directly, so AuthActivity must keep clicker, credentialsModel and authViewModel non-private and
 * visible from this package.
 */
package com.norlevik.ixrerel.ui.auth;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.Clicker;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Clicker> clickerProvider;

  private final Provider<CredentialsModel> credentialsModelProvider;

  private final Provider<AuthViewModel> authViewModelProvider;

  public AuthActivity_MembersInjector(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Clicker> clickerProvider,
      Provider<CredentialsModel> credentialsModelProvider,
      Provider<AuthViewModel> authViewModelProvider) {
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
    this.clickerProvider = clickerProvider;
    this.credentialsModelProvider = credentialsModelProvider;
    this.authViewModelProvider = authViewModelProvider;
  }

  /**
   * Takes the same positional order as the constructor; every provider has a distinct type, so a
   * swapped argument fails to compile.
   */
  public static MembersInjector<AuthActivity> create(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Clicker> clickerProvider,
      Provider<CredentialsModel> credentialsModelProvider,
      Provider<AuthViewModel> authViewModelProvider) {
    return new AuthActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, clickerProvider, credentialsModelProvider, authViewModelProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // The providers are read on every call, so injecting a second activity fetches its values
    // anew; base-class fields are set before the subclass ones.
    BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectClicker(instance, clickerProvider.get());
    injectCredentialsModel(instance, credentialsModelProvider.get());
    injectAuthViewModel(instance, authViewModelProvider.get());
  }

  /**
   * Public and static so that a single field can be set without building the injector or its
   * providers; no null check is made.
   */
  public static void injectClicker(AuthActivity instance, Clicker clicker) {
    instance.clicker = clicker;
  }

  public static void injectCredentialsModel(AuthActivity instance, CredentialsModel credentialsModel) {
    instance.credentialsModel = credentialsModel;
  }

  public static void injectAuthViewModel(AuthActivity instance, AuthViewModel authViewModel) {
    instance.authViewModel = authViewModel;
  }
}
