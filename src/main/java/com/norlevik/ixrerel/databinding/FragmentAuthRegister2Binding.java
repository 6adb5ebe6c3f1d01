/*
 * Declares the views and variables of the second registration layout (the register button, level
 * seek bar and country spinner) and the static factories that inflate or bind that layout. Callers
 * set an AuthViewModel and a click handler through the abstract setters. The concrete subclass
 * stores them in the protected fields and refreshes the views, while the getters simply return
 * those fields.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public abstract class FragmentAuthRegister2Binding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observation slots the subclass uses; the three views arrive
     * already cast from its binding array.
     */
    protected FragmentAuthRegister2Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.norlevik.ixrerel.widget.ProgressButtonWrapper btnRegister
        , android.widget.SeekBar levelPicker
        , android.widget.Spinner spinnerCountry
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRegister = btnRegister;
        this.levelPicker = levelPicker;
        this.spinnerCountry = spinnerCountry;
    }

    @NonNull
    public final com.norlevik.ixrerel.widget.ProgressButtonWrapper btnRegister;
    @NonNull
    public final android.widget.SeekBar levelPicker;
    @NonNull
    public final android.widget.Spinner spinnerCountry;

    public abstract void setAuthViewModel(@Nullable com.norlevik.ixrerel.ui.auth.AuthViewModel AuthViewModel);
    @Nullable
    public com.norlevik.ixrerel.ui.auth.AuthViewModel getAuthViewModel() {
        return mAuthViewModel;
    }
    public abstract void setHandler(@Nullable android.view.View.OnClickListener Handler);
    @Nullable
    public android.view.View.OnClickListener getHandler() {
        return mHandler;
    }

    /**
     * These fields are written by the subclass setters and read directly by the getters, so each
     * one reads back as null until it has been set.
     */
    @Bindable
    protected com.norlevik.ixrerel.ui.auth.AuthViewModel mAuthViewModel;
    @Bindable
    protected android.view.View.OnClickListener mHandler;

    /**
     * Uses whatever default component DataBindingUtil currently holds.
     */
    @NonNull
    public static FragmentAuthRegister2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthRegister2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and does not attach, so the caller must add the returned root
        // view itself.
        return android.databinding.DataBindingUtil.<FragmentAuthRegister2Binding>inflate(inflater, com.norlevik.ixrerel.R.layout.fragment_auth_register_2, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentAuthRegister2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthRegister2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
        // layout parameters.
        return android.databinding.DataBindingUtil.<FragmentAuthRegister2Binding>inflate(inflater, com.norlevik.ixrerel.R.layout.fragment_auth_register_2, root, attachToRoot, bindingComponent);
    }
    public static FragmentAuthRegister2Binding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAuthRegister2Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The result is cast to this type, so the view must have been inflated from
        // fragment_auth_register_2.
        return (FragmentAuthRegister2Binding)bind(bindingComponent, view, com.norlevik.ixrerel.R.layout.fragment_auth_register_2);
    }
}
