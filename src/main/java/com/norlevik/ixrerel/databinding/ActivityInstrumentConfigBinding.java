/*
 * Declares the typed binding for the instrument configuration layout. It keeps a final reference
 * to each view the layout marks with an id and stores the InstrumentConfigViewModel variable,
 * which a subclass fills in. It also offers static inflate and bind factories. Every factory ends
 * in DataBindingUtil with R.layout.activity_instrument_config and casts the result to this type.
 * The subclass picked for that layout supplies the setter and pushes view-model values into the
 * views.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel;

public abstract class ActivityInstrumentConfigBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LlTutoConfiguration;

  @NonNull
  public final ConstraintLayout VideoLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgArrayTuto;

  @NonNull
  public final ImageView imgBackTuto;

  @NonNull
  public final LinearLayout instrumentLayout;

  @NonNull
  public final ImageView ivInstrument;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView txtHandFeet;

  @NonNull
  public final TextView txtTutoConfig;

  @NonNull
  public final VideoView videoTuto;

  /**
   * Protected so the subclass setter can write it; the getter below only returns it, and it is
   * null until a view model is set.
   */
  @Bindable
  protected InstrumentConfigViewModel mInstrumentConfigVm;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the view arguments
   * arrive already resolved from the inflated tree and are stored as they are.
   */
  protected ActivityInstrumentConfigBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout LlTutoConfiguration, ConstraintLayout VideoLayout,
      LinearLayout container, ImageView imgArrayTuto, ImageView imgBackTuto,
      LinearLayout instrumentLayout, ImageView ivInstrument, TextView textTimer,
      TextView txtHandFeet, TextView txtTutoConfig, VideoView videoTuto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LlTutoConfiguration = LlTutoConfiguration;
    this.VideoLayout = VideoLayout;
    this.container = container;
    this.imgArrayTuto = imgArrayTuto;
    this.imgBackTuto = imgBackTuto;
    this.instrumentLayout = instrumentLayout;
    this.ivInstrument = ivInstrument;
    this.textTimer = textTimer;
    this.txtHandFeet = txtHandFeet;
    this.txtTutoConfig = txtTutoConfig;
    this.videoTuto = videoTuto;
  }

  public abstract void setInstrumentConfigVm(@Nullable InstrumentConfigViewModel instrumentConfigVm);

  @Nullable
  public InstrumentConfigViewModel getInstrumentConfigVm() {
    return mInstrumentConfigVm;
  }

  @NonNull
  public static ActivityInstrumentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument fall back to the default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInstrumentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil returns the base ViewDataBinding; the layout id decides which binding is
    // built, and the cast narrows it to this type.
    return (ActivityInstrumentConfigBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_instrument_config, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityInstrumentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInstrumentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is not attached anywhere.
    return (ActivityInstrumentConfigBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_instrument_config, null, false, bindingComponent);
  }

  public static ActivityInstrumentConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityInstrumentConfigBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view tree that is already inflated from this layout instead of inflating a new one.
    return (ActivityInstrumentConfigBinding)bind(bindingComponent, view, R.layout.activity_instrument_config);
  }
}
