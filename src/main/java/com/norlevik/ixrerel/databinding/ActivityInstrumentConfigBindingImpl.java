/*
 * Fills the instrument configuration screen from an InstrumentConfigViewModel and sends its clicks
 * back to it. The constructor maps the view tree into an 18-slot array, keeps the views that carry
 * expressions, creates four click listeners and marks everything dirty. Bits 0x1 to 0x10 of
 * mDirtyFlags follow the model and four observables in registration slots 0 to 4, 0x20 to 0x80
 * follow single model properties, and 0x100 asks for a full rebind. Change callbacks and the
 * setter only set bits; executeBindings later takes and clears them and writes only the views
 * whose bits are set.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;

import com.norlevik.ixrerel.R;
import com.prilemex.presentation.lib.databinding.ImageViewBinding;

public class ActivityInstrumentConfigBindingImpl extends ActivityInstrumentConfigBinding implements com.norlevik.ixrerel.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to their slots 10 to 17 in the bindings array; slots 0 to 9 hold the
     * views used by expressions, with container at slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131361835, 10); // VideoLayout
        sViewsWithIds.put(2131362139, 11); // videoTuto
        sViewsWithIds.put(2131362099, 12); // textTimer
        sViewsWithIds.put(R.id.instrument_layout, 13);
        sViewsWithIds.put(2131361823, 14); // LlTutoConfiguration
        sViewsWithIds.put(2131362132, 15); // txtTutoConfig
        sViewsWithIds.put(2131361953, 16); // imgArrayTuto
        sViewsWithIds.put(2131361954, 17); // imgBackTuto
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityInstrumentConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one slot for each index from 0 to 17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityInstrumentConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of registration slots, 0 to 4, that updateRegistration and onFieldChange
        // use.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.VideoView) bindings[11]
            );
        // Tags are cleared once the views are mapped; setRootTag then stores this binding on the
        // root so a later bind call on that view can find it.
        this.container.setTag(null);
        this.ivInstrument.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.txtHandFeet.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.norlevik.ixrerel.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.norlevik.ixrerel.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.norlevik.ixrerel.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.norlevik.ixrerel.generated.callback.OnClickListener(this, 3);
        // Ends construction with a full rebind request, so the first executeBindings writes every
        // view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 is in every mask executeBindings tests, so this
                // bit alone makes each block run and other bits would add nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the bits under the same lock the writers use; any set bit means
            // executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 belongs to this layout; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        // 2: instrumentConfigVm
        if (2 == variableId) {
            setInstrumentConfigVm((com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInstrumentConfigVm(@Nullable com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel InstrumentConfigVm) {
        // Moves the slot 2 observer from the previous view model to the new one, so its property
        // changes reach onChangeInstrumentConfigVm; a null model just drops the observer.
        updateRegistration(2, InstrumentConfigVm);
        this.mInstrumentConfigVm = InstrumentConfigVm;
        synchronized(this) {
            // Bit 0x4 is in every value mask of executeBindings, so a new model refreshes every
            // bound view except the listener block, which waits for 0x100.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that variable 2 changed, then schedules a rebind that
        // will apply the bit just set.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInstrumentConfigVmConfigSensorCharleyLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeInstrumentConfigVmCharleyConfigLabel((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInstrumentConfigVm((com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel) object, fieldId);
            case 3 :
                return onChangeInstrumentConfigVmConfigSensorLoading((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeInstrumentConfigVmConfigSensorSuccess((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInstrumentConfigVmConfigSensorCharleyLoading(ObservableBoolean InstrumentConfigVmConfigSensorCharleyLoading, int fieldId) {
        // fieldId 0 is the id an observable reports when its whole value changes, as
        // ObservableBoolean.set does; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstrumentConfigVmCharleyConfigLabel(ObservableField<java.lang.String> InstrumentConfigVmCharleyConfigLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstrumentConfigVm(com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel InstrumentConfigVm, int fieldId) {
        // Id 0 means the whole model changed and marks 0x4, which reruns every value block; the
        // three named ids set one bit each. Example: a change with id 33 sets 0x40, only the masks
        // 0x1ff and 0x144 match it, so only the text of mboundView2 is rewritten. Unknown ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // instrumentIcon
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 33) {
            // instrumentName
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 30) {
            // roleLabel
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstrumentConfigVmConfigSensorLoading(ObservableBoolean InstrumentConfigVmConfigSensorLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstrumentConfigVmConfigSensorSuccess(ObservableBoolean InstrumentConfigVmConfigSensorSuccess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits in one locked step, so a change that arrives while this
        // method runs sets a fresh bit and leads to another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at 0, false or null and are only filled in the block whose mask matches;
        // each write below uses the same mask as its read, so a default reaches a view only when
        // the model or its observable is null.
        int instrumentConfigVmConfigSensorCharleyLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean instrumentConfigVmConfigSensorCharleyLoading = null;
        boolean instrumentConfigVmConfigSensorCharleyLoadingGet = false;
        boolean instrumentConfigVmConfigSensorLoadingGet = false;
        int instrumentConfigVmConfigSensorLoadingViewVISIBLEViewGONE = 0;
        int instrumentConfigVmInstrumentIcon = 0;
        boolean instrumentConfigVmConfigSensorLoadingViewDisabledEnabled = false;
        java.lang.String instrumentConfigVmCharleyConfigLabelGet = null;
        boolean instrumentConfigVmConfigSensorSuccessGet = false;
        int instrumentConfigVmConfigSensorSuccessViewGONEViewVISIBLE = 0;
        java.lang.String instrumentConfigVmInstrumentName = null;
        int instrumentConfigVmConfigSensorSuccessViewVISIBLEViewGONE = 0;
        com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel instrumentConfigVm = mInstrumentConfigVm;
        java.lang.String instrumentConfigVmRoleLabel = null;
        ObservableField<java.lang.String> instrumentConfigVmCharleyConfigLabel = null;
        ObservableBoolean instrumentConfigVmConfigSensorLoading = null;
        ObservableBoolean instrumentConfigVmConfigSensorSuccess = null;

        // 0x1ff covers all nine bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x105L) != 0) {

                    if (instrumentConfigVm != null) {
                        // read instrumentConfigVm.configSensorCharleyLoading
                        instrumentConfigVmConfigSensorCharleyLoading = instrumentConfigVm.getConfigSensorCharleyLoading();
                    }
                    // Rebinds slot 0 to whatever observable the current model returns, dropping
                    // the observer on the previous one; with a null model the slot is left empty.
                    updateRegistration(0, instrumentConfigVmConfigSensorCharleyLoading);


                    if(instrumentConfigVmConfigSensorCharleyLoading != null) {
                        // read instrumentConfigVm.configSensorCharleyLoading.get()
                        instrumentConfigVmConfigSensorCharleyLoadingGet = instrumentConfigVmConfigSensorCharleyLoading.get();
                    }
                    // read instrumentConfigVm.configSensorCharleyLoading.get() ? View.VISIBLE : View.GONE
                    instrumentConfigVmConfigSensorCharleyLoadingViewVISIBLEViewGONE = ((instrumentConfigVmConfigSensorCharleyLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x106L) != 0) {

                    if (instrumentConfigVm != null) {
                        // read instrumentConfigVm.charleyConfigLabel
                        instrumentConfigVmCharleyConfigLabel = instrumentConfigVm.getCharleyConfigLabel();
                    }
                    updateRegistration(1, instrumentConfigVmCharleyConfigLabel);


                    if ((dirtyFlags & 0x106L) != 0) {
                        if(instrumentConfigVmCharleyConfigLabel != null) {
                            // read instrumentConfigVm.charleyConfigLabel.get()
                            instrumentConfigVmCharleyConfigLabelGet = instrumentConfigVmCharleyConfigLabel.get();
                        }
                    }
            }
            if ((dirtyFlags & 0x124L) != 0) {

                    // read instrumentConfigVm.instrumentIcon
                    instrumentConfigVmInstrumentIcon = ViewDataBinding.safeUnbox(instrumentConfigVm != null ? instrumentConfigVm.getInstrumentIcon() : null);
            }
            if ((dirtyFlags & 0x144L) != 0) {

                    if (instrumentConfigVm != null) {
                        // read instrumentConfigVm.instrumentName
                        instrumentConfigVmInstrumentName = instrumentConfigVm.getInstrumentName();
                    }
            }
            // Bit 0x8 is the loading observable and 0x4 the model itself; either one recomputes
            // the three loading-derived values.
            if ((dirtyFlags & 0x10cL) != 0) {

                    if (instrumentConfigVm != null) {
                        // read instrumentConfigVm.configSensorLoading
                        instrumentConfigVmConfigSensorLoading = instrumentConfigVm.getConfigSensorLoading();
                    }
                    updateRegistration(3, instrumentConfigVmConfigSensorLoading);


                    if(instrumentConfigVmConfigSensorLoading != null) {
                        // read instrumentConfigVm.configSensorLoading.get()
                        instrumentConfigVmConfigSensorLoadingGet = instrumentConfigVmConfigSensorLoading.get();
                    }
                    // read instrumentConfigVm.configSensorLoading.get() ? View.VISIBLE : View.GONE
                    instrumentConfigVmConfigSensorLoadingViewVISIBLEViewGONE = ((instrumentConfigVmConfigSensorLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !instrumentConfigVm.configSensorLoading.get()
                    instrumentConfigVmConfigSensorLoadingViewDisabledEnabled = !instrumentConfigVmConfigSensorLoadingGet;
            }
            if ((dirtyFlags & 0x114L) != 0) {

                    if (instrumentConfigVm != null) {
                        // read instrumentConfigVm.configSensorSuccess
                        instrumentConfigVmConfigSensorSuccess = instrumentConfigVm.getConfigSensorSuccess();
                    }
                    updateRegistration(4, instrumentConfigVmConfigSensorSuccess);


                    if(instrumentConfigVmConfigSensorSuccess != null) {
                        // read instrumentConfigVm.configSensorSuccess.get()
                        instrumentConfigVmConfigSensorSuccessGet = instrumentConfigVmConfigSensorSuccess.get();
                    }
                    // read instrumentConfigVm.configSensorSuccess.get() ? View.GONE : View.VISIBLE
                    instrumentConfigVmConfigSensorSuccessViewGONEViewVISIBLE = ((instrumentConfigVmConfigSensorSuccessGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read instrumentConfigVm.configSensorSuccess.get() ? View.VISIBLE : View.GONE
                    instrumentConfigVmConfigSensorSuccessViewVISIBLEViewGONE = ((instrumentConfigVmConfigSensorSuccessGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // roleLabel is a plain property read, not an observable; a null model leaves it null,
            // and that null is then written as the text of txtHandFeet.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (instrumentConfigVm != null) {
                        // read instrumentConfigVm.roleLabel
                        instrumentConfigVmRoleLabel = instrumentConfigVm.getRoleLabel();
                    }
            }
        }
        // Write phase: each block repeats the mask of its read block above, so a view is only
        // touched when its own source bit, 0x4 or 0x100 is set.
        if ((dirtyFlags & 0x124L) != 0) {

            ImageViewBinding.loadImage(this.ivInstrument, instrumentConfigVmInstrumentIcon, 0, 0);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, instrumentConfigVmInstrumentName);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            this.mboundView3.setVisibility(instrumentConfigVmConfigSensorLoadingViewVISIBLEViewGONE);
            this.mboundView6.setEnabled(instrumentConfigVmConfigSensorLoadingViewDisabledEnabled);
            this.mboundView7.setEnabled(instrumentConfigVmConfigSensorLoadingViewDisabledEnabled);
            this.txtHandFeet.setVisibility(instrumentConfigVmConfigSensorLoadingViewVISIBLEViewGONE);
        }
        // mboundView4 has two sources on separate bits: the label sets its text under 0x106 and
        // the loading flag its visibility under 0x105, so either can change alone.
        if ((dirtyFlags & 0x106L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, instrumentConfigVmCharleyConfigLabelGet);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            this.mboundView4.setVisibility(instrumentConfigVmConfigSensorCharleyLoadingViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full rebind; no other bit in this method removes or
        // replaces them.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView6.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x114L) != 0) {

            this.mboundView6.setVisibility(instrumentConfigVmConfigSensorSuccessViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(instrumentConfigVmConfigSensorSuccessViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(instrumentConfigVmConfigSensorSuccessViewGONEViewVISIBLE);
            this.mboundView9.setVisibility(instrumentConfigVmConfigSensorSuccessViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.txtHandFeet, instrumentConfigVmRoleLabel);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with: 1 from mboundView6 runs
        // configSensor, 2 from mboundView7 reconfigSensor, 3 from mboundView8 playSound and 4 from
        // mboundView9 deleteSensor. With no model set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel instrumentConfigVm = mInstrumentConfigVm;
                if (instrumentConfigVm != null) {
                    instrumentConfigVm.configSensor();
                }
                break;
            }
            case 2: {
                com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel instrumentConfigVm = mInstrumentConfigVm;
                if (instrumentConfigVm != null) {
                    instrumentConfigVm.reconfigSensor();
                }
                break;
            }
            case 3: {
                com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel instrumentConfigVm = mInstrumentConfigVm;
                if (instrumentConfigVm != null) {
                    instrumentConfigVm.playSound();
                }
                break;
            }
            case 4: {
                com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel instrumentConfigVm = mInstrumentConfigVm;
                if (instrumentConfigVm != null) {
                    instrumentConfigVm.deleteSensor();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
