/*
 * Declares the register screen's binding, with a pager adapter and a current position as bindable
 * variables and the container and custom pager as fixed view references. Subclasses implement the
 * setters and decide which changes reach the views. The static inflate and bind methods all
 * resolve to the activity_auth_register layout through DataBindingUtil, and the overloads without
 * a component use its default component.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ActivityAuthRegisterBinding extends ViewDataBinding {
    // variables
    @Bindable
     protected int mCurrentPosition;
    @Bindable
     protected androidx.viewpager.widget.PagerAdapter mPagerAdapter;
    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.norlevik.ixrerel.widget.CustomViewPager pager;

    /**
     * localFieldCount is the number of observable slots the subclass registers; the views arrive
     * already located by the subclass.
     */
    protected ActivityAuthRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout container
        , com.norlevik.ixrerel.widget.CustomViewPager pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.pager = pager;
    }
    //getters
    public int getCurrentPosition() {
        return mCurrentPosition;
    }
    @Nullable
    public androidx.viewpager.widget.PagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }
    //setters
    public abstract void setPagerAdapter(@Nullable androidx.viewpager.widget.PagerAdapter PagerAdapter);
    public abstract void setCurrentPosition(int CurrentPosition);
    @NonNull
    public static ActivityAuthRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // This overload only supplies the default component; the next one performs the inflation
        // and casts the result.
        return inflate(inflater, parent, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToParent true, the inflated root is added to parent; with false, parent only
        // supplies layout parameters.
        return (ActivityAuthRegisterBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_auth_register, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static ActivityAuthRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent with no attachment, so the root comes back detached and without
        // parent layout parameters.
        return (ActivityAuthRegisterBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_auth_register, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityAuthRegisterBinding bind(@NonNull android.view.View view) {
        // bind maps a view that was already inflated from this layout instead of creating a new
        // one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAuthRegisterBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAuthRegisterBinding)bind(bindingComponent, view, com.norlevik.ixrerel.R.layout.activity_auth_register);
    }
}
