/*
 * Fills the injectable fields of an AuthRegisterActivity: the constructor keeps five providers,
 * and injectMembers pulls a value from each and assigns it. The unauthorized-error subject and the
 * event bus go through BaseActivity_MembersInjector, and the pager adapter, auth view model and
 * credentials model go through the setters below. Unlike the other auth injectors it takes no
 * Clicker, and the pager adapter arrives ready-made from its provider rather than being built
 * here.
 */
package com.norlevik.ixrerel.ui.auth.register;

import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class AuthRegisterActivity_MembersInjector implements MembersInjector<AuthRegisterActivity> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AuthPagerAdapter> pagerAdapterProvider;

  private final Provider<AuthViewModel> authViewModelProvider;

  private final Provider<CredentialsModel> credentialsModelProvider;

  public AuthRegisterActivity_MembersInjector(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AuthPagerAdapter> pagerAdapterProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<CredentialsModel> credentialsModelProvider) {
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
    this.authViewModelProvider = authViewModelProvider;
    this.credentialsModelProvider = credentialsModelProvider;
  }

  /**
   * Argument order matches the constructor; the five provider types all differ, so a swap is
   * caught at compile time.
   */
  public static MembersInjector<AuthRegisterActivity> create(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AuthPagerAdapter> pagerAdapterProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<CredentialsModel> credentialsModelProvider) {
    return new AuthRegisterActivity_MembersInjector(unauthorizedSubjectProvider, eventBusProvider, pagerAdapterProvider, authViewModelProvider, credentialsModelProvider);
  }

  @Override
  public void injectMembers(AuthRegisterActivity instance) {
    BaseActivity_MembersInjector.injectUnauthorizedSubject(instance, unauthorizedSubjectProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    // The adapter comes from pagerAdapterProvider on every injection, so a new activity gets
    // whatever that provider returns at that time; base-class fields are set before this one.
    injectPagerAdapter(instance, pagerAdapterProvider.get());
    injectAuthViewModel(instance, authViewModelProvider.get());
    injectCredentialsModel(instance, credentialsModelProvider.get());
  }

  /**
   * Assigns the field directly without checks; a null argument leaves the activity with a null
   * adapter.
   */
  public static void injectPagerAdapter(AuthRegisterActivity instance,
      AuthPagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }

  public static void injectAuthViewModel(AuthRegisterActivity instance,
      AuthViewModel authViewModel) {
    instance.authViewModel = authViewModel;
  }

  public static void injectCredentialsModel(AuthRegisterActivity instance,
      CredentialsModel credentialsModel) {
    instance.credentialsModel = credentialsModel;
  }
}
