/*
 * Declares the validate-password screen's binding, with an auth view model, a credentials model
 * and a click source as bindable variables, plus the login button, the container and the included
 * credentials binding. Subclasses implement the three setters and the view updates. The static
 * inflate and bind methods resolve to the activity_auth_validate_password layout through
 * DataBindingUtil, using its default binding component when none is passed. Each getter returns
 * the value last stored by its setter, which is null before any call.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.prilemex.presentation.lib.event.Clicker;

public abstract class ActivityAuthValidatePasswordBinding extends ViewDataBinding {
    // variables
    @Bindable
     protected AuthViewModel mAuthVm;
    @Bindable
     protected CredentialsModel mCredentialsModel;
    @Bindable
     protected Clicker mClicker;
    // views
    @NonNull
    public final com.norlevik.ixrerel.widget.ProgressButtonWrapper btnLogin;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.norlevik.ixrerel.databinding.IncludeCredentialsBinding includeCredentials;

    /**
     * The views arrive already located, and the included layout comes as a binding object rather
     * than a view.
     */
    protected ActivityAuthValidatePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.norlevik.ixrerel.widget.ProgressButtonWrapper btnLogin
        , android.widget.LinearLayout container
        , com.norlevik.ixrerel.databinding.IncludeCredentialsBinding includeCredentials
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnLogin = btnLogin;
        this.container = container;
        this.includeCredentials = includeCredentials;
        // Makes this binding the container of the included credentials binding, so rebind requests
        // from that child are routed through this one.
        setContainedBinding(this.includeCredentials);
    }
    //getters
    @Nullable
    public com.prilemex.presentation.lib.event.Clicker getClicker() {
        return mClicker;
    }
    @Nullable
    public com.norlevik.ixrerel.ui.auth.CredentialsModel getCredentialsModel() {
        return mCredentialsModel;
    }
    @Nullable
    public com.norlevik.ixrerel.ui.auth.AuthViewModel getAuthVm() {
        return mAuthVm;
    }
    //setters
    public abstract void setCredentialsModel(@Nullable com.norlevik.ixrerel.ui.auth.CredentialsModel CredentialsModel);
    public abstract void setAuthVm(@Nullable com.norlevik.ixrerel.ui.auth.AuthViewModel AuthVm);
    public abstract void setClicker(@Nullable com.prilemex.presentation.lib.event.Clicker Clicker);
    @NonNull
    public static ActivityAuthValidatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // This overload only adds the default component before delegating.
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthValidatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToParent true the root is added to parent; with false, parent only supplies
        // layout parameters.
        return (ActivityAuthValidatePasswordBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_auth_validate_password, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static ActivityAuthValidatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthValidatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is returned detached.
        return (ActivityAuthValidatePasswordBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_auth_validate_password, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityAuthValidatePasswordBinding bind(@NonNull android.view.View view) {
        // bind attaches a binding to a view already inflated from this layout instead of inflating
        // a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthValidatePasswordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthValidatePasswordBinding)bind(bindingComponent, view, com.norlevik.ixrerel.R.layout.activity_auth_validate_password);
    }
}
