/*
 * Concrete register-screen binding. It has no included layouts or extra view ids, observes no
 * fields, and only pushes the pager adapter into the pager. setPagerAdapter records bit 0 and
 * requests a rebind, and executeBindings applies the adapter when bit 0 or the full-rebind bit 2
 * is set.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivityAuthRegisterBindingImpl extends ActivityAuthRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityAuthRegisterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots come from mapBindings: 0 container and 1 pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityAuthRegisterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local field slots, so nothing is registered for change callbacks.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.norlevik.ixrerel.widget.CustomViewPager) bindings[1]
            );
        this.container.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // invalidateAll sets only bit 2, which makes the first executeBindings install whatever
        // adapter is current, even null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 20 sets the adapter, id 29 sets the position, and other ids return false. The Integer
        // for id 29 is unboxed, so passing null throws NullPointerException.
        if (20 == variableId) {
            setPagerAdapter((androidx.viewpager.widget.PagerAdapter) variable);
        }
        else if (29 == variableId) {
            setCurrentPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPagerAdapter(@Nullable androidx.viewpager.widget.PagerAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setCurrentPosition(int CurrentPosition) {
        this.mCurrentPosition = CurrentPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no slots are registered and so no notifications can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes made during the pass schedule a new
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.viewpager.widget.PagerAdapter pagerAdapter = mPagerAdapter;
        // 0x5 is bit 0 or bit 2. Example: after setPagerAdapter alone, dirtyFlags is 0x1, and the
        // adapter is set once.
        if ((dirtyFlags & 0x5L) != 0) {

            this.pager.setAdapter(pagerAdapter);
        }
    }
    // dirty flag
    // bit 0: pagerAdapter, bit 2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
