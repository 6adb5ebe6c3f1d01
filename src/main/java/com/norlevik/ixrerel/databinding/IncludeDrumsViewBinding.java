/*
 * Gives typed access to the include_drums_view layout: it holds seventeen ImageView references and
 * one FrameLayout container, plus two bindable variables, a touch listener and a DrumHelper. Every
 * static inflate and bind overload ends in a DataBindingUtil or ViewDataBinding call with
 * R.layout.include_drums_view and casts the result to this type. The setters are abstract:
 * IncludeDrumsViewBindingImpl stores each value, marks it dirty and requests a rebind. The getters
 * here just return the stored field.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlevik.ixrerel.R;
import com.norlevik.ixrerel.ui.sensors.DrumHelper;

public abstract class IncludeDrumsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView caisseClaire;

  @NonNull
  public final ImageView charleston;

  @NonNull
  public final ImageView charlestonPedale;

  @NonNull
  public final ImageView cloche;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView cymbale1;

  @NonNull
  public final ImageView cymbale2;

  @NonNull
  public final ImageView cymbale3;

  @NonNull
  public final ImageView cymbale4;

  @NonNull
  public final ImageView cymbale5;

  @NonNull
  public final ImageView grosseCaisse;

  @NonNull
  public final ImageView pedaleDroite;

  @NonNull
  public final ImageView pedaleGauche;

  @NonNull
  public final ImageView tambourin;

  @NonNull
  public final ImageView tom1;

  @NonNull
  public final ImageView tom2;

  @NonNull
  public final ImageView tomBasse1;

  @NonNull
  public final ImageView tomBasse2;

  /**
   * Last listener passed to setTouchListener. The subclass reads it when rebinding and hands the
   * same instance to every instrument ImageView.
   */
  @Bindable
  protected View.OnTouchListener mTouchListener;

  /**
   * Last helper passed to setDrumHelper. Null is allowed, and it makes every instrument image
   * resolve to resource id 0 when bindings run.
   */
  @Bindable
  protected DrumHelper mDrumHelper;

  /**
   * Receives views the caller has already located and keeps them in final fields, so each
   * reference is fixed for the binding's lifetime. The view arguments are matched by position, so
   * the caller must pass them in the order of this parameter list.
   */
  protected IncludeDrumsViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView caisseClaire, ImageView charleston,
      ImageView charlestonPedale, ImageView cloche, FrameLayout container, ImageView cymbale1,
      ImageView cymbale2, ImageView cymbale3, ImageView cymbale4, ImageView cymbale5,
      ImageView grosseCaisse, ImageView pedaleDroite, ImageView pedaleGauche, ImageView tambourin,
      ImageView tom1, ImageView tom2, ImageView tomBasse1, ImageView tomBasse2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caisseClaire = caisseClaire;
    this.charleston = charleston;
    this.charlestonPedale = charlestonPedale;
    this.cloche = cloche;
    this.container = container;
    this.cymbale1 = cymbale1;
    this.cymbale2 = cymbale2;
    this.cymbale3 = cymbale3;
    this.cymbale4 = cymbale4;
    this.cymbale5 = cymbale5;
    this.grosseCaisse = grosseCaisse;
    this.pedaleDroite = pedaleDroite;
    this.pedaleGauche = pedaleGauche;
    this.tambourin = tambourin;
    this.tom1 = tom1;
    this.tom2 = tom2;
    this.tomBasse1 = tomBasse1;
    this.tomBasse2 = tomBasse2;
  }

  public abstract void setTouchListener(@Nullable View.OnTouchListener touchListener);

  @Nullable
  public View.OnTouchListener getTouchListener() {
    return mTouchListener;
  }

  public abstract void setDrumHelper(@Nullable DrumHelper drumHelper);

  @Nullable
  public DrumHelper getDrumHelper() {
    return mDrumHelper;
  }

  @NonNull
  public static IncludeDrumsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeDrumsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes DataBindingUtil maps R.layout.include_drums_view to this binding type.
    // attachToRoot decides whether the inflated tree is added to root.
    return (IncludeDrumsViewBinding)DataBindingUtil.inflate(inflater, R.layout.include_drums_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeDrumsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeDrumsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (IncludeDrumsViewBinding)DataBindingUtil.inflate(inflater, R.layout.include_drums_view, null, false, bindingComponent);
  }

  public static IncludeDrumsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeDrumsViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from include_drums_view instead of inflating a new one.
    return (IncludeDrumsViewBinding)bind(bindingComponent, view, R.layout.include_drums_view);
  }
}
