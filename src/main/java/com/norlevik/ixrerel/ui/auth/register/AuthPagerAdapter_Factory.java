/*
 * Supplies AuthPagerAdapter objects to a Dagger graph, each one built around the FragmentManager
 * that the stored provider returns when get runs.
 */
package com.norlevik.ixrerel.ui.auth.register;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPagerAdapter_Factory implements Factory<AuthPagerAdapter> {
  private final Provider<FragmentManager> fmProvider;

  public AuthPagerAdapter_Factory(Provider<FragmentManager> fmProvider) {
    this.fmProvider = fmProvider;
  }

  @Override
  public AuthPagerAdapter get() {
    // No adapter is cached, so every call makes a new one and reads the provider again.
    return new AuthPagerAdapter(fmProvider.get());
  }

  public static Factory<AuthPagerAdapter> create(Provider<FragmentManager> fmProvider) {
    return new AuthPagerAdapter_Factory(fmProvider);
  }
}
