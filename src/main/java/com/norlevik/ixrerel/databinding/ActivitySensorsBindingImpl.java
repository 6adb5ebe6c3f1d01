/*
 * Concrete binding for activity_sensors that maps views into slots, then pushes the handler and
 * the CollectionModel into those views during executeBindings. Setters and the model's change
 * callback each set a bit in mDirtyFlags and request a rebind; executeBindings takes and clears
 * those bits under the lock and updates only the views whose mask matches. Bit 0x1 tracks the
 * model, 0x2 the handler and 0x4 the first full pass that invalidateAll schedules from the
 * constructor.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norlevik.ixrerel.R;

public class ActivitySensorsBindingImpl extends ActivitySensorsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slot numbers in the bindings array; slots 0 to 2 (container, the text
        // view and recycler) are filled by mapBindings from tags on those views, which the
        // constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.LlInfosScan, 3);
        sViewsWithIds.put(R.id.LlScanDevice, 4);
        sViewsWithIds.put(R.id.LlSensorsTuto, 5);
        sViewsWithIds.put(R.id.imgArrayTuto, 6);
        sViewsWithIds.put(R.id.txtTutoInfos, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivitySensorsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySensorsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the CollectionModel, observed as field 0 through updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recycler.setTag(null);
        // Schedules the first pass so the handler, the underline and the recycler items are
        // applied even if no setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough for a full pass: 0x4 & 0x6 and 0x4 & 0x5 are both
                // nonzero, so every branch in executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3: handler, 23: collectionModel
        if (3 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (23 == variableId) {
            setCollectionModel((com.prilemex.presentation.lib.view_model.CollectionModel) variable);
        }
        else {
            // Unknown ids leave the binding untouched and return false, so the caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setCollectionModel(@Nullable com.prilemex.presentation.lib.view_model.CollectionModel CollectionModel) {
        // Moves the observer from the previous model to the new one in local field 0, so later
        // property changes reach onFieldChange.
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
                return onChangeCollectionModel((com.prilemex.presentation.lib.view_model.CollectionModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCollectionModel(com.prilemex.presentation.lib.view_model.CollectionModel CollectionModel, int fieldId) {
        // 0: any property of the model changed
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
        // The flags are copied and cleared together under the lock, so a setter that runs during
        // this pass sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Handler = mHandler;
        com.prilemex.presentation.lib.view_model.CollectionModel collectionModel = mCollectionModel;
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(Handler);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Underlining depends on no variable, so it happens only on the invalidateAll pass.
            com.prilemex.presentation.lib.databinding.TextViewBinding.underline(this.mboundView1, true);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs when the model bit 0x1 or the initial bit 0x4 is set; a null model is still
            // passed to the adapter.
            com.prilemex.presentation.lib.databinding.RecyclerViewBinding.setRecyclerItems(this.recycler, collectionModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collectionModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
