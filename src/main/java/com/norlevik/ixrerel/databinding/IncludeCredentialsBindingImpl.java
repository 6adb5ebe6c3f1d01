/*
 * Keeps the email and password inputs of the credentials include in two-way sync with a
 * CredentialsModel and an optional password hint. Model setters and observable callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings takes those bits, reads only the model
 * values they cover and updates only the matching views, while two InverseBindingListeners copy
 * typed text back into the model. Bit 0x8 marks a new model; 0x1, 0x2, 0x4 and 0x10 mark its
 * observable visibility and error fields; 0x100 and 0x200 mark model property ids 24 and 13; 0x80
 * marks the hint and 0x400 a full refresh.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.prilemex.presentation.lib.databinding.AnimationBinding;
import com.prilemex.presentation.lib.databinding.TextViewBinding;
import com.prilemex.presentation.lib.widget.ErrorTextInputLayout;

public class IncludeCredentialsBindingImpl extends IncludeCredentialsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ErrorTextInputLayout mboundView1;
    @NonNull
    private final TextInputEditText mboundView2;
    @NonNull
    private final ErrorTextInputLayout mboundView3;
    @NonNull
    private final TextInputEditText mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher attached to mboundView2 whenever the email text changes.
        @Override
        public void onChange() {
            // Inverse of credentialsModel.email
            //         is credentialsModel.setEmail((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // credentialsModel != null
            boolean credentialsModelJavaLangObjectNull = false;
            // credentialsModel
            CredentialsModel credentialsModel = mCredentialsModel;

            credentialsModelJavaLangObjectNull = (credentialsModel) != (null);
            // With no model attached, the typed text is not stored anywhere.
            if (credentialsModelJavaLangObjectNull) {

                credentialsModel.setEmail(((String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Same path as the email listener, for the password field: mboundView4's text goes into
        // setPassword when a model is attached.
        @Override
        public void onChange() {
            // Inverse of credentialsModel.password
            //         is credentialsModel.setPassword((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // credentialsModel != null
            boolean credentialsModelJavaLangObjectNull = false;
            // credentialsModel
            CredentialsModel credentialsModel = mCredentialsModel;

            credentialsModelJavaLangObjectNull = (credentialsModel) != (null);
            if (credentialsModelJavaLangObjectNull) {

                credentialsModel.setPassword(((String) callbackArg_0));
            }
        }
    };

    public IncludeCredentialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views, indexed 0 to 4, are collected: the root, then an ErrorTextInputLayout and
        // its TextInputEditText for email, then the same pair for password.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeCredentialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots: 0 is emailVisible, 1 errorEmail, 2 passwordVisible, 3 the model
        // itself and 4 errorPassword.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ErrorTextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ErrorTextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 is part of every mask tested in executeBindings, and it alone also
                // gates the one-time setup of hints, error display and text watchers.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 10, 4, 32 and 6 are the only ones accepted; any other id returns false.
        boolean variableSet = true;
            // 10: error, 4: actionDone, 32: credentialsModel, 6: passwordHint
            if (10 == variableId) {
                setError((String) variable);
            }
            else if (4 == variableId) {
                setActionDone((View.OnClickListener) variable);
            }
            else if (32 == variableId) {
                setCredentialsModel((CredentialsModel) variable);
            }
            else if (6 == variableId) {
                setPasswordHint((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setError(@Nullable String Error) {
        this.mError = Error;
    }
    @Override
    public void setActionDone(@Nullable View.OnClickListener ActionDone) {
        this.mActionDone = ActionDone;
    }
    @Override
    public void setCredentialsModel(@Nullable CredentialsModel CredentialsModel) {
        // Slot 3 follows the model itself, so its property notifications reach
        // onChangeCredentialsModel.
        updateRegistration(3, CredentialsModel);
        this.mCredentialsModel = CredentialsModel;
        synchronized(this) {
            // Bit 0x8 is in all six model-derived masks, so a new model reloads every model-backed
            // value.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setPasswordHint(@Nullable String PasswordHint) {
        this.mPasswordHint = PasswordHint;
        synchronized(this) {
            // Bit 0x80 drives only the password hint, together with the full-refresh bit in mask
            // 0x480.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; the switch routes it to the
        // handler that sets that slot's dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeCredentialsModelEmailVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCredentialsModelErrorEmail((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCredentialsModelPasswordVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeCredentialsModel((CredentialsModel) object, fieldId);
            case 4 :
                return onChangeCredentialsModelErrorPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCredentialsModelEmailVisible(ObservableBoolean CredentialsModelEmailVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModelErrorEmail(ObservableField<String> CredentialsModelErrorEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModelPasswordVisible(ObservableBoolean CredentialsModelPasswordVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps model notifications to bits. Id 0 (whole model) becomes 0x8, which reloads every
     * model-derived view. Id 24 becomes 0x100, which only reloads the email text (mask 0x508). Id
     * 13 becomes 0x200, which only reloads the password text (mask 0x608). Other ids return false.
     */
    private boolean onChangeCredentialsModel(CredentialsModel CredentialsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCredentialsModelErrorPassword(ObservableField<String> CredentialsModelErrorPassword, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a change during this pass set new bits and
            // trigger another pass rather than be lost.
            mDirtyFlags = 0;
        }
        ObservableBoolean credentialsModelEmailVisible = null;
        boolean credentialsModelPasswordVisibleBoolean = false;
        ObservableBoolean credentialsModelPasswordVisible = null;
        int credentialsModelPasswordVisibleViewVISIBLEViewGONE = 0;
        String credentialsModelErrorEmailGet = null;
        boolean credentialsModelErrorEmailJavaLangObjectNull = false;
        String credentialsModelErrorPasswordGet = null;
        boolean credentialsModelErrorPasswordJavaLangObjectNull = false;
        boolean passwordHintJavaLangObjectNull = false;
        CredentialsModel credentialsModel = mCredentialsModel;
        String credentialsModelPassword = null;
        int credentialsModelEmailVisibleViewVISIBLEViewGONE = 0;
        String passwordHint = mPasswordHint;
        ObservableField<String> credentialsModelErrorEmail = null;
        String credentialsModelEmail = null;
        ObservableField<String> credentialsModelErrorPassword = null;
        boolean credentialsModelEmailVisibleBoolean = false;

        // 0x71f is the union of all the model-dependent masks below, so this block is skipped when
        // only the hint changed.
        if ((dirtyFlags & 0x71fL) != 0) {

            // Example: a property-24 notification yields flags 0x100; 0x100 & 0x508 is non-zero,
            // so only the email text is re-read and re-set, and the visibility and error blocks
            // are skipped.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (credentialsModel != null) {
                        // read credentialsModel.email
                        credentialsModelEmail = credentialsModel.getEmail();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (credentialsModel != null) {
                        // read credentialsModel.emailVisible
                        credentialsModelEmailVisible = credentialsModel.getEmailVisible();
                    }
                    // Registering on each pass moves slot 0 to the current ObservableBoolean, or
                    // clears it when the model or field is null; in that case the flag stays false
                    // and the email layout becomes GONE.
                    updateRegistration(0, credentialsModelEmailVisible);

                    if (credentialsModelEmailVisible != null) {
                        // read credentialsModel.emailVisible.get()
                        credentialsModelEmailVisibleBoolean = credentialsModelEmailVisible.get();
                    }
                if((dirtyFlags & 0x409L) != 0) {
                    if(credentialsModelEmailVisibleBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read credentialsModel.emailVisible.get() ? View.VISIBLE : View.GONE
                    credentialsModelEmailVisibleViewVISIBLEViewGONE = ((credentialsModelEmailVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (credentialsModel != null) {
                        // read credentialsModel.password
                        credentialsModelPassword = credentialsModel.getPassword();
                    }
            }
            if ((dirtyFlags & 0x40aL) != 0) {

                    if (credentialsModel != null) {
                        // read credentialsModel.errorEmail
                        credentialsModelErrorEmail = credentialsModel.getErrorEmail();
                    }
                    // Slot 1 now tracks the current errorEmail field, so a later set on it arrives
                    // as bit 0x2 and re-runs this block.
                    updateRegistration(1, credentialsModelErrorEmail);

                    // A null field or a null value both leave the flag false, so only a present
                    // error string sets it true for shakeError below.
                    if (credentialsModelErrorEmail != null) {
                        // read credentialsModel.errorEmail.get()
                        credentialsModelErrorEmailGet = credentialsModelErrorEmail.get();
                    }

                    // read (credentialsModel.errorEmail.get()) != (null)
                    credentialsModelErrorEmailJavaLangObjectNull = (credentialsModelErrorEmailGet) != (null);
            }
            if ((dirtyFlags & 0x40cL) != 0) {

                    if (credentialsModel != null) {
                        // read credentialsModel.passwordVisible
                        credentialsModelPasswordVisible = credentialsModel.getPasswordVisible();
                    }
                    // Same pattern for slot 2: a null model or field leaves the password layout
                    // GONE.
                    updateRegistration(2, credentialsModelPasswordVisible);

                    if (credentialsModelPasswordVisible != null) {
                        // read credentialsModel.passwordVisible.get()
                        credentialsModelPasswordVisibleBoolean = credentialsModelPasswordVisible.get();
                    }
                if((dirtyFlags & 0x40cL) != 0) {
                    if(credentialsModelPasswordVisibleBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read credentialsModel.passwordVisible.get() ? View.VISIBLE : View.GONE
                    credentialsModelPasswordVisibleViewVISIBLEViewGONE = ((credentialsModelPasswordVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x418L) != 0) {

                    if (credentialsModel != null) {
                        // read credentialsModel.errorPassword
                        credentialsModelErrorPassword = credentialsModel.getErrorPassword();
                    }
                    // Slot 4 tracks errorPassword; the resulting flag is true only for a non-null
                    // error string.
                    updateRegistration(4, credentialsModelErrorPassword);

                    if (credentialsModelErrorPassword != null) {
                        // read credentialsModel.errorPassword.get()
                        credentialsModelErrorPasswordGet = credentialsModelErrorPassword.get();
                    }

                    // read (credentialsModel.errorPassword.get()) != (null)
                    credentialsModelErrorPasswordJavaLangObjectNull = (credentialsModelErrorPasswordGet) != (null);
            }
        }
        // Example: setPasswordHint(null) sets 0x80; passwordHint is null, so it is replaced with
        // the auth_password_input_hint string, while a non-null hint is used as given.
        if ((dirtyFlags & 0x480L) != 0) {

                // read (passwordHint) == (null)
                passwordHintJavaLangObjectNull = (passwordHint) == (null);
            if((dirtyFlags & 0x480L) != 0) {
                if(passwordHintJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Reused below, so the hint is written to the password layout only when the hint bit or
        // the full-refresh bit was set.
        final long passwordHintDirty = dirtyFlags & 0x480L;
        if (passwordHintDirty != 0) {
                // fall back to the default password hint when none is set
                if (passwordHintJavaLangObjectNull) {
                    // mboundView3 is used only to reach a Resources instance for the lookup.
                    passwordHint = mboundView3.getResources().getString(R.string.auth_password_input_hint);
                }
        }
        else {
                // When neither bit is set, the local is cleared, and the later setHint call is
                // skipped by the same zero check.
                passwordHint = null;
        }
        // Only on a full refresh: the fixed email hint, error display turned off on both layouts,
        // password masking on, and the inverse listeners attached as text watchers so edits flow
        // back to the model.
        if ((dirtyFlags & 0x400L) != 0) {
            this.mboundView1.setTextErrorEnabled(false);
            TextViewBinding.setHint(this.mboundView1, mboundView1.getResources().getString(R.string.auth_email_input_hint), false);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setTextErrorEnabled(false);
            TextViewBinding.password(this.mboundView4, true);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.mboundView1.setVisibility(credentialsModelEmailVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x508L) != 0) {
            // The data binding setText adapter skips the write when the text is unchanged, so
            // echoing a value the user just typed does not reset the edit.
            TextViewBindingAdapter.setText(this.mboundView2, credentialsModelEmail);
        }
        if ((dirtyFlags & 0x40aL) != 0) {
            // Passes whether an email error string exists, not the string itself.
            AnimationBinding.shakeError(this.mboundView2, credentialsModelErrorEmailJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x40cL) != 0) {
            this.mboundView3.setVisibility(credentialsModelPasswordVisibleViewVISIBLEViewGONE);
        }
        if (passwordHintDirty != 0) {
            TextViewBinding.setHint(this.mboundView3, passwordHint, false);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, credentialsModelPassword);
        }
        if ((dirtyFlags & 0x418L) != 0) {
            // As with email, only the presence of a password error string is passed on.
            AnimationBinding.shakeError(this.mboundView4, credentialsModelErrorPasswordJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
