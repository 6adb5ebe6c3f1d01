/*
 * Connects the main activity layout to a MainViewModel, a touch listener and a Clicker, and
 * updates only the views whose inputs changed. Setters and view-model property callbacks set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock, reads only the model properties whose bits are set, and pushes visibility, click
 * listeners, text, the drum helper and the touch listener onto views. An included drums layout
 * binding is kept in step: invalidation, pending checks, the lifecycle owner and execution are all
 * passed on to it.
 */
package com.norlevik.ixrerel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.main.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 21 here must match the array size given to mapBindings; the view at index 2 hosts
        // the included drums layout, whose binding is placed at index 7 of the bindings array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(2, 
            new String[] {"include_drums_view"},
            new int[] {7},
            new int[] {R.layout.include_drums_view});
        // Maps resource ids of views that are found by id rather than by layout tag to their
        // slots, 8 through 20, in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 8);
        sViewsWithIds.put(2131361804, 9);
        sViewsWithIds.put(2131361794, 10);
        sViewsWithIds.put(2131361948, 11);
        sViewsWithIds.put(2131361816, 12);
        sViewsWithIds.put(2131361815, 13);
        sViewsWithIds.put(2131362128, 14);
        sViewsWithIds.put(2131361819, 15);
        sViewsWithIds.put(2131361820, 16);
        sViewsWithIds.put(2131361813, 17);
        sViewsWithIds.put(2131361990, 18);
        sViewsWithIds.put(2131361987, 19);
        sViewsWithIds.put(2131362134, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * mapBindings walks the root's view tree once and fills a 21-slot array, which the private
     * constructor then unpacks by index.
     */
    public ActivityMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the view model and slot 1 for the
        // included binding. Each cast takes a fixed array index, and the order must match the
        // superclass constructor's parameters.
        super(bindingComponent, root, 2
            , (android.widget.Chronometer) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (com.norlevik.ixrerel.databinding.IncludeDrumsViewBinding) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.navigation.NavigationView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the lookup tags on views that have just been captured into fields.
        this.LlBtnSensorsCo.setTag(null);
        this.LlBtnSensorsOff.setTag(null);
        this.LlBtnSetUp.setTag(null);
        this.container.setTag(null);
        this.drawer.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 7 (0x80) is part of every mask tested in
                // executeBindings (0xf1, 0x91, 0xa1, 0xc1, 0x81, 0x88, 0x84), so this single bit
                // makes every block run.
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated as well, so both layouts refresh in the same pass.
        includeDrumsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if the included binding reports pending
        // work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeDrumsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes variable ids 18, 28 and 39 to the typed setters and returns false for any other
        // id. A value of the wrong type fails at the cast with ClassCastException, while null
        // passes through.
        boolean variableSet = true;
        if (18 == variableId) {
            setMainVm((MainViewModel) variable);
        }
        else if (28 == variableId) {
            setTouchListener((android.view.View.OnTouchListener) variable);
        }
        else if (39 == variableId) {
            setClicker((com.prilemex.presentation.lib.event.Clicker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainVm(@Nullable MainViewModel MainVm) {
        // Registers observation of the new view model in slot 0, so its property changes come back
        // through onFieldChange case 0. This happens before the field is assigned.
        updateRegistration(0, MainVm);
        this.mMainVm = MainVm;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so replacing the model re-reads all its
            // properties.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 18 changed, the same id that setVariable
        // uses.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTouchListener(@Nullable android.view.View.OnTouchListener TouchListener) {
        // Bit 0x4 only affects the block that passes the touch listener on to the included binding
        // (mask 0x84).
        this.mTouchListener = TouchListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setClicker(@Nullable com.prilemex.presentation.lib.event.Clicker Clicker) {
        // Bit 0x8 rebuilds the three click listeners in the 0x88 blocks.
        this.mClicker = Clicker;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so that LiveData-driven updates in the included layout follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeDrumsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model and slot 1 the included binding. Returning true tells the base
        // class that a bit was marked and a rebind should follow.
        switch (localFieldId) {
            case 0 :
                return onChangeMainVm((MainViewModel) object, fieldId);
            case 1 :
                return onChangeIncludeDrumsView((IncludeDrumsViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainVm(MainViewModel MainVm, int fieldId) {
        // fieldId 0 means the whole object changed. Ids 7, 27 and 5 map to flags 4, 5 and 6. For
        // example, a change to property 27 sets 0x20, which matches only masks 0xf1 and 0xa1, so
        // only the count text is re-read and rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeDrumsView(IncludeDrumsViewBinding IncludeDrumsView, int fieldId) {
        // A whole-object change notice from the included binding sets flag 1.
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
        // Snapshot and clear happen under the same lock, so a setter called during this pass marks
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when mainVm is null: Bluetooth reads as false and the count as 0,
        // so the "Off" button is shown, the other sensors button is hidden, and the set-up button
        // is hidden.
        boolean mainVmBluetoothEnabled = false;
        int mainVmBluetoothEnabledViewVISIBLEViewGONE = 0;
        com.norlevik.ixrerel.ui.sensors.DrumHelper mainVmDrumHelper = null;
        int mainVmBluetoothEnabledViewGONEViewVISIBLE = 0;
        com.norlevik.ixrerel.ui.main.MainViewModel mainVm = mMainVm;
        java.lang.String mainVmConnectedSensorCountString = null;
        int mainVmConnectedSensorCountValue = 0;
        boolean mainVmConnectedSensorCountValue0 = false;
        int mainVmConnectedSensorCountValue0ViewGONEViewVISIBLE = 0;
        android.view.View.OnTouchListener touchListener = mTouchListener;
        android.view.View.OnClickListener clickerClickCharSequenceConstantSENSORSSHOW = null;
        com.prilemex.presentation.lib.event.Clicker clicker = mClicker;
        android.view.View.OnClickListener clickerClickCharSequenceConstantCONFIGSHOWLlBtnSetUpAndroidViewViewOnClickListener = null;

        // 0xf1 covers flags 0, 4, 5, 6 and 7: the view model or any of its tracked properties, or
        // invalidate all.
        if ((dirtyFlags & 0xf1L) != 0) {



                // Example: with bluetoothEnabled true, LlBtnSensorsCo gets VISIBLE and
                // LlBtnSensorsOff gets GONE; false swaps them, so exactly one of the two is shown.
                if ((dirtyFlags & 0x91L) != 0) {
                        if (mainVm != null) {
                            // read mainVm.bluetoothEnabled
                            mainVmBluetoothEnabled = mainVm.isBluetoothEnabled();
                        }
                    if((dirtyFlags & 0x91L) != 0) {
                        if(mainVmBluetoothEnabled) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                    }
                        // read mainVm.bluetoothEnabled ? View.VISIBLE : View.GONE
                        mainVmBluetoothEnabledViewVISIBLEViewGONE = ((mainVmBluetoothEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read mainVm.bluetoothEnabled ? View.GONE : View.VISIBLE
                        mainVmBluetoothEnabledViewGONEViewVISIBLE = ((mainVmBluetoothEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }


                // Re-reads the count string only when the model was replaced, property 27 changed,
                // or everything was invalidated.
                if ((dirtyFlags & 0xa1L) != 0) {


                        if (mainVm != null) {
                            // read mainVm.connectedSensorCount
                            mainVmConnectedSensorCountString = mainVm.getConnectedSensorCount();
                        }
                }


                // Example: a count value of 0 gives GONE for the set-up button, and a value of 2
                // gives VISIBLE.
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (mainVm != null) {
                            // read mainVm.connectedSensorCountValue
                            mainVmConnectedSensorCountValue = mainVm.getConnectedSensorCountValue();
                        }
                    // read mainVm.connectedSensorCountValue == 0
                    mainVmConnectedSensorCountValue0 = (mainVmConnectedSensorCountValue) == (0);
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(mainVmConnectedSensorCountValue0) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // read mainVm.connectedSensorCountValue == 0 ? View.GONE : View.VISIBLE
                    mainVmConnectedSensorCountValue0ViewGONEViewVISIBLE = ((mainVmConnectedSensorCountValue0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // The drum helper has no property bit of its own; it is re-read only when the view
                // model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x81L) != 0) {

                        if (mainVm != null) {
                            // read mainVm.drumHelper
                            mainVmDrumHelper = mainVm.getDrumHelper();
                        }
                }
        }
        // With a null clicker both listeners stay null, and the later setOnClickListener(null)
        // calls clear any previous listeners. Both sensor buttons share the single SENSORS:SHOW
        // listener.
        if ((dirtyFlags & 0x88L) != 0) {

                if (clicker != null) {
                    // read clicker.click("SENSORS:SHOW")
                    clickerClickCharSequenceConstantSENSORSSHOW = clicker.click("SENSORS:SHOW");
                    // read clicker.click("CONFIG:SHOW")
                    clickerClickCharSequenceConstantCONFIGSHOWLlBtnSetUpAndroidViewViewOnClickListener = clicker.click("CONFIG:SHOW");
                }
        }

        // Values computed above are applied in a separate phase, each guarded by the same mask
        // that produced it.
        if ((dirtyFlags & 0x88L) != 0) {

            this.LlBtnSensorsCo.setOnClickListener(clickerClickCharSequenceConstantSENSORSSHOW);
            this.LlBtnSensorsOff.setOnClickListener(clickerClickCharSequenceConstantSENSORSSHOW);
            this.LlBtnSetUp.setOnClickListener(clickerClickCharSequenceConstantCONFIGSHOWLlBtnSetUpAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.LlBtnSensorsCo.setVisibility(mainVmBluetoothEnabledViewVISIBLEViewGONE);
            this.LlBtnSensorsOff.setVisibility(mainVmBluetoothEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.LlBtnSetUp.setVisibility(mainVmConnectedSensorCountValue0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.includeDrumsView.setDrumHelper(mainVmDrumHelper);
        }
        // Only the touch-listener bit or invalidate all triggers this forwarding.
        if ((dirtyFlags & 0x84L) != 0) {

            this.includeDrumsView.setTouchListener(touchListener);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Writes the count string through the binding adapter rather than calling
            // TextView.setText directly.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mainVmConnectedSensorCountString);
        }
        // Runs after the included binding's variables were set above, so it applies the new drum
        // helper and listener in this same pass.
        executeBindingsOn(includeDrumsView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainVm
        flag 1 (0x2L): includeDrumsView
        flag 2 (0x4L): touchListener
        flag 3 (0x8L): clicker
        flag 4 (0x10L): mainVm.bluetoothEnabled
        flag 5 (0x20L): mainVm.connectedSensorCount
        flag 6 (0x40L): mainVm.connectedSensorCountValue
        flag 7 (0x80L): invalidate all
        flags 8-11 (0x100L-0x800L): branches of mainVm.bluetoothEnabled
        flags 12-13 (0x1000L-0x2000L): branches of mainVm.connectedSensorCountValue == 0
    flag mapping end*/
}
