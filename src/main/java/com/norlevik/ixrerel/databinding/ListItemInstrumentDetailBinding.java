/*
 * Declares the views and bindable values of the list_item_instrument_detail layout: a
 * LinearLayout, an ImageView, an InstrumentModel, and separate listeners for configure and remove
 * clicks. The setters are abstract, so a subclass must store into the protected fields and
 * schedule a rebind; the getters return whatever was last stored. The static inflate and bind
 * methods create an instance for that layout through DataBindingUtil, using its default component
 * when none is given.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.model.InstrumentModel;

public abstract class ListItemInstrumentDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout instrumentLayout;

    @NonNull
    public final ImageView ivInstrument;

    @Bindable
    protected InstrumentModel mInstrumentModel;
    @Bindable
    protected View.OnClickListener mConfigClick;
    @Bindable
    protected View.OnClickListener mRemoveClick;

    /**
     * Both views are located by the subclass before this constructor runs, and localFieldCount
     * sets how many observable slots the binding may register.
     */
    protected ListItemInstrumentDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        LinearLayout instrumentLayout, ImageView ivInstrument
    ) {
        super(bindingComponent, root, localFieldCount);
        this.instrumentLayout = instrumentLayout;
        this.ivInstrument = ivInstrument;
    }
    public abstract void setInstrumentModel(@Nullable InstrumentModel InstrumentModel);
    @Nullable
    public InstrumentModel getInstrumentModel() {
        return mInstrumentModel;
    }

    public abstract void setConfigClick(@Nullable View.OnClickListener configClick);
    @Nullable
    public View.OnClickListener getConfigClick() {
        return mConfigClick;
    }

    public abstract void setRemoveClick(@Nullable View.OnClickListener removeClick);
    @Nullable
    public View.OnClickListener getRemoveClick() {
        return mRemoveClick;
    }

    /**
     * With a parent and attachToRoot false, the parent's layout parameters apply but the row is
     * not added to it; with true, the row is added to root.
     */
    @NonNull
    public static ListItemInstrumentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemInstrumentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemInstrumentDetailBinding>inflate(inflater, R.layout.list_item_instrument_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemInstrumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent layout parameters are applied and the caller must
     * attach the view.
     */
    @NonNull
    public static ListItemInstrumentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemInstrumentDetailBinding>inflate(inflater, R.layout.list_item_instrument_detail, null, false, bindingComponent);
    }
    public static ListItemInstrumentDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from list_item_instrument_detail.
     */
    public static ListItemInstrumentDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemInstrumentDetailBinding)bind(bindingComponent, view, R.layout.list_item_instrument_detail);
    }
}
