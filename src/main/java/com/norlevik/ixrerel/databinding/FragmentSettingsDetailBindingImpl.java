/*
 * Binds a settings detail layout to one CollectionModel. The layout has a root LinearLayout, a
 * RecyclerView and a TextView. The RecyclerView receives the model's items, and the TextView is
 * shown only while the model's empty-state model reports visible. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and updates just the views they cover: 0x1 for a new or changed collection model, 0x2 for a
 * changed empty-state model and 0x4 for a full refresh from invalidateAll.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilemex.presentation.lib.databinding.RecyclerViewBinding;
import com.prilemex.presentation.lib.model.EmptyStateModel;
import com.prilemex.presentation.lib.view_model.CollectionModel;

public class FragmentSettingsDetailBindingImpl extends FragmentSettingsDetailBinding  {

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
    private final TextView mboundView2;

    public FragmentSettingsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's three views into an array indexed 0 to 2, which the
        // private constructor unpacks; no included layouts or id-only views are declared, hence
        // the null tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 follows the collection model and slot 1 its
        // empty-state model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the all-ones starting value with the single
                // full-refresh bit, which every mask in executeBindings includes.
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
        // Returns false for any id other than 23, so a caller can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
            // 23: collectionModel
            if (23 == variableId) {
                setCollectionModel((CollectionModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCollectionModel(@Nullable CollectionModel CollectionModel) {
        // Moves slot 0's observation to the new model, or drops it on null, before storing it, so
        // changes on the old model stop marking this binding dirty.
        updateRegistration(0, CollectionModel);
        this.mCollectionModel = CollectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCollectionModel((CollectionModel) object, fieldId);
            case 1 :
                return onChangeCollectionModelEmptyStateModel((EmptyStateModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCollectionModel(CollectionModel CollectionModel, int fieldId) {
        // Only field id 0 dirties the binding; a change reported under any other property id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCollectionModelEmptyStateModel(EmptyStateModel CollectionModelEmptyStateModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionModel collectionModel = mCollectionModel;
        boolean collectionModelEmptyStateModelIsVisible = false;
        EmptyStateModel collectionModelEmptyStateModel = null;
        int collectionModelEmptyStateModelIsVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (collectionModel != null) {
                    // read CollectionModel.emptyStateModel
                    collectionModelEmptyStateModel = collectionModel.getEmptyStateModel();
                }
                // Re-registering on each pass keeps slot 1 on whatever empty-state model the
                // collection model returns now, including null when either is missing.
                updateRegistration(1, collectionModelEmptyStateModel);

                if (collectionModelEmptyStateModel != null) {
                    // read CollectionModel.emptyStateModel.isVisible
                    collectionModelEmptyStateModelIsVisible = collectionModelEmptyStateModel.isVisible();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(collectionModelEmptyStateModelIsVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read CollectionModel.emptyStateModel.isVisible ? View.VISIBLE : View.GONE
                collectionModelEmptyStateModelIsVisibleViewVISIBLEViewGONE = ((collectionModelEmptyStateModelIsVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView2.setVisibility(collectionModelEmptyStateModelIsVisibleViewVISIBLEViewGONE);
        }
        // Mask 0x5 covers only the model and full-refresh bits, so an empty-state change alone
        // (0x2) updates visibility without resetting the list items.
        if ((dirtyFlags & 0x5L) != 0) {
            RecyclerViewBinding.setRecyclerItems(this.recycler, collectionModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
