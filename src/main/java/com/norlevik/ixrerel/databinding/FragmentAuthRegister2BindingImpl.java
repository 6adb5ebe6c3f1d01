/*
 * Binds the second registration screen to an AuthViewModel and a click handler. The register
 * button shows the sign-up loading state, a switch mirrors the created user's newsletter flag and
 * writes user toggles back to it, and a text view forwards clicks to the handler. Setters and
 * model notifications set bits in mDirtyFlags (0x1 model, 0x2 handler, 0x4 full refresh) and
 * request a rebind. executeBindings then takes a snapshot of those bits and updates only the
 * matching views.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norlevik.ixrerel.R;

public class FragmentAuthRegister2BindingImpl extends FragmentAuthRegister2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts; the six slots are root 0, newsletter switch 1, register
        // button 2, handler text 3, country spinner 4 and level seek bar 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_country, 4);
        sViewsWithIds.put(R.id.level_picker, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.Switch mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the switch state back to model.createdUser.newsletter
            boolean newsletter = mboundView1.isChecked();
            // model
            com.norlevik.ixrerel.ui.auth.AuthViewModel model = mAuthViewModel;
            // model.createdUser
            com.ixrerel.domain.model.User createdUser = null;
            // model.createdUser != null
            boolean modelCreatedUserJavaLangObjectNull = false;



            // Each link of model.createdUser is checked for null, reusing one flag; if either link
            // is missing the toggle is stored nowhere, and the next rebind of the switch
            // overwrites it.
            modelCreatedUserJavaLangObjectNull = (model) != (null);
            if (modelCreatedUserJavaLangObjectNull) {


                createdUser = model.getCreatedUser();
                modelCreatedUserJavaLangObjectNull = (createdUser) != (null);
                if (modelCreatedUserJavaLangObjectNull) {




                    // This write does not mark the binding dirty, since the switch already shows
                    // the new value.
                    createdUser.setNewsletter(((boolean) (newsletter)));
                }
            }
        }
    };

    public FragmentAuthRegister2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the six slots listed in the static block from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAuthRegister2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observation slot, used for the AuthViewModel.
        super(bindingComponent, root, 1
            , (com.norlevik.ixrerel.widget.ProgressButtonWrapper) bindings[2]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.Spinner) bindings[4]
            );
        this.btnRegister.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches every mask in executeBindings, and it is the only bit that
                // installs the switch listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, because there are no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: authViewModel
        if (1 == variableId) {
            setAuthViewModel((com.norlevik.ixrerel.ui.auth.AuthViewModel) variable);
        }
        // 3: handler
        else if (3 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAuthViewModel(@Nullable com.norlevik.ixrerel.ui.auth.AuthViewModel AuthViewModel) {
        // Moves slot 0 to the new model so that its notifications reach onFieldChange; a null
        // model only drops the old registration.
        updateRegistration(0, AuthViewModel);
        this.mAuthViewModel = AuthViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuthViewModel((com.norlevik.ixrerel.ui.auth.AuthViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthViewModel(com.norlevik.ixrerel.ui.auth.AuthViewModel AuthViewModel, int fieldId) {
        // Only a whole-object notification (field id 0) marks the model dirty; notifications for
        // single properties return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a change made during this pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norlevik.ixrerel.ui.auth.AuthViewModel authViewModel = mAuthViewModel;
        com.prilemex.presentation.lib.view.ActionState authViewModelStateSignUp = null;
        com.ixrerel.domain.model.User authViewModelCreatedUser = null;
        boolean loading = false;
        android.view.View.OnClickListener handler = mHandler;
        com.ixrerel.presentation.auth.AuthViewState authViewModelState = null;
        java.lang.Boolean bindAuthViewModelCreatedUserNewsletter = null;
        boolean viewDataBindingSafeUnboxAuthViewModelCreatedUserNewsletter = false;

        // Runs on a model change or a full refresh; with a null model every value below keeps its
        // default, so the button is not loading and the switch is unchecked.
        if ((dirtyFlags & 0x5L) != 0) {



                if (authViewModel != null) {
                    // read authViewModel.createdUser
                    authViewModelCreatedUser = authViewModel.getCreatedUser();
                    // read authViewModel.state
                    authViewModelState = authViewModel.getState();
                }


                if (authViewModelCreatedUser != null) {
                    // read authViewModel.createdUser.newsletter
                    bindAuthViewModelCreatedUserNewsletter = authViewModelCreatedUser.getNewsletter();
                }
                if (authViewModelState != null) {
                    // read authViewModel.state.signUp
                    authViewModelStateSignUp = authViewModelState.getSignUp();
                }


                // read ViewDataBinding.safeUnbox(authViewModel.createdUser.newsletter)
                viewDataBindingSafeUnboxAuthViewModelCreatedUserNewsletter = ViewDataBinding.safeUnbox(bindAuthViewModelCreatedUserNewsletter);
            // loading needs both model.state and its signUp entry; if either is null the button
            // shows not loading.
            if (authViewModelStateSignUp != null) {
                // read authViewModel.state.signUp.loading
                loading = authViewModelStateSignUp.getLoading();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnRegister.setLoading(loading);
            // Example: a created user with newsletter true and a signUp state with loading true
            // give a checked switch and a loading button.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewDataBindingSafeUnboxAuthViewModelCreatedUserNewsletter);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The inverse listener is installed on a full refresh only, and later passes leave it
            // in place.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applied on a handler change or a full refresh; a null handler clears the click
            // listener.
            this.mboundView3.setOnClickListener(handler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
