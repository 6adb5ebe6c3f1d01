/*
 * Abstract binding for the activity_sensors layout: it holds final references to seven views found
 * in that layout and two bindable variables, a click handler and a CollectionModel, whose setters
 * a subclass must implement. The static inflate methods build the view tree from
 * R.layout.activity_sensors through DataBindingUtil and cast the result to this type, while bind
 * attaches to a view tree that already exists. Callers first get an instance from inflate or bind,
 * then pass the handler and model through the setters.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.ixrerel.R;
import com.prilemex.presentation.lib.view_model.CollectionModel;

public abstract class ActivitySensorsBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout LlInfosScan;

  @NonNull
  public final LinearLayout LlScanDevice;

  @NonNull
  public final ConstraintLayout LlSensorsTuto;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgArrayTuto;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtTutoInfos;

  /**
   * Bindable fields are protected so the concrete subclass can write them in its setters; the
   * getters here only read them back and return null until a setter has run.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected CollectionModel mCollectionModel;

  /**
   * localFieldCount is passed up to ViewDataBinding and fixes how many observable variables the
   * subclass may register listeners for.
   */
  protected ActivitySensorsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , LinearLayout LlInfosScan, LinearLayout LlScanDevice, ConstraintLayout LlSensorsTuto,
      LinearLayout container, ImageView imgArrayTuto, RecyclerView recycler, TextView txtTutoInfos
  ) {
    super(bindingComponent, root, localFieldCount);
    this.LlInfosScan = LlInfosScan;
    this.LlScanDevice = LlScanDevice;
    this.LlSensorsTuto = LlSensorsTuto;
    this.container = container;
    this.imgArrayTuto = imgArrayTuto;
    this.recycler = recycler;
    this.txtTutoInfos = txtTutoInfos;
  }

  public abstract void setHandler(@Nullable View.OnClickListener Handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setCollectionModel(@Nullable CollectionModel CollectionModel);

  @Nullable
  public CollectionModel getCollectionModel() {
    return mCollectionModel;
  }

  @NonNull
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; a null root with attachToRoot
   * false gives a detached tree, which is what the two-argument overloads request.
   */
  @NonNull
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySensorsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sensors, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivitySensorsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sensors, null, false, component);
  }

  /**
   * bind does not inflate; it wraps a view already inflated from activity_sensors, using the
   * default component.
   */
  public static ActivitySensorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySensorsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySensorsBinding)bind(component, view, R.layout.activity_sensors);
  }
}
