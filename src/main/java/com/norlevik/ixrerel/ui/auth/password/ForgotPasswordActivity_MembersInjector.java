/*
 * Fills the injectable fields of a ForgotPasswordActivity: five providers are stored at
 * construction, and injectMembers takes one value from each and assigns it. The unauthorized-error
 * subject and the event bus are set through BaseActivity_MembersInjector, and the credentials
 * model, auth view model and clicker through the static setters here. The auth types come from the
 * ui.auth package, while the activity's fields must be reachable from ui.auth.password, so they
 * cannot be private.
 */
package com.norlevik.ixrerel.ui.auth.password;

import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.Clicker;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CredentialsModel> credentialsModelProvider;

  private final Provider<AuthViewModel> authViewModelProvider;

  private final Provider<Clicker> clickerProvider;

  public ForgotPasswordActivity_MembersInjector(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CredentialsModel> credentialsModelProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<Clicker> clickerProvider) {
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
    this.credentialsModelProvider = credentialsModelProvider;
    this.authViewModelProvider = authViewModelProvider;
    this.clickerProvider = clickerProvider;
  }

  /**
   * Arguments follow this constructor's order, which differs from AuthActivity's; since all five
   * provider types differ, a mismatch is a compile error.
   */
  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CredentialsModel> credentialsModelProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<Clicker> clickerProvider) {
    return new ForgotPasswordActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, credentialsModelProvider, authViewModelProvider, clickerProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // Each injection calls get on every provider, so the scoping of those providers decides
    // whether activities share objects; the base fields go in first.
    BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectCredentialsModel(instance, credentialsModelProvider.get());
    injectAuthViewModel(instance, authViewModelProvider.get());
    injectClicker(instance, clickerProvider.get());
  }

  /**
   * Writes the field directly with no check, so a null passed here stays null on the activity; it
   * can be called alone to set this one field.
   */
  public static void injectCredentialsModel(ForgotPasswordActivity instance,
      CredentialsModel credentialsModel) {
    instance.credentialsModel = credentialsModel;
  }

  public static void injectAuthViewModel(ForgotPasswordActivity instance,
      AuthViewModel authViewModel) {
    instance.authViewModel = authViewModel;
  }

  public static void injectClicker(ForgotPasswordActivity instance, Clicker clicker) {
    instance.clicker = clicker;
  }
}
