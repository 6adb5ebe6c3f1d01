/*
 * Concrete onboarding binding: turns a Clicker into click listeners for two text views and writes
 * the version label into the version text view. setClicker and setVersionLabel each set a dirty
 * bit and request a rebind. executeBindings swaps out the bits under the lock and updates only the
 * views tied to the set bits, with bit 0x4 standing for a full refresh. No observable fields are
 * registered, so onFieldChange always reports no change.
 */
package com.norlevik.ixrerel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norlevik.ixrerel.R;

public class ActivityOnboardBindingImpl extends ActivityOnboardBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids for views found by id map to slots 4 through 6; slots 0 to 3 are filled from layout
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_layout, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
        sViewsWithIds.put(R.id.btn_register, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityOnboardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the total slot count: four tagged views plus three found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed for property changes.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.norlevik.ixrerel.widget.ProgressButtonWrapper) bindings[5]
            , (com.norlevik.ixrerel.widget.ProgressButtonWrapper) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.version.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass sets both listeners and the version text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks tested later (0x5 and 0x6), so every block runs.
                mDirtyFlags = 0x4L;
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
        // Id 39 is the clicker and 34 the version label; any other id returns false without
        // changing state.
        if (39 == variableId) {
            setClicker((com.prilemex.presentation.lib.event.Clicker) variable);
        }
        else if (34 == variableId) {
            setVersionLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClicker(@Nullable com.prilemex.presentation.lib.event.Clicker Clicker) {
        this.mClicker = Clicker;
        synchronized(this) {
            // Bit 0x1 refreshes only the two click listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setVersionLabel(@Nullable java.lang.String VersionLabel) {
        this.mVersionLabel = VersionLabel;
        synchronized(this) {
            // Bit 0x2 refreshes only the version text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no slot is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock keeps a concurrent setter's bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prilemex.presentation.lib.event.Clicker clicker = mClicker;
        android.view.View.OnClickListener clickerClickCharSequenceConstantLOGINSHOWMboundView1AndroidViewViewOnClickListener = null;
        java.lang.String versionLabel = mVersionLabel;
        android.view.View.OnClickListener clickerClickCharSequenceConstantREGISTERSHOWMboundView2AndroidViewViewOnClickListener = null;

        // 0x5 means the clicker changed or a full refresh was requested; with a null clicker both
        // listeners remain null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (clicker != null) {
                    // read clicker.click("LOGIN:SHOW")
                    clickerClickCharSequenceConstantLOGINSHOWMboundView1AndroidViewViewOnClickListener = clicker.click("LOGIN:SHOW");
                }


                if (clicker != null) {
                    // read clicker.click("REGISTER:SHOW")
                    clickerClickCharSequenceConstantREGISTERSHOWMboundView2AndroidViewViewOnClickListener = clicker.click("REGISTER:SHOW");
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Applying null listeners clears any listeners set earlier. The first text view opens
            // LOGIN:SHOW and the second REGISTER:SHOW.
            this.mboundView1.setOnClickListener(clickerClickCharSequenceConstantLOGINSHOWMboundView1AndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(clickerClickCharSequenceConstantREGISTERSHOWMboundView2AndroidViewViewOnClickListener);
        }
        // Example: setVersionLabel sets 0x2, which matches 0x6 but not 0x5, so only the version
        // text is rewritten and the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.version, versionLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clicker
        flag 1 (0x2L): versionLabel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
