/*
 * Fills the same two fields for BaseMvvmActivity subclasses of any binding type VB, taking one
 * value from each Provider per injectMembers call. It defines no field writes of its own and
 * delegates to BaseActivity_MembersInjector's static helpers, so the inherited fields are set in
 * the same order as for a plain BaseActivity.
 */
package com.prilemex.presentation.lib;

import android.databinding.ViewDataBinding;

import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.event.EventBus;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class BaseMvvmActivity_MembersInjector<VB extends ViewDataBinding>
    implements MembersInjector<BaseMvvmActivity<VB>> {
  private final Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider;

  private final Provider<EventBus> eventBusProvider;

  public BaseMvvmActivity_MembersInjector(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider) {
    this.unauthorizedSubjectProvider = unauthorizedSubjectProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static <VB extends ViewDataBinding> MembersInjector<BaseMvvmActivity<VB>> create(
      Provider<PublishSubject<UnauthorizedException>> unauthorizedSubjectProvider,
      Provider<EventBus> eventBusProvider) {
    // VB is only carried through for type checking; the same two Providers serve any binding type.
    return new BaseMvvmActivity_MembersInjector<VB>(unauthorizedSubjectProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseMvvmActivity<VB> instance) {
    BaseActivity_MembersInjector.injectUnauthorizedSubject(
        instance, unauthorizedSubjectProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
  }
}
