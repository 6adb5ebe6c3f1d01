/*
 * Declares the typed binding for the main layout. It holds a final reference to each view the
 * layout marks with an id, including the nested binding of an included drums layout. It also keeps
 * three bindable variables: a touch listener, a MainViewModel and a Clicker. Setters for those
 * variables are abstract and the getters only return the stored fields, so values reach the views
 * only through the subclass. Static inflate and bind factories all resolve through DataBindingUtil
 * with R.layout.activity_main and cast the result to this type.
 */
package com.norlevik.ixrerel.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.main.MainViewModel;
import com.prilemex.presentation.lib.event.Clicker;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer ChronoRecTime;

  @NonNull
  public final LinearLayout LlBtnSave;

  @NonNull
  public final LinearLayout LlBtnSensorsCo;

  @NonNull
  public final LinearLayout LlBtnSensorsOff;

  @NonNull
  public final LinearLayout LlBtnSetUp;

  @NonNull
  public final ConstraintLayout LlEndTuto;

  @NonNull
  public final LinearLayout LlMainConfigurationTuto;

  @NonNull
  public final LinearLayout LlMainTuto;

  @NonNull
  public final ConstraintLayout LlSetup;

  @NonNull
  public final LinearLayout LlTutoArray;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView icRec;

  /**
   * Binding of the included layout rather than a plain view; the views of that layout are reached
   * through it.
   */
  @NonNull
  public final IncludeDrumsViewBinding includeDrumsView;

  @NonNull
  public final TextView navLogout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView txtMainInfosTuto;

  @NonNull
  public final TextView txtVersionApp;

  @Bindable
  protected View.OnTouchListener mTouchListener;

  @Bindable
  protected MainViewModel mMainVm;

  @Bindable
  protected Clicker mClicker;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; every view argument
   * is stored unchanged.
   */
  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Chronometer ChronoRecTime, LinearLayout LlBtnSave,
      LinearLayout LlBtnSensorsCo, LinearLayout LlBtnSensorsOff, LinearLayout LlBtnSetUp,
      ConstraintLayout LlEndTuto, LinearLayout LlMainConfigurationTuto, LinearLayout LlMainTuto,
      ConstraintLayout LlSetup, LinearLayout LlTutoArray, LinearLayout container,
      CoordinatorLayout coordinatorLayout, DrawerLayout drawer, ImageView icRec,
      IncludeDrumsViewBinding includeDrumsView, TextView navLogout, NavigationView navView,
      TextView txtMainInfosTuto, TextView txtVersionApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ChronoRecTime = ChronoRecTime;
    this.LlBtnSave = LlBtnSave;
    this.LlBtnSensorsCo = LlBtnSensorsCo;
    this.LlBtnSensorsOff = LlBtnSensorsOff;
    this.LlBtnSetUp = LlBtnSetUp;
    this.LlEndTuto = LlEndTuto;
    this.LlMainConfigurationTuto = LlMainConfigurationTuto;
    this.LlMainTuto = LlMainTuto;
    this.LlSetup = LlSetup;
    this.LlTutoArray = LlTutoArray;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.drawer = drawer;
    this.icRec = icRec;
    this.includeDrumsView = includeDrumsView;
    // Links the included binding to this one, so its rebind requests are passed to this binding;
    // it must follow the field assignment above because it reads that field.
    setContainedBinding(this.includeDrumsView);
    this.navLogout = navLogout;
    this.navView = navView;
    this.txtMainInfosTuto = txtMainInfosTuto;
    this.txtVersionApp = txtVersionApp;
  }

  /**
   * Each setter is abstract; how a value reaches the views is left to the subclass for this
   * layout.
   */
  public abstract void setTouchListener(@Nullable View.OnTouchListener touchListener);

  @Nullable
  public View.OnTouchListener getTouchListener() {
    return mTouchListener;
  }

  public abstract void setMainVm(@Nullable MainViewModel mainVm);

  @Nullable
  public MainViewModel getMainVm() {
    return mMainVm;
  }

  public abstract void setClicker(@Nullable Clicker clicker);

  @Nullable
  public Clicker getClicker() {
    return mClicker;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The layout id decides which binding DataBindingUtil builds; the cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false returns a root view that is not attached to any parent.
    return (ActivityMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_main, null, false, bindingComponent);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return (ActivityMainBinding)bind(bindingComponent, view, R.layout.activity_main);
  }
}
