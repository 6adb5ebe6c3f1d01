/*
 * Keeps one instrument row's views in step with its model and two click handlers. Each setter
 * stores its value, sets one dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits under the lock and rewrites only the views whose bits are set. Bit 0x8 is set by
 * invalidateAll and matches every mask, so the first pass after construction writes all views. The
 * model is observed as local field 0, so its whole-object change notices also mark it dirty.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.ixrerel.BR;
import com.norlevik.ixrerel.model.Instrument;
import com.norlevik.ixrerel.model.InstrumentModel;
import com.prilemex.presentation.lib.databinding.ImageViewBinding;

/**
 * Slots: 0 root LinearLayout instrumentLayout, 1 ImageView ivInstrument (tag binding_1, the
 * instrument icon), 2 TextView (tag binding_2, instrumentModel.instrumentName), 3 view calling
 * configClick (tag binding_3), 4 view calling removeClick (tag binding_4).
 */
public class ListItemInstrumentDetailBindingImpl extends ListItemInstrumentDetailBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views found only by
     * id, so mapBindings locates views by their binding tags alone.
     */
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
    private final TextView mboundView2;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final View mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ListItemInstrumentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots match the root, the icon, the name text and the two clickable views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemInstrumentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects, which is the model alone; slots 0 and 1 become
        // the base class fields instrumentLayout and ivInstrument.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            );
        // Binding tags are cleared once the views are mapped, then setRootTag stores this binding
        // on the root view.
        this.instrumentLayout.setTag(null);
        this.ivInstrument.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because the 0x8 bit alone matches every mask in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller learns this layout lacks the variable; a value of
        // the wrong type fails the cast with ClassCastException.
        if (BR.instrumentModel == variableId) {
            setInstrumentModel((InstrumentModel) variable);
        }
        else if (BR.configClick == variableId) {
            setConfigClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.removeClick == variableId) {
            setRemoveClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInstrumentModel(@Nullable InstrumentModel InstrumentModel) {
        // Moves observation to the new model in local field 0, so notices from the old model no
        // longer reach onFieldChange.
        updateRegistration(0, InstrumentModel);
        this.mInstrumentModel = InstrumentModel;
        synchronized(this) {
            // ORed, not assigned, so bits from other pending setters survive until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.instrumentModel);
        super.requestRebind();
    }
    public void setConfigClick(@Nullable android.view.View.OnClickListener ConfigClick) {
        this.mConfigClick = ConfigClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.configClick);
        super.requestRebind();
    }
    public void setRemoveClick(@Nullable android.view.View.OnClickListener RemoveClick) {
        this.mRemoveClick = RemoveClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.removeClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInstrumentModel((InstrumentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInstrumentModel(InstrumentModel InstrumentModel, int fieldId) {
        // Only a whole-object notice (BR._all) marks the row dirty; a notice for a single property
        // id returns false and causes no rebind.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Flags are read and cleared under the lock and the fields are copied to locals, so a
            // setter running meanwhile sets a fresh bit for the following pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstrumentModel instrumentModel = mInstrumentModel;
        android.view.View.OnClickListener configClick = mConfigClick;
        android.view.View.OnClickListener removeClick = mRemoveClick;
        Instrument instrumentModelIt = null;
        int instrumentModelItIcon = 0;
        java.lang.String instrumentModelInstrumentName = null;

        // 0x9 is the model bit plus the invalidate bit. For example, after only setConfigClick the
        // flags are 0x2; 0x2 & 0x9 is 0, so the icon and name are left as they are.
        if ((dirtyFlags & 0x9L) != 0) {

                // instrumentModelIt can be non-null only when the model is, so the name read below
                // never dereferences a null model.
                if (instrumentModel != null) {
                    // read instrumentModel.it
                    instrumentModelIt = instrumentModel.getIt();
                }
                // A model without an instrument leaves the icon at 0 and the name null.
                if (instrumentModelIt != null) {
                    // read instrumentModel.it.icon
                    instrumentModelItIcon = instrumentModelIt.getIcon();
                    // read instrumentModel.instrumentName
                    instrumentModelInstrumentName = instrumentModel.getInstrumentName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            ImageViewBinding.loadImageResource(this.ivInstrument, instrumentModelItIcon);
            TextViewBindingAdapter.setText(this.mboundView2, instrumentModelInstrumentName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the configClick bit plus the invalidate bit.
            this.mboundView3.setOnClickListener(configClick);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is the removeClick bit plus the invalidate bit.
            this.mboundView4.setOnClickListener(removeClick);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): instrumentModel
        flag 1 (0x2L): configClick
        flag 2 (0x4L): removeClick
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
