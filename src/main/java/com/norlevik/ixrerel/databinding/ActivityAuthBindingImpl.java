/*
 * Implements the auth screen binding by recording changed inputs as bits in mDirtyFlags and, on a
 * rebind, pushing only the affected values into the views. Setters and observer callbacks set bits
 * and then request a rebind. executeBindings takes and clears the mask under the lock, then reads
 * the sign-in loading state, the credentials validity and error, and the click listeners. It
 * updates the login button, two text views and the included credentials binding, and finally runs
 * the included binding's pending work. Observers use local field ids 0 to 3, which the switch in
 * onFieldChange dispatches.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.prilemex.presentation.lib.event.Clicker;

public class ActivityAuthBindingImpl extends ActivityAuthBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots. Slot 1, the inner linear layout, holds the include_credentials
        // layout, and its binding is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"include_credentials"},
            new int[] {5},
            new int[] {com.norlevik.ixrerel.R.layout.include_credentials});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ActivityAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-element array: 0 is the container, 1 the inner layout, 2 and 4
        // the text views, 3 the login button and 5 the included binding. The private constructor
        // reads them by these indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, ids 0 to 3, handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.norlevik.ixrerel.widget.ProgressButtonWrapper) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.norlevik.ixrerel.databinding.IncludeCredentialsBinding) bindings[5]
            );
        this.btnLogin.setTag(null);
        this.container.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // After the mapped view tags are cleared, the root is tagged with this binding, and
        // invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 has no variable of its own. Every mask tested in executeBindings (0x41,
                // 0x6c, 0x68, 0x4c, 0x50, 0x48) contains it, so this one bit makes every branch
                // run. It also replaces the all-ones value the field starts with.
                mDirtyFlags = 0x40L;
        }
        // The included binding is fully invalidated as well, so the first pass refreshes both.
        includeCredentials.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set or the included binding reports its own.
        synchronized(this) {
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
        boolean variableSet = true;
        // Ids 1, 32 and 39 are the same ids the setters pass to notifyPropertyChanged. Any other
        // id returns false so the caller knows this layout has no such variable.
        if (1 == variableId) {
            setAuthViewModel((com.norlevik.ixrerel.ui.auth.AuthViewModel) variable);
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

    public void setAuthViewModel(@Nullable AuthViewModel AuthViewModel) {
        // Moves the slot 0 observer from the old view model to the new one, so later changes reach
        // onChangeAuthViewModel. setClicker makes no registration, so only replacing the clicker
        // triggers a rebind.
        updateRegistration(0, AuthViewModel);
        this.mAuthViewModel = AuthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setCredentialsModel(@Nullable CredentialsModel CredentialsModel) {
        updateRegistration(3, CredentialsModel);
        this.mCredentialsModel = CredentialsModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setClicker(@Nullable Clicker Clicker) {
        this.mClicker = Clicker;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeCredentials.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change needs a rebind. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthViewModel((com.norlevik.ixrerel.ui.auth.AuthViewModel) object, fieldId);
            case 1 :
                return onChangeIncludeCredentials((com.norlevik.ixrerel.databinding.IncludeCredentialsBinding) object, fieldId);
            case 2 :
                return onChangeCredentialsModelError((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCredentialsModel((com.norlevik.ixrerel.ui.auth.CredentialsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthViewModel(com.norlevik.ixrerel.ui.auth.AuthViewModel AuthViewModel, int fieldId) {
        // Field id 0 is a change to the whole object, so the bit for that variable is set.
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModelError(android.databinding.ObservableField<java.lang.String> CredentialsModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModel(com.norlevik.ixrerel.ui.auth.CredentialsModel CredentialsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock, so changes that arrive during
            // binding set fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norlevik.ixrerel.ui.auth.AuthViewModel authViewModel = mAuthViewModel;
        boolean loading = false;
        com.ixrerel.presentation.auth.AuthViewState authViewModelState = null;
        boolean credentialsModelCredentialsValid = false;
        com.norlevik.ixrerel.ui.auth.CredentialsModel credentialsModel = mCredentialsModel;
        android.databinding.ObservableField<java.lang.String> credentialsModelError = null;
        java.lang.String credentialsModelErrorGet = null;
        com.prilemex.presentation.lib.event.Clicker clicker = mClicker;
        android.view.View.OnClickListener clickerClickLOGINAUTH = null;
        android.view.View.OnClickListener clickerClickLOGINFORGOTPASSWORD = null;

        // If the view model, its state or signIn is null at any step, loading stays false.
        if ((dirtyFlags & 0x41L) != 0) {

                if (authViewModel != null) {
                    // read authViewModel.state
                    authViewModelState = authViewModel.getState();
                }
                if (authViewModelState != null) {
                    // read authViewModel.state.signIn
                    com.prilemex.presentation.lib.view.ActionState authViewModelStateSignIn = authViewModelState.getSignIn();
                    if (authViewModelStateSignIn != null) {
                        // read authViewModel.state.signIn.loading
                        loading = authViewModelStateSignIn.getLoading();
                    }
                }
        }
        // 0x6c is the union of 0x68 (model, validity, full) and 0x4c (model, error, full). For
        // example, dirty 0x20 matches 0x68 but not 0x4c, so only validity is read.
        if ((dirtyFlags & 0x6cL) != 0) {
                if ((dirtyFlags & 0x68L) != 0) {
                        if (credentialsModel != null) {
                            // read credentialsModel.credentialsValid
                            credentialsModelCredentialsValid = credentialsModel.isCredentialsValid();
                        }
                }
                if ((dirtyFlags & 0x4cL) != 0) {



                        if (credentialsModel != null) {
                            // read credentialsModel.error
                            credentialsModelError = credentialsModel.getError();
                        }
                        // Points the slot 2 observer at the current error field, or drops it when
                        // the field is null, so the error field of a replaced model is the one
                        // watched.
                        updateRegistration(2, credentialsModelError);


                        if (credentialsModelError != null) {
                            // read credentialsModel.error.get()
                            credentialsModelErrorGet = credentialsModelError.get();
                        }
                }
        }
        if ((dirtyFlags & 0x50L) != 0) {


                // With a null clicker both listeners stay null, and the views below are given null
                // listeners.
                if (clicker != null) {
                    // read clicker.click("LOGIN:FORGOT_PASSWORD")
                    clickerClickLOGINFORGOTPASSWORD = clicker.click("LOGIN:FORGOT_PASSWORD");
                    // read clicker.click("LOGIN:AUTH")
                    clickerClickLOGINAUTH = clicker.click("LOGIN:AUTH");
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null model leaves validity false, so the button is disabled.
            this.btnLogin.setEnabled(credentialsModelCredentialsValid);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.btnLogin.setLoading(loading);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The same LOGIN:AUTH listener drives both the keyboard done action and the
            // mboundView4 click.
            this.includeCredentials.setActionDone(clickerClickLOGINAUTH);
            this.mboundView2.setOnClickListener(clickerClickLOGINFORGOTPASSWORD);
            this.mboundView4.setOnClickListener(clickerClickLOGINAUTH);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // The model is passed on only when the model itself is replaced or a full refresh
            // runs.
            this.includeCredentials.setCredentialsModel(credentialsModel);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            this.includeCredentials.setError(credentialsModelErrorGet);
        }
        // Runs the included binding's pending work at the end, so it shows the values set above in
        // the same pass.
        executeBindingsOn(includeCredentials);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): authViewModel
        flag 1 (0x2L): includeCredentials
        flag 2 (0x4L): credentialsModel.error
        flag 3 (0x8L): credentialsModel
        flag 4 (0x10L): clicker
        flag 5 (0x20L): credentialsModel.credentialsValid
        flag 6 (0x40L): null
    */
}
