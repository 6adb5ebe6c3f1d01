/*
 * Typed handle for the list_item_spinner layout, which has nothing to bind. It only offers inflate
 * and bind entry points, and all of them route to DataBindingUtil with this layout id.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.ixrerel.R;

/**
 * The layout declares no variables and no view ids.
 */
public abstract class ListItemSpinnerBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable objects the subclass tracks.
   */
  protected ListItemSpinnerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component when none is passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only lends layout parameters and the view is not added to it.
    return DataBindingUtil.<ListItemSpinnerBinding>inflate(inflater, R.layout.list_item_spinner, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The parent is null, so the view comes back unattached.
    return DataBindingUtil.<ListItemSpinnerBinding>inflate(inflater, R.layout.list_item_spinner, null, false, bindingComponent);
  }

  public static ListItemSpinnerBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemSpinnerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if the view holds a binding of another type.
    return (ListItemSpinnerBinding)bind(bindingComponent, view, R.layout.list_item_spinner);
  }
}
