/*
 * Declares the binding contract for the credentials include layout. Static factories inflate or
 * bind R.layout.include_credentials through DataBindingUtil, and four bindable fields hold the
 * values a concrete subclass pushes into the views. Getters read the fields directly, but each
 * setter is abstract, so storing a value and scheduling a rebind are left to the implementation.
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

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;

public abstract class IncludeCredentialsBinding extends ViewDataBinding {

    @NonNull
    public static IncludeCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component and
        // delegate to the full variant.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeCredentialsBinding)DataBindingUtil.<IncludeCredentialsBinding>inflate(inflater, R.layout.include_credentials, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeCredentialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return (IncludeCredentialsBinding)DataBindingUtil.<IncludeCredentialsBinding>inflate(inflater, R.layout.include_credentials, null, false, bindingComponent);
    }
    public static IncludeCredentialsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static IncludeCredentialsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from include_credentials instead of inflating a new one.
        return (IncludeCredentialsBinding)bind(bindingComponent, view, R.layout.include_credentials);
    }
    protected IncludeCredentialsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        // _localFieldCount is the number of observable slots the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    public CredentialsModel getCredentialsModel() {
        return mCredentialsModel;
    }
    public abstract void setCredentialsModel(@Nullable CredentialsModel credentialsModel);
    @Nullable
    public String getPasswordHint() {
        return mPasswordHint;
    }
    public abstract void setPasswordHint(@Nullable String passwordHint);
    @Nullable
    public View.OnClickListener getActionDone() {
        return mActionDone;
    }
    public abstract void setActionDone(@Nullable View.OnClickListener actionDone);
    @Nullable
    public String getError() {
        return mError;
    }
    public abstract void setError(@Nullable String error);
    @Bindable
    protected CredentialsModel mCredentialsModel;
    @Bindable
    protected String mPasswordHint;
    @Bindable
    protected View.OnClickListener mActionDone;
    @Bindable
    protected String mError;
}
