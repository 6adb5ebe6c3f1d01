/*
 * Binds the first registration screen to a credentials model and two click listeners, and keeps
 * the next button enabled only while the credentials are valid and the terms switch is on. Setters
 * and observable callbacks each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the views whose masks
 * match. The credentials model and its error text are pushed into the included credentials
 * binding, which is invalidated, checked for pending work and executed together with this one.
 * Every mask in executeBindings includes 0x80, so invalidateAll refreshes every view.
 */
package com.norlevik.ixrerel.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norlevik.ixrerel.R;

public class FragmentAuthRegister1BindingImpl extends FragmentAuthRegister1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots; the include_credentials layout sits inside the view in slot 1, and
        // its binding lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"include_credentials"},
            new int[] {5},
            new int[] {R.layout.include_credentials});
        // Views that have ids but no expressions: the password minimum text goes to slot 6 and the
        // terms switch to slot 7, matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password_min, 6);
        sViewsWithIds.put(R.id.switch_cgu, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener switchCguandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
                    synchronized(FragmentAuthRegister1BindingImpl.this) {
                        // A user toggle only sets bit 0x40; the next pass recomputes the next
                        // button's enabled state from the switch and the model, and nothing is
                        // written to a model.
                        mDirtyFlags |= 0x40L;
                    }
                    requestRebind();
        }
    };

    public FragmentAuthRegister1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an eight-element array by slot; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAuthRegister1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observation slots that onFieldChange dispatches on: 0 for the
        // included binding, 1 for the model's error field and 2 for the model.
        super(bindingComponent, root, 3
            , (com.norlevik.ixrerel.widget.ProgressButtonWrapper) bindings[3]
            , (com.norlevik.ixrerel.databinding.IncludeCredentialsBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Switch) bindings[7]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.btnNext.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Starts with a full pass pending, so the first executeBindings sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone matches every mask in
                // executeBindings and any earlier bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // The included binding is refreshed as well, since it shows the model and error text that
        // this binding passes in.
        includeCredentials.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, because executeBindings runs it as part
        // of this binding's pass.
        if (includeCredentials.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 35: cguClick
        if (35 == variableId) {
            setCguClick((android.view.View.OnClickListener) variable);
        }
        // 3: handler
        else if (3 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        // 32: credentialsModel
        else if (32 == variableId) {
            setCredentialsModel((com.norlevik.ixrerel.ui.auth.CredentialsModel) variable);
        }
        else {
            // Unknown ids leave every variable untouched and return false, so the caller can tell
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCguClick(@Nullable android.view.View.OnClickListener CguClick) {
        this.mCguClick = CguClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // 35 is the same id that setVariable maps to cguClick, so observers of this binding see
        // the change.
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCredentialsModel(@Nullable com.norlevik.ixrerel.ui.auth.CredentialsModel CredentialsModel) {
        // Moves observation slot 2 to the new model, or drops it on null, so property changes on
        // the model reach onFieldChange with local id 2.
        updateRegistration(2, CredentialsModel);
        this.mCredentialsModel = CredentialsModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeCredentials.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observation slot; true tells the caller that a rebind is needed, and false
        // means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeCredentials((com.norlevik.ixrerel.databinding.IncludeCredentialsBinding) object, fieldId);
            case 1 :
                return onChangeCredentialsModelError((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCredentialsModel((com.norlevik.ixrerel.ui.auth.CredentialsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeCredentials(com.norlevik.ixrerel.databinding.IncludeCredentialsBinding IncludeCredentials, int fieldId) {
        // Field id 0 is data binding's code for all properties changed; any other field of the
        // included binding is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModelError(android.databinding.ObservableField<String> CredentialsModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
        // 37: isCredentialsValid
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
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener cguClick = mCguClick;
        android.view.View.OnClickListener handler = mHandler;
        com.norlevik.ixrerel.ui.auth.CredentialsModel credentialsModel = mCredentialsModel;
        java.lang.String credentialsModelErrorGet = null;
        boolean switchCguChecked = false;
        boolean isCredentialsValid = false;
        boolean btnNextEnabled = false;
        android.databinding.ObservableField<java.lang.String> credentialsModelError = null;

        // 0xe6 covers every reason to read the model: full refresh, switch toggle, validity
        // change, replaced model or changed error field.
        if ((dirtyFlags & 0xe6L) != 0) {


            // The enabled state is recomputed on a full refresh, a switch toggle, a validity
            // change or a new model; a null model counts as invalid.
            if ((dirtyFlags & 0xe4L) != 0) {
                    if (credentialsModel != null) {
                        // read credentialsModel.isCredentialsValid
                        isCredentialsValid = credentialsModel.isCredentialsValid();
                    }
                    // the switch state is only read when the credentials are valid
                    if (isCredentialsValid) {
                        // Bits 0x200 and 0x100 live only in this local copy and decide whether the
                        // switch is read below.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
            }
            if ((dirtyFlags & 0x86L) != 0) {

                        if (credentialsModel != null) {
                            // read credentialsModel.error
                            credentialsModelError = credentialsModel.getError();
                        }
                        // Re-points slot 1 at the current error field, or drops it when the model
                        // or the field is null, so later changes to the field raise bit 0x2.
                        updateRegistration(1, credentialsModelError);
                        if (credentialsModelError != null) {
                            credentialsModelErrorGet = credentialsModelError.get();
                        }
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            switchCguChecked = this.switchCgu.isChecked();
        }
        if ((dirtyFlags & 0xe4L) != 0) {
            // Example: valid credentials with the switch checked give true; with invalid
            // credentials the switch is not read and the button is disabled whatever its state.
            btnNextEnabled = isCredentialsValid ? switchCguChecked : false;
            this.btnNext.setEnabled(btnNextEnabled);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // Runs only when the model object itself may differ; a change to the error text alone
            // skips this.
            this.includeCredentials.setCredentialsModel(credentialsModel);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            // A null model or error field passes null error text to the include.
            this.includeCredentials.setError(credentialsModelErrorGet);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.mboundView2.setOnClickListener(cguClick);
        }
        // 0x80 is set only by invalidateAll, so the underline and the switch listener are applied
        // on a full refresh, not on every pass.
        if ((dirtyFlags & 0x80L) != 0) {

            com.prilemex.presentation.lib.databinding.TextViewBinding.underline(this.mboundView2, true);
            // The inverse listener turns a user toggle into bit 0x40; the null argument means no
            // separate checked-change listener is installed.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchCgu, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchCguandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.mboundView4.setOnClickListener(handler);
        }
        // Runs the included binding after the model and error text were pushed into it, so it
        // shows them in this same pass.
        executeBindingsOn(includeCredentials);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
