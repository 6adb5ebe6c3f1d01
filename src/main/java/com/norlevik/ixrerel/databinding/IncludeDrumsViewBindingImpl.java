/*
 * Locates the eighteen views of the drums layout once, then pushes the DrumHelper's image
 * resources and the shared touch listener into the seventeen ImageViews. Setters store a variable,
 * set its bit in mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * those bits under the object lock and redoes only the work the set bits call for. Image work runs
 * when the helper bit or the invalidate-all bit is set; listener work runs when the listener bit
 * or the invalidate-all bit is set. The constructor ends with invalidateAll, so the first pass
 * applies both.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.prilemex.presentation.lib.databinding.ImageViewBinding;

@SuppressWarnings("unchecked")
public class IncludeDrumsViewBindingImpl extends IncludeDrumsViewBinding  {

    /**
     * No included sub-layouts and no extra id-only views are declared, so mapBindings receives
     * null for both tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public IncludeDrumsViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tagged views and fills an 18-slot array, one slot per view
        // field. The private constructor then picks views out of that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private IncludeDrumsViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by their position in this super call, not in index order: for
        // example, slot 10 becomes caisseClaire, slot 0 the container and slot 17 tomBasse2.
        // Passing 0 local fields means this binding observes no observable objects, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            );
        // Clears the tags that mapBindings read to locate each view, now that every reference is
        // held in a field.
        this.caisseClaire.setTag(null);
        this.charleston.setTag(null);
        this.charlestonPedale.setTag(null);
        this.cloche.setTag(null);
        this.container.setTag(null);
        this.cymbale1.setTag(null);
        this.cymbale2.setTag(null);
        this.cymbale3.setTag(null);
        this.cymbale4.setTag(null);
        this.cymbale5.setTag(null);
        this.grosseCaisse.setTag(null);
        this.pedaleDroite.setTag(null);
        this.pedaleGauche.setTag(null);
        this.tambourin.setTag(null);
        this.tom1.setTag(null);
        this.tom2.setTag(null);
        this.tomBasse1.setTag(null);
        this.tomBasse2.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and requests a pass, so the initial images and listeners are
        // applied even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone satisfies both the 0x5 and 0x6 tests in
                // executeBindings, so any other pending bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setter or invalidateAll ran since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 11 and 28 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // leaves state untouched and returns false, telling the caller the variable does not
        // belong to this layout.
        if (11 == variableId) {
            setDrumHelper((com.norlevik.ixrerel.ui.sensors.DrumHelper) variable);
        }
        else if (28 == variableId) {
            setTouchListener((android.view.View.OnTouchListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDrumHelper(@Nullable com.norlevik.ixrerel.ui.sensors.DrumHelper DrumHelper) {
        // The field is written before the locked flag update, and executeBindings reads it after
        // taking the same lock, so a pass that picks up bit 0x1 sees this helper.
        this.mDrumHelper = DrumHelper;
        synchronized(this) {
            // Bit 0x1 triggers only the image lookup and load blocks, so the touch listeners stay
            // as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // Flags accumulate by OR until executeBindings clears them, so several setter calls made
        // before one pass are handled together.
        super.requestRebind();
    }
    public void setTouchListener(@Nullable android.view.View.OnTouchListener TouchListener) {
        this.mTouchListener = TouchListener;
        synchronized(this) {
            // Bit 0x2 triggers only the listener block, so changing the listener reloads no
            // images.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setter running during this
            // pass sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int drumHelperInstrumentImageResCaisseClaire = 0;
        int drumHelperInstrumentImageResCharleston = 0;
        int drumHelperInstrumentImageResCharlestonPedale = 0;
        int drumHelperInstrumentImageResCloche = 0;
        int drumHelperInstrumentImageResCymbale1 = 0;
        int drumHelperInstrumentImageResCymbale2 = 0;
        int drumHelperInstrumentImageResCymbale3 = 0;
        int drumHelperInstrumentImageResCymbale4 = 0;
        int drumHelperInstrumentImageResCymbale5 = 0;
        // Each variable is read once into a local, so every view in this pass uses the same helper
        // and listener even if a setter runs concurrently.
        DrumHelper drumHelper = mDrumHelper;
        int drumHelperInstrumentImageResGrosseCaisse = 0;
        android.view.View.OnTouchListener touchListener = mTouchListener;
        int drumHelperInstrumentImageResPedaleDroite = 0;
        int drumHelperInstrumentImageResPedaleGauche = 0;
        int drumHelperInstrumentImageResTambourin = 0;
        int drumHelperInstrumentImageResTom1 = 0;
        int drumHelperInstrumentImageResTom2 = 0;
        int drumHelperInstrumentImageResTomBasse1 = 0;
        int drumHelperInstrumentImageResTomBasse2 = 0;
        java.lang.Integer drumHelperInstrumentImageRes5 = null;
        java.lang.Integer drumHelperInstrumentImageRes15 = null;
        java.lang.Integer drumHelperInstrumentImageRes7 = null;
        java.lang.Integer drumHelperInstrumentImageRes13 = null;
        java.lang.Integer drumHelperInstrumentImageRes1 = null;
        java.lang.Integer drumHelperInstrumentImageRes3 = null;
        java.lang.Integer drumHelperInstrumentImageRes11 = null;
        java.lang.Integer drumHelperInstrumentImageRes6 = null;
        java.lang.Integer drumHelperInstrumentImageRes16 = null;
        java.lang.Integer drumHelperInstrumentImageRes8 = null;
        java.lang.Integer drumHelperInstrumentImageRes0 = null;
        java.lang.Integer drumHelperInstrumentImageRes12 = null;
        java.lang.Integer drumHelperInstrumentImageRes14 = null;
        java.lang.Integer drumHelperInstrumentImageRes9 = null;
        java.lang.Integer drumHelperInstrumentImageRes2 = null;
        java.lang.Integer drumHelperInstrumentImageRes10 = null;
        java.lang.Integer drumHelperInstrumentImageRes4 = null;

        // Example: after only setDrumHelper, dirtyFlags is 0x1; 0x1 & 0x5 = 0x1, so images are
        // recomputed, while 0x1 & 0x6 = 0 skips the listener block. After invalidateAll, 0x4
        // passes both tests.
        if ((dirtyFlags & 0x5L) != 0) {



                // Each index from 0 through 16 is requested exactly once and feeds one ImageView;
                // the container gets none. For example, caisseClaire uses index 9 and
                // charlestonPedale index 0. With a null helper, every boxed result stays null.
                if (drumHelper != null) {
                    // read drumHelper.getInstrumentImageRes(5)
                    drumHelperInstrumentImageRes5 = drumHelper.getInstrumentImageRes(5);
                    // read drumHelper.getInstrumentImageRes(15)
                    drumHelperInstrumentImageRes15 = drumHelper.getInstrumentImageRes(15);
                    // read drumHelper.getInstrumentImageRes(7)
                    drumHelperInstrumentImageRes7 = drumHelper.getInstrumentImageRes(7);
                    // read drumHelper.getInstrumentImageRes(13)
                    drumHelperInstrumentImageRes13 = drumHelper.getInstrumentImageRes(13);
                    // read drumHelper.getInstrumentImageRes(1)
                    drumHelperInstrumentImageRes1 = drumHelper.getInstrumentImageRes(1);
                    // read drumHelper.getInstrumentImageRes(3)
                    drumHelperInstrumentImageRes3 = drumHelper.getInstrumentImageRes(3);
                    // read drumHelper.getInstrumentImageRes(11)
                    drumHelperInstrumentImageRes11 = drumHelper.getInstrumentImageRes(11);
                    // read drumHelper.getInstrumentImageRes(6)
                    drumHelperInstrumentImageRes6 = drumHelper.getInstrumentImageRes(6);
                    // read drumHelper.getInstrumentImageRes(16)
                    drumHelperInstrumentImageRes16 = drumHelper.getInstrumentImageRes(16);
                    // read drumHelper.getInstrumentImageRes(8)
                    drumHelperInstrumentImageRes8 = drumHelper.getInstrumentImageRes(8);
                    // read drumHelper.getInstrumentImageRes(0)
                    drumHelperInstrumentImageRes0 = drumHelper.getInstrumentImageRes(0);
                    // read drumHelper.getInstrumentImageRes(12)
                    drumHelperInstrumentImageRes12 = drumHelper.getInstrumentImageRes(12);
                    // read drumHelper.getInstrumentImageRes(14)
                    drumHelperInstrumentImageRes14 = drumHelper.getInstrumentImageRes(14);
                    // read drumHelper.getInstrumentImageRes(9)
                    drumHelperInstrumentImageRes9 = drumHelper.getInstrumentImageRes(9);
                    // read drumHelper.getInstrumentImageRes(2)
                    drumHelperInstrumentImageRes2 = drumHelper.getInstrumentImageRes(2);
                    // read drumHelper.getInstrumentImageRes(10)
                    drumHelperInstrumentImageRes10 = drumHelper.getInstrumentImageRes(10);
                    // read drumHelper.getInstrumentImageRes(4)
                    drumHelperInstrumentImageRes4 = drumHelper.getInstrumentImageRes(4);
                }


                // read safeUnbox(drumHelper.getInstrumentImageRes(5))
                drumHelperInstrumentImageResCymbale3 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes5);
                // read safeUnbox(drumHelper.getInstrumentImageRes(15))
                drumHelperInstrumentImageResCymbale5 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes15);
                // read safeUnbox(drumHelper.getInstrumentImageRes(7))
                drumHelperInstrumentImageResPedaleDroite = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes7);
                // read safeUnbox(drumHelper.getInstrumentImageRes(13))
                drumHelperInstrumentImageResTomBasse1 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes13);
                // read safeUnbox(drumHelper.getInstrumentImageRes(1))
                drumHelperInstrumentImageResCharleston = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes1);
                // read safeUnbox(drumHelper.getInstrumentImageRes(3))
                drumHelperInstrumentImageResCloche = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes3);
                // read safeUnbox(drumHelper.getInstrumentImageRes(11))
                drumHelperInstrumentImageResTom1 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes11);
                // read safeUnbox(drumHelper.getInstrumentImageRes(6))
                drumHelperInstrumentImageResGrosseCaisse = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes6);
                // read safeUnbox(drumHelper.getInstrumentImageRes(16))
                drumHelperInstrumentImageResTomBasse2 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes16);
                // read safeUnbox(drumHelper.getInstrumentImageRes(8))
                drumHelperInstrumentImageResPedaleGauche = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes8);
                // read safeUnbox(drumHelper.getInstrumentImageRes(0))
                drumHelperInstrumentImageResCharlestonPedale = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes0);
                // read safeUnbox(drumHelper.getInstrumentImageRes(12))
                drumHelperInstrumentImageResTom2 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes12);
                // read safeUnbox(drumHelper.getInstrumentImageRes(14))
                drumHelperInstrumentImageResCymbale4 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes14);
                // read safeUnbox(drumHelper.getInstrumentImageRes(9))
                drumHelperInstrumentImageResCaisseClaire = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes9);
                // read safeUnbox(drumHelper.getInstrumentImageRes(2))
                drumHelperInstrumentImageResCymbale1 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes2);
                // read safeUnbox(drumHelper.getInstrumentImageRes(10))
                drumHelperInstrumentImageResTambourin = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes10);
                // read safeUnbox(drumHelper.getInstrumentImageRes(4))
                drumHelperInstrumentImageResCymbale2 = android.databinding.ViewDataBinding.safeUnbox(drumHelperInstrumentImageRes4);
        }
        // Runs for a listener change or for invalidateAll. The same listener instance, possibly
        // null, is handed to each of the seventeen ImageViews through
        // ImageViewBinding.setTouchListener.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageViewBinding.setTouchListener(this.caisseClaire, touchListener);
            ImageViewBinding.setTouchListener(this.charleston, touchListener);
            ImageViewBinding.setTouchListener(this.charlestonPedale, touchListener);
            ImageViewBinding.setTouchListener(this.cloche, touchListener);
            ImageViewBinding.setTouchListener(this.cymbale1, touchListener);
            ImageViewBinding.setTouchListener(this.cymbale2, touchListener);
            ImageViewBinding.setTouchListener(this.cymbale3, touchListener);
            ImageViewBinding.setTouchListener(this.cymbale4, touchListener);
            ImageViewBinding.setTouchListener(this.cymbale5, touchListener);
            ImageViewBinding.setTouchListener(this.grosseCaisse, touchListener);
            ImageViewBinding.setTouchListener(this.pedaleDroite, touchListener);
            ImageViewBinding.setTouchListener(this.pedaleGauche, touchListener);
            ImageViewBinding.setTouchListener(this.tambourin, touchListener);
            ImageViewBinding.setTouchListener(this.tom1, touchListener);
            ImageViewBinding.setTouchListener(this.tom2, touchListener);
            ImageViewBinding.setTouchListener(this.tomBasse1, touchListener);
            ImageViewBinding.setTouchListener(this.tomBasse2, touchListener);
        }
        // Uses the same condition as the lookup block, so the ints used here were filled in this
        // pass. A null helper or a null result from getInstrumentImageRes reaches loadImage as 0,
        // because safeUnbox maps null to 0. The two trailing zero arguments are the same for every
        // view.
        if ((dirtyFlags & 0x5L) != 0) {

            ImageViewBinding.loadImage(this.caisseClaire, drumHelperInstrumentImageResCaisseClaire, 0, 0);
            ImageViewBinding.loadImage(this.charleston, drumHelperInstrumentImageResCharleston, 0, 0);
            ImageViewBinding.loadImage(this.charlestonPedale, drumHelperInstrumentImageResCharlestonPedale, 0, 0);
            ImageViewBinding.loadImage(this.cloche, drumHelperInstrumentImageResCloche, 0, 0);
            ImageViewBinding.loadImage(this.cymbale1, drumHelperInstrumentImageResCymbale1, 0, 0);
            ImageViewBinding.loadImage(this.cymbale2, drumHelperInstrumentImageResCymbale2, 0, 0);
            ImageViewBinding.loadImage(this.cymbale3, drumHelperInstrumentImageResCymbale3, 0, 0);
            ImageViewBinding.loadImage(this.cymbale4, drumHelperInstrumentImageResCymbale4, 0, 0);
            ImageViewBinding.loadImage(this.cymbale5, drumHelperInstrumentImageResCymbale5, 0, 0);
            ImageViewBinding.loadImage(this.grosseCaisse, drumHelperInstrumentImageResGrosseCaisse, 0, 0);
            ImageViewBinding.loadImage(this.pedaleDroite, drumHelperInstrumentImageResPedaleDroite, 0, 0);
            ImageViewBinding.loadImage(this.pedaleGauche, drumHelperInstrumentImageResPedaleGauche, 0, 0);
            ImageViewBinding.loadImage(this.tambourin, drumHelperInstrumentImageResTambourin, 0, 0);
            ImageViewBinding.loadImage(this.tom1, drumHelperInstrumentImageResTom1, 0, 0);
            ImageViewBinding.loadImage(this.tom2, drumHelperInstrumentImageResTom2, 0, 0);
            ImageViewBinding.loadImage(this.tomBasse1, drumHelperInstrumentImageResTomBasse1, 0, 0);
            ImageViewBinding.loadImage(this.tomBasse2, drumHelperInstrumentImageResTomBasse2, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drumHelper
        flag 1 (0x2L): touchListener
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
