/*
 * Abstract binding for the activity_onboard layout. It exposes five views, received at
 * construction, as public final fields and holds two bindable variables, a Clicker and a version
 * label, whose setters a subclass must supply. All static inflate overloads go through
 * DataBindingUtil with that layout and use the default component when none is given; bind attaches
 * to a view that is already inflated.
 */
package com.norlevik.ixrerel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivityOnboardBinding extends android.databinding.ViewDataBinding {

    /**
     * Written only by the subclass setter; getClicker returns the last value set, or null before
     * any set.
     */
    @android.databinding.Bindable
    protected com.prilemex.presentation.lib.event.Clicker mClicker;
    /**
     * Text for the version view; null until a value is set.
     */
    @android.databinding.Bindable
    protected java.lang.String mVersionLabel;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final com.norlevik.ixrerel.widget.ProgressButtonWrapper btnLogin;
    @NonNull
    public final com.norlevik.ixrerel.widget.ProgressButtonWrapper btnRegister;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView version;
    /**
     * Views arrive in a fixed order from the subclass's bindings array; _localFieldCount is the
     * number of observable slots the base class reserves.
     */
    protected ActivityOnboardBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout actionLayout
        , com.norlevik.ixrerel.widget.ProgressButtonWrapper btnLogin
        , com.norlevik.ixrerel.widget.ProgressButtonWrapper btnRegister
        , android.widget.LinearLayout container
        , android.widget.TextView version
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.container = container;
        this.version = version;
    }
    /**
     * Implementations store the clicker, mark it dirty and request a rebind.
     */
    public abstract void setClicker(@Nullable com.prilemex.presentation.lib.event.Clicker clicker);
    @Nullable
    public com.prilemex.presentation.lib.event.Clicker getClicker() {
        return mClicker;
    }
    /**
     * Implementations store the label, mark it dirty and request a rebind.
     */
    public abstract void setVersionLabel(@Nullable java.lang.String versionLabel);
    @Nullable
    public java.lang.String getVersionLabel() {
        return mVersionLabel;
    }
    @NonNull
    public static ActivityOnboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the new view is not
        // added to it.
        return (ActivityOnboardBinding)android.databinding.DataBindingUtil.<ActivityOnboardBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_onboard, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOnboardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOnboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment.
        return (ActivityOnboardBinding)android.databinding.DataBindingUtil.<ActivityOnboardBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_onboard, null, false, bindingComponent);
    }
    public static ActivityOnboardBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOnboardBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for a view inflated from activity_onboard.
        return (ActivityOnboardBinding)bind(bindingComponent, view, com.norlevik.ixrerel.R.layout.activity_onboard);
    }
}
