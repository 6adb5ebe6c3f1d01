/*
 * Drives the include_recycler layout from a CollectionModel: list items, the infinite-scroll
 * listener, a progress bar or skeleton frame while loading, touch blocking during loading, a
 * divider, bottom padding and an error-state stub. It observes two objects, the collection model
 * in slot 0 and that model's EmptyStateModel in slot 1. Slot 1 is re-registered on each relevant
 * pass so it follows whichever empty-state model is current. Setters and change callbacks only set
 * dirty bits, and executeBindings uses masks 0x11, 0x13, 0x14 and 0x18 to touch only the affected
 * views. Once the error stub is inflated, its own binding receives the empty-state model and is
 * executed within each pass.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.norlevik.ixrerel.R;
import com.prilemex.presentation.lib.databinding.AnimationBinding;
import com.prilemex.presentation.lib.databinding.RecyclerViewBinding;
import com.prilemex.presentation.lib.databinding.ViewBinding;
import com.prilemex.presentation.lib.model.EmptyStateModel;
import com.prilemex.presentation.lib.ui.InfiniteScrollListener;
import com.prilemex.presentation.lib.view.CollectionState;
import com.prilemex.presentation.lib.view_model.CollectionModel;

public class IncludeRecyclerBindingImpl extends IncludeRecyclerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The stub is the only view found by id, and it goes to index 4 of the five-entry bindings
        // array; the recycler is at index 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stub_include_error_state, 4);
    }
    // bits: 0x1 collectionModel, 0x2 its emptyStateModel, 0x4 paddingBottom, 0x8 divider, 0x10 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView2;
    @NonNull
    private final ProgressBar mboundView3;

    public IncludeRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot count of 2 covers the collection model and its empty-state model. Wrapping the
        // stub in a ViewStubProxy and calling setContainingBinding ties the stub's later binding
        // to this one.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[4])
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.recycler.setTag(null);
        this.stubIncludeErrorState.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Collapses all pending bits into 0x10, which every mask in executeBindings
                // includes, so the next pass updates every view.
                mDirtyFlags = 0x10L;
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
        // Id 14 is unboxed to float, so its value must be a non-null Float. Unknown ids return
        // false without changing anything.
        boolean variableSet = true;
        if (23 == variableId) {
            setCollectionModel((CollectionModel) variable);
        }
        else if (14 == variableId) {
            setPaddingBottom((Float) variable);
        }
        else if (16 == variableId) {
            setDivider((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollectionModel(@Nullable CollectionModel CollectionModel) {
        // Slot 0 switches observation to the new model. The nested empty-state model is
        // re-registered later, in executeBindings, not here.
        updateRegistration(0, CollectionModel);
        this.mCollectionModel = CollectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setPaddingBottom(float paddingBottom) {
        // Padding and divider are plain values with nothing to observe, so each setter only sets
        // its own bit, 0x4 or 0x8, and requests a rebind.
        this.mPaddingBottom = paddingBottom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setDivider(@Nullable Drawable divider) {
        this.mDivider = divider;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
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
    /**
     * Only fieldId 0, a change of the whole object, counts; property-level notifications return
     * false.
     */
    private boolean onChangeCollectionModel(CollectionModel CollectionModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which falls only inside the 0x13 mask. An empty-state change therefore
     * refreshes the error stub without re-reading skeleton or loading state.
     */
    private boolean onChangeCollectionModelEmptyStateModel(EmptyStateModel emptyStateModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionModel collectionModel = mCollectionModel;
        float paddingBottom = mPaddingBottom;
        Drawable divider = mDivider;
        EmptyStateModel collectionModelEmptyStateModel = null;
        boolean collectionModelEmptyStateModelVisible = false;
        int collectionModelEmptyStateModelVisibleViewVISIBLEViewGONE = 0;
        boolean collectionModelSkeletonEnabled = false;
        boolean collectionModelSkeletonEnabled1 = false;
        CollectionState collectionModelState = null;
        InfiniteScrollListener collectionModelInfiniteScroller = null;
        boolean collectionModelStateGlobalLoading = false;
        boolean collectionModelStateGlobalLoading1 = false;
        boolean collectionModelSkeletonEnabledCollectionModelStateGlobalLoading = false;
        int progressVisibility = 0;
        int skeletonVisibility = 0;

        if ((dirtyFlags & 0x13L) != 0) {

                if (collectionModel != null) {
                    // read collectionModel.emptyStateModel
                    collectionModelEmptyStateModel = collectionModel.getEmptyStateModel();
                }
                // A null collection model leaves this null, which drops the slot 1 listener;
                // otherwise the listener moves to the model's current empty-state model.
                updateRegistration(1, collectionModelEmptyStateModel);

                if (collectionModelEmptyStateModel != null) {
                    // read collectionModel.emptyStateModel.visible
                    collectionModelEmptyStateModelVisible = collectionModelEmptyStateModel.isVisible();
                }

                if ((dirtyFlags & 0x13L) != 0) {
                    if (collectionModelEmptyStateModelVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                 // read collectionModel.emptyStateModel.visible ? View.VISIBLE : View.GONE
                collectionModelEmptyStateModelVisibleViewVISIBLEViewGONE = (collectionModelEmptyStateModelVisible) ? (View.VISIBLE) : (View.GONE);

            // Skeleton flag, state and scroller are read only for a collection change or a full
            // rebind. The blocks that use them below are guarded by the same 0x11 mask.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (collectionModel != null) {
                        // read collectionModel.skeletonEnabled
                        collectionModelSkeletonEnabled = collectionModel.isSkeletonEnabled();
                        // read collectionModel.state
                        collectionModelState = collectionModel.getState();
                        // read collectionModel.infiniteScroller
                        collectionModelInfiniteScroller = collectionModel.getInfiniteScroller();
                    }

                    if ((dirtyFlags & 0x11L) != 0) {
                        if (collectionModelSkeletonEnabled) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // read !collectionModel.skeletonEnabled
                    collectionModelSkeletonEnabled1 = !collectionModelSkeletonEnabled;

                    if ((dirtyFlags & 0x11L) != 0) {
                        if (collectionModelSkeletonEnabled1) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    if (collectionModelState != null) {
                        // read collectionModel.state.globalLoading
                        collectionModelStateGlobalLoading = collectionModelState.getGlobalLoading();
                    }
                    // read !collectionModel.state.globalLoading
                    collectionModelStateGlobalLoading1 = !collectionModelStateGlobalLoading;
            }
        }

        // Worked cases: skeleton on with globalLoading true shows the skeleton frame and pulses
        // the recycler, with the progress bar GONE. Skeleton off with loading true shows the
        // progress bar and hides the skeleton. Not loading, or a null model or state, hides both.
        if ((dirtyFlags & 0x11L) != 0) {

                // read !collectionModel.skeletonEnabled ? collectionModel.state.globalLoading : false
                boolean collectionModelSkeletonEnabled1CollectionModelStateGlobalLoading = (collectionModelSkeletonEnabled1) ? (collectionModelStateGlobalLoading) : (false);
                // read collectionModel.skeletonEnabled ? collectionModel.state.globalLoading : false
                collectionModelSkeletonEnabledCollectionModelStateGlobalLoading = (collectionModelSkeletonEnabled) ? (collectionModelStateGlobalLoading) : (false);

                if ((dirtyFlags & 0x11L) != 0) {
                    if (collectionModelSkeletonEnabled1CollectionModelStateGlobalLoading) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x11L) != 0) {
                    if (collectionModelSkeletonEnabledCollectionModelStateGlobalLoading) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // progress bar shows while loading without skeleton
                progressVisibility = (collectionModelSkeletonEnabled1CollectionModelStateGlobalLoading) ? (View.VISIBLE) : (View.GONE);
                // skeleton shows while loading with skeleton enabled
                skeletonVisibility = (collectionModelSkeletonEnabledCollectionModelStateGlobalLoading) ? (View.VISIBLE) : (View.GONE);
        }

        // Touch on the recycler is enabled only while not loading, so a null model or state leaves
        // it enabled. setRecyclerItems receives the model even when it is null.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView2.setVisibility(skeletonVisibility);
            this.mboundView3.setVisibility(progressVisibility);
            AnimationBinding.pulseLoading(this.recycler, collectionModelSkeletonEnabledCollectionModelStateGlobalLoading);
            RecyclerViewBinding.setRecyclerItems(this.recycler, collectionModel);
            RecyclerViewBinding.addScrollListener(this.recycler, collectionModelInfiniteScroller);
            ViewBinding.setTouchEnabled(this.recycler, collectionModelStateGlobalLoading1);
        }
        // Divider and padding each have a mask combined only with the full-rebind bit 0x10, so
        // changing one does not redo the list binding.
        if ((dirtyFlags & 0x18L) != 0) {
            RecyclerViewBinding.addDivider(this.recycler, divider);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Only the bottom padding is supplied; the other three sides are passed as 0f, along
            // with false.
            ViewBinding.setPadding(this.recycler, 0f, 0f, 0f, paddingBottom, false);
        }
        // The checks run in sequence. Setting a ViewStub to VISIBLE inflates it, after which the
        // proxy reports it as inflated, so the second check hands the model to the new binding in
        // the same pass. Once the stub is inflated, its visibility is no longer set here.
        if ((dirtyFlags & 0x13L) != 0) {
            if (!this.stubIncludeErrorState.isInflated()) {
                this.stubIncludeErrorState.getViewStub().setVisibility(collectionModelEmptyStateModelVisibleViewVISIBLEViewGONE);
            }
            if (this.stubIncludeErrorState.isInflated()) {
                // 31 is the id that IncludeEmptyStateBindingImpl.setVariable routes to
                // setEmptyStateModel.
                this.stubIncludeErrorState.getBinding().setVariable(31, collectionModelEmptyStateModel);
            }
        }
        // The child binding is executed on every pass, whatever the dirty bits, so its pending
        // changes flush with the parent's. Before inflation getBinding is null and this step is
        // skipped.
        if (stubIncludeErrorState.getBinding() != null) {
                executeBindingsOn(stubIncludeErrorState.getBinding());
        }
    }
}
