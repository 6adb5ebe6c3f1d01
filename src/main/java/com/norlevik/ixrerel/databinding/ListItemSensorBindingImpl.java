/*
 * Keeps a sensor row's role text and two click handlers in step with its bound values. Setters
 * store a value, set one dirty bit and request a rebind; executeBindings takes and clears the bits
 * and rewrites only the matching views. The text view carries both the role text and the role
 * click handler, while the image view carries the config handler. The model is observed as local
 * field 0.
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
import com.norlevik.ixrerel.model.SensorModel;

/**
 * Slots: 0 root LinearLayout, 1 TextView (tag binding_1) showing sensorModel.role and calling
 * roleClick, 2 ImageView (tag binding_2) calling configClick.
 */
public class ListItemSensorBindingImpl extends ListItemSensorBinding  {

    /**
     * Both are null, so mapBindings finds the three views only by their binding tags.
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
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ListItemSensorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSensorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the sensor model; the base class takes no view fields here.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Binding tags are cleared once mapped, then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set and becomes 0x8 here; 0x8 matches every mask
                // in executeBindings, so the first pass writes all three views.
                mDirtyFlags = 0x8L;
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
        // Returns false for ids this layout lacks; a value of the wrong type fails the cast.
        if (BR.sensorModel == variableId) {
            setSensorModel((SensorModel) variable);
        }
        else if (BR.configClick == variableId) {
            setConfigClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.roleClick == variableId) {
            setRoleClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSensorModel(@Nullable SensorModel SensorModel) {
        // Observation moves from the old model to the new one in local field 0.
        updateRegistration(0, SensorModel);
        this.mSensorModel = SensorModel;
        synchronized(this) {
            // ORed so that bits from other setters still pending are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sensorModel);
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
    public void setRoleClick(@Nullable android.view.View.OnClickListener RoleClick) {
        this.mRoleClick = RoleClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.roleClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSensorModel((SensorModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSensorModel(SensorModel SensorModel, int fieldId) {
        // Only whole-object notices mark the role dirty; a notice naming one property returns
        // false and leaves the text as it is.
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
            // The flags are cleared under the lock before the fields are read, so a setter running
            // after this point raises its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SensorModel sensorModel = mSensorModel;
        android.view.View.OnClickListener configClick = mConfigClick;
        android.view.View.OnClickListener roleClick = mRoleClick;
        java.lang.String sensorModelRole = null;

        // For example, after setSensorModel with a null model the flags hold 0x1, which meets 0x9,
        // so the text is set to null.
        if ((dirtyFlags & 0x9L) != 0) {

                if (sensorModel != null) {
                    // read sensorModel.role
                    sensorModelRole = sensorModel.getRole();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, sensorModelRole);
        }
        // 0xc is the roleClick bit plus the invalidate bit; with flags 0x1 this block and the
        // config block below are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnClickListener(roleClick);
        }
        // 0xa is the configClick bit plus the invalidate bit.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setOnClickListener(configClick);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sensorModel
        flag 1 (0x2L): configClick
        flag 2 (0x4L): roleClick
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
