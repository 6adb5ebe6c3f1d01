/*
 * Concrete binding for activity_settings: it wires a Switch to the view model's left-handed mode
 * in both directions, sets click listeners on a text view and an image, and passes the drum helper
 * and touch listener into an included drums binding. Setters and view-model callbacks set bits in
 * mDirtyFlags and request a rebind; executeBindings clears the bits under the lock, updates the
 * views whose masks match, then runs the included binding. The constructor calls invalidateAll,
 * which sets bit 0x20 for the full first pass and also invalidates the included binding. Switch
 * changes flow back through mboundView2androidCheckedAttrChanged into setLeftHandedMode.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.norlevik.ixrerel.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots; the include entry says the view in slot 1, the RelativeLayout, contains
        // include_drums_view, whose binding object is stored in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"include_drums_view"},
            new int[] {5},
            new int[] {R.layout.include_drums_view});
        // Slots 6 to 9 are views reached only by id; slots 0 to 4 come from tags that the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.LlTutoSettings, 6);
        sViewsWithIds.put(R.id.txtTutoInfos, 7);
        sViewsWithIds.put(R.id.ImgCaisseClaire, 8);
        sViewsWithIds.put(R.id.LlTutoBackToEnd, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final com.norlevik.ixrerel.databinding.IncludeDrumsViewBinding mboundView11;
    @NonNull
    private final android.widget.Switch mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getLeftHandedMode()
            //         is viewModel.setLeftHandedMode((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.norlevik.ixrerel.ui.settings.SettingsViewModel viewModel = mSettingsVm;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLeftHandedMode(((boolean) (callbackArg_0)));
            }
        }
    };

    public ActivitySettingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The included binding arrives as an object in slot 5; setContainedBinding marks it as
        // contained by this binding, so its rebind requests go through this one.
        this.mboundView11 = (com.norlevik.ixrerel.databinding.IncludeDrumsViewBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, so its own first pass runs when
        // executeBindingsOn reaches it.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since this binding's pass
        // is what executes it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 36: detailHandler, 15: helper, 38: settingsVm, 28: touchListener
        if (36 == variableId) {
            setDetailHandler((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setHelper((android.view.View.OnClickListener) variable);
        }
        else if (38 == variableId) {
            setSettingsVm((com.norlevik.ixrerel.ui.settings.SettingsViewModel) variable);
        }
        else if (28 == variableId) {
            setTouchListener((android.view.View.OnTouchListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailHandler(@Nullable android.view.View.OnClickListener DetailHandler) {
        this.mDetailHandler = DetailHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setHelper(@Nullable android.view.View.OnClickListener Helper) {
        this.mHelper = Helper;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setSettingsVm(@Nullable com.norlevik.ixrerel.ui.settings.SettingsViewModel SettingsVm) {
        // Registers the view model as observable local field 0, dropping any listener on the
        // previous one, so its property changes arrive in onFieldChange.
        updateRegistration(0, SettingsVm);
        this.mSettingsVm = SettingsVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setTouchListener(@Nullable android.view.View.OnTouchListener TouchListener) {
        this.mTouchListener = TouchListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner so its observations follow the same
        // lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsVm((com.norlevik.ixrerel.ui.settings.SettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsVm(com.norlevik.ixrerel.ui.settings.SettingsViewModel SettingsVm, int fieldId) {
        // 0: any property changed, 8: the left-handed mode property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener detailHandler = mDetailHandler;
        android.view.View.OnClickListener helper = mHelper;
        com.norlevik.ixrerel.ui.settings.SettingsViewModel settingsVm = mSettingsVm;
        android.view.View.OnTouchListener touchListener = mTouchListener;
        boolean settingsVmLeftHandedMode = false;
        com.norlevik.ixrerel.ui.sensors.DrumHelper settingsVmDrumHelper = null;

        // Mask 0x31 covers the view model, its left-handed flag or the first pass. Example: a
        // change to field 8 alone sets 0x10, so 0x10 & 0x31 re-reads getLeftHandedMode, while 0x10
        // & 0x21 is zero, so the drum helper is neither re-read nor pushed to the include.
        if ((dirtyFlags & 0x31L) != 0) {
            // read settingsVm.leftHandedMode
            settingsVmLeftHandedMode = false;
            if ((dirtyFlags & 0x31L) != 0) {
                    if (settingsVm != null) {
                        // read settingsVm.getLeftHandedMode()
                        settingsVmLeftHandedMode = settingsVm.getLeftHandedMode();
                    }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (settingsVm != null) {
                    // read settingsVm.drumHelper
                    settingsVmDrumHelper = settingsVm.getDrumHelper();
                }
            }
        }
        // A null view model leaves settingsVmDrumHelper null, and that null is still passed on to
        // the included binding.
        if ((dirtyFlags & 0x21L) != 0) {
            this.mboundView11.setDrumHelper(settingsVmDrumHelper);
        }
        // 0x28 means the touch listener changed or this is the first pass.
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView11.setTouchListener(touchListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, settingsVmLeftHandedMode);
        }
        // The inverse listener is attached only on the first pass, with no user
        // OnCheckedChangeListener beside it.
        if ((dirtyFlags & 0x20L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
        }
        // 0x22 is the detail handler or the first pass; 0x24 below is the helper or the first
        // pass.
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView3.setOnClickListener(detailHandler);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView4.setOnClickListener(helper);
        }
        // The included binding runs after this one has handed it fresh values, so it binds them in
        // the same pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingsVm
        flag 1 (0x2L): detailHandler
        flag 2 (0x4L): helper
        flag 3 (0x8L): touchListener
        flag 4 (0x10L): settingsVm.leftHandedMode
        flag 5 (0x20L): null
    flag mapping end*/
}
