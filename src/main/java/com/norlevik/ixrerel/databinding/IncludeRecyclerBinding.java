/*
 * Declares the views and bindable values of the include_recycler layout: a RecyclerView, a proxy
 * for the error-state ViewStub, a CollectionModel, a bottom padding and a divider Drawable. The
 * setters are abstract, so a subclass must store into the protected fields and schedule a rebind;
 * the getters only read those fields back. The static inflate and bind methods create or attach an
 * instance for that layout through DataBindingUtil.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.ixrerel.R;
import com.prilemex.presentation.lib.view_model.CollectionModel;

public abstract class IncludeRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ViewStubProxy stubIncludeErrorState;

    @Bindable
    protected CollectionModel mCollectionModel;
    @Bindable
    protected float mPaddingBottom;
    @Bindable
    protected Drawable mDivider;

    /**
     * localFieldCount is the number of observable slots the subclass registers listeners in. The
     * views arrive already located by the subclass constructor.
     */
    protected IncludeRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        RecyclerView recycler, ViewStubProxy stubIncludeErrorState
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.stubIncludeErrorState = stubIncludeErrorState;
    }
    public abstract void setCollectionModel(@Nullable CollectionModel CollectionModel);
    @Nullable
    public CollectionModel getCollectionModel() {
        return mCollectionModel;
    }

    public abstract void setPaddingBottom(float paddingBottom);
    public float getPaddingBottom() {
        return mPaddingBottom;
    }

    public abstract void setDivider(@Nullable Drawable divider);
    @Nullable
    public Drawable getDivider() {
        return mDivider;
    }

    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeRecyclerBinding>inflate(inflater, R.layout.include_recycler, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so parent layout parameters are not applied
     * and the caller adds the root view itself.
     */
    @NonNull
    public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeRecyclerBinding>inflate(inflater, R.layout.include_recycler, null, false, bindingComponent);
    }
    public static IncludeRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view that already exists. The cast assumes that view was inflated from
     * include_recycler.
     */
    public static IncludeRecyclerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (IncludeRecyclerBinding)bind(bindingComponent, view, R.layout.include_recycler);
    }
}
