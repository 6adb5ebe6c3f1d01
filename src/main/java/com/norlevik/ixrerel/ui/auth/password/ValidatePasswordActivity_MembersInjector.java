/*
 * Fills the injectable fields of a ValidatePasswordActivity from six stored providers:
 * injectMembers reads each provider once and assigns the value it gets. The first two go through
 * the BaseActivity_MembersInjector helpers, and the remaining four, including a ToastManager that
 * the forgot-password injector does not take, go through the static setters below. Each setter
 * writes a field straight on the activity, so those fields must stay non-private and visible from
 * this package.
 */
package com.norlevik.ixrerel.ui.auth.password;

import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.Clicker;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.util.ToastManager;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ValidatePasswordActivity_MembersInjector implements MembersInjector<ValidatePasswordActivity> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CredentialsModel> credentialsModelProvider;

  private final Provider<AuthViewModel> authViewModelProvider;

  private final Provider<Clicker> clickerProvider;

  /**
   * The one provider beyond those of the forgot-password screen; it feeds the toastManager field.
   */
  private final Provider<ToastManager> toastManagerProvider;

  public ValidatePasswordActivity_MembersInjector(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CredentialsModel> credentialsModelProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<Clicker> clickerProvider,
      Provider<ToastManager> toastManagerProvider) {
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
    this.credentialsModelProvider = credentialsModelProvider;
    this.authViewModelProvider = authViewModelProvider;
    this.clickerProvider = clickerProvider;
    this.toastManagerProvider = toastManagerProvider;
  }

  /**
   * Six positional arguments in the constructor's order; each type differs, so passing them out of
   * order does not compile.
   */
  public static MembersInjector<ValidatePasswordActivity> create(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CredentialsModel> credentialsModelProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<Clicker> clickerProvider,
      Provider<ToastManager> toastManagerProvider) {
    return new ValidatePasswordActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, credentialsModelProvider, authViewModelProvider, clickerProvider, toastManagerProvider);
  }

  @Override
  public void injectMembers(ValidatePasswordActivity instance) {
    // Provider values are taken fresh on every call, with base-class fields set before the four
    // below; adding a field means adding a provider, a constructor parameter and a setter call
    // here.
    BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectCredentialsModel(instance, credentialsModelProvider.get());
    injectAuthViewModel(instance, authViewModelProvider.get());
    injectClicker(instance, clickerProvider.get());
    injectToastManager(instance, toastManagerProvider.get());
  }

  public static void injectCredentialsModel(ValidatePasswordActivity instance,
      CredentialsModel credentialsModel) {
    instance.credentialsModel = credentialsModel;
  }

  public static void injectAuthViewModel(ValidatePasswordActivity instance,
      AuthViewModel authViewModel) {
    instance.authViewModel = authViewModel;
  }

  public static void injectClicker(ValidatePasswordActivity instance, Clicker clicker) {
    instance.clicker = clicker;
  }

  /**
   * A plain assignment with no null check; it can be called on its own to set just this field on
   * an existing activity.
   */
  public static void injectToastManager(ValidatePasswordActivity instance,
      ToastManager toastManager) {
    instance.toastManager = toastManager;
  }
}
