/*
 * Declares the typed binding for the activity_auth layout. It keeps the login button wrapper, the
 * container and the nested credentials binding as final view references, plus three bindable
 * variables whose setters are abstract. The static inflate and bind overloads pass the
 * activity_auth layout id to the library, using the default binding component when none is given.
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

public abstract class ActivityAuthBinding extends ViewDataBinding {
  /**
   * These fields hold the last values given to the setters. The getters return them unchanged,
   * which is null until a setter runs.
   */
  @Bindable protected AuthViewModel mAuthViewModel;
  @Bindable protected Clicker mClicker;
  @Bindable protected CredentialsModel mCredentialsModel;

  @NonNull
  public final ProgressButtonWrapper btnLogin;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final IncludeCredentialsBinding includeCredentials;

  protected ActivityAuthBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ProgressButtonWrapper btnLogin, LinearLayout container,
        IncludeCredentialsBinding includeCredentials) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.container = container;
    this.includeCredentials = includeCredentials;
    // Registers the included credentials binding as a child of this binding, so it is handled
    // along with it.
    setContainedBinding(this.includeCredentials);
  }

  public abstract void setCredentialsModel(@Nullable CredentialsModel credentialsModel);

  @Nullable
  public CredentialsModel getCredentialsModel() {
    return mCredentialsModel;
  }

  public abstract void setClicker(@Nullable Clicker clicker);

  @Nullable
  public Clicker getClicker() {
    return mClicker;
  }

  public abstract void setAuthViewModel(@Nullable AuthViewModel authViewModel);

  @Nullable
  public AuthViewModel getAuthViewModel() {
    return mAuthViewModel;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters, and the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAuthBinding)DataBindingUtil.<ActivityAuthBinding>inflate(inflater, R.layout.activity_auth, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root means the layout_ attributes on the layout's top view get no parent to apply
    // them to.
    return (ActivityAuthBinding)DataBindingUtil.<ActivityAuthBinding>inflate(inflater, R.layout.activity_auth, null, false, bindingComponent);
  }

  public static ActivityAuthBinding bind(@NonNull View view) {
    // Uses the default component for a view that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAuthBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view against the activity_auth layout id. The view must come from that
    // layout.
    return (ActivityAuthBinding)bind(bindingComponent, view, R.layout.activity_auth);
  }
}
