/*
 * Abstract binding for activity_settings that keeps final references to five views and four
 * bindable variables: two click listeners, a touch listener and a SettingsViewModel. Each variable
 * has a protected field written by a subclass setter and a public getter that returns null until
 * that setter runs. inflate builds the tree from R.layout.activity_settings through
 * DataBindingUtil with the default or a given component, and bind wraps a tree that is already
 * inflated.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.settings.SettingsViewModel;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.ImageView ImgCaisseClaire;

  @NonNull
  public final ConstraintLayout LlTutoBackToEnd;

  @NonNull
  public final ConstraintLayout LlTutoSettings;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView txtTutoInfos;

  /**
   * The detail handler, helper and touch listener fields are plain references; only the view model
   * is observed for changes by the subclass.
   */
  @Bindable
  protected View.OnClickListener mDetailHandler;

  @Bindable
  protected View.OnClickListener mHelper;

  @Bindable
  protected SettingsViewModel mSettingsVm;

  @Bindable
  protected View.OnTouchListener mTouchListener;

  /**
   * Passes localFieldCount to ViewDataBinding before storing the view references; the subclass
   * passes 1 here, for the view model.
   */
  protected ActivitySettingsBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, android.widget.ImageView ImgCaisseClaire,
      ConstraintLayout LlTutoBackToEnd, ConstraintLayout LlTutoSettings, LinearLayout container,
      TextView txtTutoInfos) {
    super(bindingComponent, root, localFieldCount);
    this.ImgCaisseClaire = ImgCaisseClaire;
    this.LlTutoBackToEnd = LlTutoBackToEnd;
    this.LlTutoSettings = LlTutoSettings;
    this.container = container;
    this.txtTutoInfos = txtTutoInfos;
  }

  public abstract void setDetailHandler(@Nullable View.OnClickListener DetailHandler);

  @Nullable
  public View.OnClickListener getDetailHandler() {
    return mDetailHandler;
  }

  public abstract void setHelper(@Nullable View.OnClickListener Helper);

  @Nullable
  public View.OnClickListener getHelper() {
    return mHelper;
  }

  public abstract void setSettingsVm(@Nullable SettingsViewModel SettingsVm);

  @Nullable
  public SettingsViewModel getSettingsVm() {
    return mSettingsVm;
  }

  /**
   * The touch listener is applied to no view of this class directly; the subclass forwards it to
   * the included drums binding.
   */
  public abstract void setTouchListener(@Nullable View.OnTouchListener TouchListener);

  @Nullable
  public View.OnTouchListener getTouchListener() {
    return mTouchListener;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot false yields a detached tree; the two-argument overloads request
   * exactly that.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySettingsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivitySettingsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not inflate; it reuses the given view tree and looks up the binding for
   * R.layout.activity_settings.
   */
  public static ActivitySettingsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
