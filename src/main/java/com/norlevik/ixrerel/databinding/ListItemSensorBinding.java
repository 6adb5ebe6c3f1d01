/*
 * Typed handle for the sensor list row. It holds the bindable sensor model and the config and role
 * click handlers, leaves their setters to the subclass, and wraps the platform binding helpers for
 * the list_item_sensor layout. Overloads without a component use DataBindingUtil's default one,
 * and every inflate path ends in DataBindingUtil.inflate with this layout.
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
import com.norlevik.ixrerel.model.SensorModel;

public abstract class ListItemSensorBinding extends ViewDataBinding {
  /**
   * Written by the subclass setters; the getters below return them as stored, and they are null
   * until set.
   */
  @Bindable
  protected SensorModel mSensorModel;
  @Bindable
  protected View.OnClickListener mConfigClick;
  @Bindable
  protected View.OnClickListener mRoleClick;

  /**
   * _localFieldCount is how many observable objects the subclass tracks.
   */
  protected ListItemSensorBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSensorModel(@Nullable SensorModel sensorModel);

  @Nullable
  public SensorModel getSensorModel() {
    return mSensorModel;
  }

  public abstract void setConfigClick(@Nullable View.OnClickListener configClick);

  @Nullable
  public View.OnClickListener getConfigClick() {
    return mConfigClick;
  }

  public abstract void setRoleClick(@Nullable View.OnClickListener roleClick);

  @Nullable
  public View.OnClickListener getRoleClick() {
    return mRoleClick;
  }

  @NonNull
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ListItemSensorBinding>inflate(inflater, R.layout.list_item_sensor, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the row is returned unattached.
    return DataBindingUtil.<ListItemSensorBinding>inflate(inflater, R.layout.list_item_sensor, null, false, bindingComponent);
  }

  public static ListItemSensorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemSensorBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if the view is bound to a binding of another type.
    return (ListItemSensorBinding)bind(bindingComponent, view, R.layout.list_item_sensor);
  }
}
