/*
 * Declares the typed binding for the activity_auth_forgot_password layout. It has the same three
 * views as the auth binding (login button wrapper, container and nested credentials binding), but
 * its view model variable is named authVm. The setters are abstract, and the getters return the
 * stored fields. The static inflate and bind overloads use the forgot-password layout id and fall
 * back to the default binding component.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.norlevik.ixrerel.widget.ProgressButtonWrapper;
import com.prilemex.presentation.lib.event.Clicker;

public abstract class ActivityAuthForgotPasswordBinding extends ViewDataBinding {
  @Bindable protected Clicker mClicker;
  @Bindable protected CredentialsModel mCredentialsModel;
  /**
   * All three variables are null until their setters run, and the getters return them as they are.
   */
  @Bindable protected AuthViewModel mAuthVm;

  @NonNull
  public final ProgressButtonWrapper btnLogin;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IncludeCredentialsBinding includeCredentials;

  protected ActivityAuthForgotPasswordBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ProgressButtonWrapper btnLogin, LinearLayout container,
        IncludeCredentialsBinding includeCredentials) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.container = container;
    this.includeCredentials = includeCredentials;
    // The included credentials binding is registered as a child of this binding.
    setContainedBinding(this.includeCredentials);
  }

  public abstract void setClicker(@Nullable Clicker clicker);

  @Nullable
  public Clicker getClicker() {
    return mClicker;
  }

  public abstract void setCredentialsModel(@Nullable CredentialsModel credentialsModel);

  @Nullable
  public CredentialsModel getCredentialsModel() {
    return mCredentialsModel;
  }

  public abstract void setAuthVm(@Nullable AuthViewModel authVm);

  @Nullable
  public AuthViewModel getAuthVm() {
    return mAuthVm;
  }

  @NonNull
  public static ActivityAuthForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id picks the forgot-password layout. The returned binding's views come from that
    // file.
    return (ActivityAuthForgotPasswordBinding)DataBindingUtil.<ActivityAuthForgotPasswordBinding>inflate(inflater, R.layout.activity_auth_forgot_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAuthForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null root, layout_ attributes on the layout's top view are not applied.
    return (ActivityAuthForgotPasswordBinding)DataBindingUtil.<ActivityAuthForgotPasswordBinding>inflate(inflater, R.layout.activity_auth_forgot_password, null, false, bindingComponent);
  }

  public static ActivityAuthForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAuthForgotPasswordBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that is already inflated. The view must have been inflated from the
    // forgot-password layout.
    return (ActivityAuthForgotPasswordBinding)bind(bindingComponent, view, R.layout.activity_auth_forgot_password);
  }
}
