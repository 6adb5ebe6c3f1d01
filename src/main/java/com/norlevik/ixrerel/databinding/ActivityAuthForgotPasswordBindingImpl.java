/*
 * Binds the forgot-password screen's views to an auth view model, a credentials model and a click
 * source, and drives a nested credentials binding as well. Setters and change callbacks only
 * record bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and
 * updates only the views whose inputs changed, then runs the nested binding. Bit 5 stands for a
 * full rebind and is part of every branch mask, so invalidateAll forces every view to be written.
 * The nested binding is invalidated, given the lifecycle owner and executed together with this
 * one.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivityAuthForgotPasswordBindingImpl extends ActivityAuthForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots come from mapBindings: 0 container, 1 content layout, 2 button, 3 action
        // text, 4 the included credentials binding. The include tagged "include_credentials" sits
        // inside slot 1, and its binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"include_credentials"},
            new int[] {4},
            new int[] {com.norlevik.ixrerel.R.layout.include_credentials});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mContentLayout;
    @NonNull
    private final android.widget.TextView mActionText;

    public ActivityAuthForgotPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the five-slot array, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAuthForgotPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local field slots: 0 authVm, 1 includeCredentials, 2
        // credentialsModel, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.norlevik.ixrerel.widget.ProgressButtonWrapper) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.norlevik.ixrerel.databinding.IncludeCredentialsBinding) bindings[4]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.btnLogin.setTag(null);
        this.container.setTag(null);
        this.mContentLayout = (android.widget.RelativeLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mActionText = (android.widget.TextView) bindings[3];
        this.mActionText.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit alone, so the first
        // executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 5 by itself matches every mask in
                // executeBindings, so any earlier partial bits add nothing.
                mDirtyFlags = 0x20L;
        }
        // The nested credentials binding is invalidated too, so its own views are rewritten when
        // executeBindingsOn runs it at the end of executeBindings.
        includeCredentials.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending when any local bit is set, or otherwise when the nested binding
            // reports pending work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeCredentials.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps variable ids to setters: 12 auth view model, 32 credentials model, 39 clicker, and
        // any other id returns false. Example: setVariable(32, m) calls setCredentialsModel(m) and
        // returns true, while setVariable(20, a) changes nothing and returns false. An object of
        // the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (12 == variableId) {
            setAuthVm((com.norlevik.ixrerel.ui.auth.AuthViewModel) variable);
        }
        else if (32 == variableId) {
            setCredentialsModel((com.norlevik.ixrerel.ui.auth.CredentialsModel) variable);
        }
        else if (39 == variableId) {
            setClicker((com.prilemex.presentation.lib.event.Clicker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthVm(@Nullable com.norlevik.ixrerel.ui.auth.AuthViewModel AuthVm) {
        // Ties local field slot 0 to the new view model so that its change notifications reach
        // onFieldChange.
        updateRegistration(0, AuthVm);
        this.mAuthVm = AuthVm;
        synchronized(this) {
            // Bit 0 feeds the 0x21 branch of executeBindings, which holds the loading state and
            // the error text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCredentialsModel(@Nullable com.norlevik.ixrerel.ui.auth.CredentialsModel CredentialsModel) {
        updateRegistration(2, CredentialsModel);
        this.mCredentialsModel = CredentialsModel;
        synchronized(this) {
            // Bit 2 feeds the 0x34 and 0x24 branches: the button's enabled state and the model
            // handed to the nested binding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setClicker(@Nullable com.prilemex.presentation.lib.event.Clicker Clicker) {
        // Nothing is registered here, so the clicker is not observed and only another call to this
        // setter changes the listeners; bit 3 feeds the 0x28 branch.
        this.mClicker = Clicker;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable  android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the nested binding's lifecycle-aware observations follow the
        // same owner as this one.
        includeCredentials.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and the return value says whether
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthVm((com.norlevik.ixrerel.ui.auth.AuthViewModel) object, fieldId);
            case 1 :
                return onChangeIncludeCredentials((com.norlevik.ixrerel.databinding.IncludeCredentialsBinding) object, fieldId);
            case 2 :
                return onChangeCredentialsModel((com.norlevik.ixrerel.ui.auth.CredentialsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthVm(com.norlevik.ixrerel.ui.auth.AuthViewModel AuthVm, int fieldId) {
        // Field id 0 means the whole object changed, so everything read from the view model is
        // refreshed through bit 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeCredentials(com.norlevik.ixrerel.databinding.IncludeCredentialsBinding IncludeCredentials, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests bit 1 (0x2); it only keeps
                    // hasPendingBindings true until the next pass, which always ends by executing
                    // the nested binding.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModel(com.norlevik.ixrerel.ui.auth.CredentialsModel CredentialsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one consistent set of
        // inputs.
        com.norlevik.ixrerel.ui.auth.AuthViewModel authVm = mAuthVm;
        boolean loading = false;
        java.lang.String errorMsg = null;
        boolean credentialsValidCredentialsModel = false;
        com.norlevik.ixrerel.ui.auth.CredentialsModel credentialsModel = mCredentialsModel;
        com.prilemex.presentation.lib.view.ActionState forgotPasswordStateInAuthVmState = null;
        com.ixrerel.presentation.auth.AuthViewState stateInAuthVm = null;
        com.prilemex.presentation.lib.error.LocalizedError errorInForgotPasswordStateInAuthVmState = null;
        com.prilemex.presentation.lib.event.Clicker clicker = mClicker;
        android.view.View.OnClickListener clickListener = null;

        // 0x21 is bit 0 or bit 5. Each step of the state chain is null-guarded, and a null at any
        // step leaves loading false and errorMsg null, which stops the button's progress and
        // clears the error.
        if ((dirtyFlags & 0x21L) != 0) {
            if (authVm != null) {
                // read authVm.state
                stateInAuthVm = authVm.getState();
            }


            if (stateInAuthVm != null) {
                // read authVm.state.forgotPassword
                forgotPasswordStateInAuthVmState = stateInAuthVm.getForgotPassword();
            }


            if (forgotPasswordStateInAuthVmState != null) {
                // read authVm.state.forgotPassword.error
                errorInForgotPasswordStateInAuthVmState = forgotPasswordStateInAuthVmState.getError();
                // read authVm.state.forgotPassword.loading
                loading = forgotPasswordStateInAuthVmState.getLoading();
            }


            if (errorInForgotPasswordStateInAuthVmState != null) {
                // read authVm.state.forgotPassword.error.message
                errorMsg = errorInForgotPasswordStateInAuthVmState.getMessage();
            }
        }
        // 0x34 is bit 2, 4 or 5; a null model leaves the flag false, which disables the button.
        if (((dirtyFlags & 0x34L) != 0)) {
                if (credentialsModel != null) {
                    // read credentialsModel.credentialsValid
                    credentialsValidCredentialsModel = credentialsModel.isCredentialsValid();
                }
        }
        // 0x28 is bit 3 or 5. With no clicker the listener stays null, and that null is still
        // applied to both targets below. Example: after setClicker alone, dirtyFlags is 0x8, so
        // only the 0x28 branches run and the button and error text are left untouched.
        if ((dirtyFlags & 0x28L) != 0) {
                if (clicker != null) {
                    // read clicker.click("FORGOT_PASSWORD:REQUEST_EMAIL")
                    clickListener = clicker.click("FORGOT_PASSWORD:REQUEST_EMAIL");
                }
        }
        // Views are written only after every value has been computed, and each write is guarded by
        // the same mask as the value it uses.
        if ((dirtyFlags & 0x34L) != 0) {

            this.btnLogin.setEnabled(credentialsValidCredentialsModel);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.btnLogin.setLoading(loading);
            this.includeCredentials.setError(errorMsg);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // One listener, keyed "FORGOT_PASSWORD:REQUEST_EMAIL", serves both the nested layout's
            // done action and the action text.
            this.includeCredentials.setActionDone(clickListener);
            this.mActionText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.includeCredentials.setCredentialsModel(credentialsModel);
        }
        // The nested binding runs last so the values just set on it are applied in this same pass.
        executeBindingsOn(includeCredentials);
    }
    // dirty flag
    // bit 0: authVm, bit 1: includeCredentials, bit 2: credentialsModel, bit 3: clicker,
    // bit 4: credentialsModel.credentialsValid, bit 5: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
