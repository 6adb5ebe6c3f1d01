/*
 * Concrete sensor-config binding that only locates views. The constructor fills an 11-slot array
 * from layout tags and the id map, then passes the views to the superclass by index. No variables
 * or observed fields are declared, so the binding lifecycle runs but executeBindings has nothing
 * to apply beyond clearing its dirty bits.
 */
package com.norlevik.ixrerel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norlevik.ixrerel.R;

public class ActivitySensorConfigBindingImpl extends ActivitySensorConfigBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 through 10; slot 0 is the tagged root container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sensor_config_container, 1);
        sViewsWithIds.put(2131361872, 2);
        sViewsWithIds.put(2131361822, 3);
        sViewsWithIds.put(2131362059, 4);
        sViewsWithIds.put(2131362125, 5);
        sViewsWithIds.put(2131361826, 6);
        sViewsWithIds.put(R.id.LlBtnCancelIgnore, 7);
        sViewsWithIds.put(2131362123, 8);
        sViewsWithIds.put(R.id.testr, 9);
        sViewsWithIds.put(R.id.txt_ignore, 10);
    }

    public ActivitySensorConfigBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySensorConfigBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange is never given a change to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Sets flag 0 so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, standing for invalidate all.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits is the whole effect, and it makes hasPendingBindings return false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
