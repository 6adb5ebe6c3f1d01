/*
 * Gives typed access to the include_empty_state layout, which exposes no view fields and a single
 * bindable EmptyStateModel. The inflate and bind overloads use the default or a given
 * DataBindingComponent and cast the DataBindingUtil or ViewDataBinding result to this type. The
 * setter is abstract and must be supplied by a concrete subclass.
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

import com.norlevik.ixrerel.R;
import com.prilemex.presentation.lib.model.EmptyStateModel;

public abstract class IncludeEmptyStateBinding extends ViewDataBinding {
  /**
   * Holds the last model given to setEmptyStateModel; the getter returns it as is, possibly null.
   */
  @Bindable
  protected EmptyStateModel mEmptyStateModel;

  protected IncludeEmptyStateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEmptyStateModel(@Nullable EmptyStateModel emptyStateModel);

  @Nullable
  public EmptyStateModel getEmptyStateModel() {
    return mEmptyStateModel;
  }

  @NonNull
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on R.layout.include_empty_state being mapped to this binding type.
    return (IncludeEmptyStateBinding)DataBindingUtil.inflate(inflater, R.layout.include_empty_state, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // hierarchy itself.
    return (IncludeEmptyStateBinding)DataBindingUtil.inflate(inflater, R.layout.include_empty_state, null, false, bindingComponent);
  }

  public static IncludeEmptyStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeEmptyStateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeEmptyStateBinding)bind(bindingComponent, view, R.layout.include_empty_state);
  }
}
