/*
 * Declares the settings detail layout's binding: a recycler view field, a CollectionModel
 * variable, and static factories that inflate or bind fragment_settings_detail with either a given
 * binding component or the default one. The concrete subclass implements setCollectionModel. The
 * getter returns the protected field, which stays null until it is set.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public abstract class FragmentSettingsDetailBinding extends ViewDataBinding {

    protected FragmentSettingsDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recycler
        ) {
        // localFieldCount comes from the subclass, and the recycler arrives already cast from its
        // binding array.
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;

    public abstract void setCollectionModel(@Nullable com.prilemex.presentation.lib.view_model.CollectionModel CollectionModel);
    @Nullable
    public com.prilemex.presentation.lib.view_model.CollectionModel getCollectionModel() {
        return mCollectionModel;
    }

    /**
     * Bindable gives this field a property id for change notifications; the subclass setter writes
     * it and getCollectionModel reads it.
     */
    @Bindable
    protected com.prilemex.presentation.lib.view_model.CollectionModel mCollectionModel;

    @NonNull
    public static FragmentSettingsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses whatever default component DataBindingUtil currently holds.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the caller adds the returned root view to a
        // container.
        return android.databinding.DataBindingUtil.<FragmentSettingsDetailBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.fragment_settings_detail, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
        // layout parameters.
        return android.databinding.DataBindingUtil.<FragmentSettingsDetailBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.fragment_settings_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentSettingsDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSettingsDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The result is cast to this type, so the view must have been inflated from
        // fragment_settings_detail.
        return (FragmentSettingsDetailBinding)bind(bindingComponent, view, com.norlevik.ixrerel.R.layout.fragment_settings_detail);
    }
}
