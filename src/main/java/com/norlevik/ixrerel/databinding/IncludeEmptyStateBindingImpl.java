/*
 * Binds an EmptyStateModel to an empty-state layout made of a scroll container, a title TextView
 * and an ImageView. Setters and model change callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock, then pushes
 * visibility, title and image to the views. Clicks on the image come back through the
 * OnClickListener built in the constructor to _internalCallbackOnClick, which forwards them to the
 * model's onRetry together with the model's current error.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.ixrerel.generated.callback.OnClickListener;
import com.prilemex.presentation.lib.databinding.AnimationBinding;
import com.prilemex.presentation.lib.databinding.ImageViewBinding;
import com.prilemex.presentation.lib.model.EmptyStateModel;

public class IncludeEmptyStateBindingImpl extends IncludeEmptyStateBinding implements OnClickListener.Listener {

    /**
     * Neither table is set, because no layouts are included and no view is looked up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0: emptyStateModel changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;

    public IncludeEmptyStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Passing 1 as the local field count gives slot 0 for observing the model. Each view's tag is
     * cleared once mapBindings has used it, and invalidateAll at the end forces the first full
     * bind.
     */
    private IncludeEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them, so any pending bits
                // collapse into the full-rebind bit 0x2, which executeBindings treats as covering
                // every view.
                mDirtyFlags = 0x2L;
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
        if (31 == variableId) {
            setEmptyStateModel((EmptyStateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmptyStateModel(@Nullable EmptyStateModel EmptyStateModel) {
        // Registering in slot 0 moves the change listener from the previous model to this one, and
        // null just drops it. Later notifications from the model then reach onFieldChange.
        updateRegistration(0, EmptyStateModel);
        this.mEmptyStateModel = EmptyStateModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyStateModel((EmptyStateModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the data-binding id for a change of the whole object, marks the model dirty.
     * A notification for a single property returns false and schedules nothing.
     */
    private boolean onChangeEmptyStateModel(EmptyStateModel EmptyStateModel, int fieldId) {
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
        // Flags are copied and zeroed inside the lock, so a change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emptyStateModelTitle = null;
        boolean emptyStateModelVisible = false;
        EmptyStateModel emptyStateModel = mEmptyStateModel;
        int emptyStateModelImage = 0;
        int emptyStateModelVisibleViewVISIBLEViewGONE = 0;
        int emptyStateModelTitleJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // With a null model the defaults stay. visible false makes the scroll view GONE, a null
        // title hides the TextView, and image 0 is passed to loadImageResource.
        if ((dirtyFlags & 0x3L) != 0) {

                if (emptyStateModel != null) {
                    // read emptyStateModel.image
                    emptyStateModelImage = emptyStateModel.getImage();
                    // read emptyStateModel.visible
                    emptyStateModelVisible = emptyStateModel.isVisible();
                    // read emptyStateModel.title
                    emptyStateModelTitle = emptyStateModel.getTitle();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if (emptyStateModelVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                 // read emptyStateModel.visible ? View.VISIBLE : View.GONE
                emptyStateModelVisibleViewVISIBLEViewGONE = (emptyStateModelVisible) ? (View.VISIBLE) : (View.GONE);

                // read emptyStateModel.title != null
                boolean emptyStateModelTitleJavaLangObjectNull = (emptyStateModelTitle) != (null);

                // For example, title "Retry" gives VISIBLE for the TextView while a null title
                // gives GONE; an empty string is not null and still shows.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (emptyStateModelTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                 // read emptyStateModel.title != null ? View.VISIBLE : View.GONE
                emptyStateModelTitleJavaLangObjectNullViewVISIBLEViewGONE = (emptyStateModelTitleJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setVisibility(emptyStateModelVisibleViewVISIBLEViewGONE);
            AnimationBinding.fade(this.mboundView0, emptyStateModelVisible, 250, false);
            TextViewBindingAdapter.setText(this.mboundView1, emptyStateModelTitle);
            this.mboundView1.setVisibility(emptyStateModelTitleJavaLangObjectNullViewVISIBLEViewGONE);
            ImageViewBinding.loadImageResource(this.mboundView2, emptyStateModelImage);
        }
        // The click listener, created once with source id 1, never changes, so it is attached only
        // when the full-rebind bit is set and not on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // emptyStateModel != null
        boolean emptyStateModelJavaLangObjectNull = false;
        // emptyStateModel
        EmptyStateModel emptyStateModel = mEmptyStateModel;

        // The model field is read once into a local, so the null check and the onRetry call see
        // the same object. With no model the click does nothing, and sourceId is not inspected.
        emptyStateModelJavaLangObjectNull = (emptyStateModel) != (null);
        if (emptyStateModelJavaLangObjectNull) {

            emptyStateModel.onRetry(callbackArg_0, emptyStateModel.getError());
        }
    }
}
