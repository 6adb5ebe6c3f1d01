/*
 * Abstract binding for fragment_auth_register_1 holding a ProgressButtonWrapper, the binding of an
 * included credentials layout, a TextView and a Switch, plus three bindable variables: a
 * CredentialsModel and two click listeners. Subclasses implement the setters; the getters here
 * return the protected fields, which stay null until set. The static inflate and bind methods get
 * an instance for R.layout.fragment_auth_register_1 through DataBindingUtil, using the default
 * component when none is given.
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
import android.widget.Switch;
import android.widget.TextView;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.norlevik.ixrerel.widget.ProgressButtonWrapper;

public abstract class FragmentAuthRegister1Binding extends ViewDataBinding {

  @NonNull
  public final ProgressButtonWrapper btnNext;

  /**
   * Unlike the other fields this is a binding object, not a view, so the included layout's own
   * views and variables are reached through it.
   */
  @NonNull
  public final IncludeCredentialsBinding includeCredentials;

  @NonNull
  public final TextView passwordMin;

  @NonNull
  public final Switch switchCgu;

  @Bindable
  protected CredentialsModel mCredentialsModel;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected View.OnClickListener mCguClick;

  protected FragmentAuthRegister1Binding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ProgressButtonWrapper btnNext,
      IncludeCredentialsBinding includeCredentials, TextView passwordMin, Switch switchCgu) {
    super(bindingComponent, root, localFieldCount);
    this.btnNext = btnNext;
    this.includeCredentials = includeCredentials;
    // Marks the included binding as contained by this one right after it is stored, so its rebind
    // requests go through this binding.
    setContainedBinding(this.includeCredentials);
    this.passwordMin = passwordMin;
    this.switchCgu = switchCgu;
  }

  public abstract void setCredentialsModel(@Nullable CredentialsModel CredentialsModel);

  @Nullable
  public CredentialsModel getCredentialsModel() {
    return mCredentialsModel;
  }

  public abstract void setHandler(@Nullable View.OnClickListener Handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setCguClick(@Nullable View.OnClickListener CguClick);

  @Nullable
  public View.OnClickListener getCguClick() {
    return mCguClick;
  }

  @NonNull
  public static FragmentAuthRegister1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; the two-argument overloads instead pass
   * a null root and false, leaving the tree detached.
   */
  @NonNull
  public static FragmentAuthRegister1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentAuthRegister1Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_auth_register_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthRegister1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthRegister1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentAuthRegister1Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_auth_register_1, null, false, component);
  }

  public static FragmentAuthRegister1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing tree; no inflation happens here.
   */
  public static FragmentAuthRegister1Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentAuthRegister1Binding)bind(component, view, R.layout.fragment_auth_register_1);
  }
}
