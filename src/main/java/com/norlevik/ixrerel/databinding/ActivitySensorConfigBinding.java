/*
 * Abstract binding for the activity_sensor_config layout with no bindable variables. It only
 * exposes eleven views, handed in by the subclass constructor, as public final fields, so callers
 * reach them without calling findViewById. Inflation and binding to an existing view both go
 * through DataBindingUtil with that layout id and use the default component when none is given.
 */
package com.norlevik.ixrerel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivitySensorConfigBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout LlBtnCancelIgnore;
    @NonNull
    public final android.widget.LinearLayout LlTutoCalibration;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView LottieAnimationViewGiro;
    @NonNull
    public final android.widget.LinearLayout btnCalibration;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout sensorConfigContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout sensorConfigurationGiroscopique;
    @NonNull
    public final android.widget.LinearLayout testr;
    @NonNull
    public final android.widget.TextView txtCancel;
    @NonNull
    public final android.widget.TextView txtGyroInfos;
    @NonNull
    public final android.widget.TextView txtIgnore;
    /**
     * Parameter order is fixed; the subclass passes views cast from specific slots of its bindings
     * array, so reordering here breaks that mapping.
     */
    protected ActivitySensorConfigBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout LlBtnCancelIgnore
        , android.widget.LinearLayout LlTutoCalibration
        , com.airbnb.lottie.LottieAnimationView LottieAnimationViewGiro
        , android.widget.LinearLayout btnCalibration
        , android.widget.LinearLayout container
        , androidx.constraintlayout.widget.ConstraintLayout sensorConfigContainer
        , androidx.constraintlayout.widget.ConstraintLayout sensorConfigurationGiroscopique
        , android.widget.LinearLayout testr
        , android.widget.TextView txtCancel
        , android.widget.TextView txtGyroInfos
        , android.widget.TextView txtIgnore
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LlBtnCancelIgnore = LlBtnCancelIgnore;
        this.LlTutoCalibration = LlTutoCalibration;
        this.LottieAnimationViewGiro = LottieAnimationViewGiro;
        this.btnCalibration = btnCalibration;
        this.container = container;
        this.sensorConfigContainer = sensorConfigContainer;
        this.sensorConfigurationGiroscopique = sensorConfigurationGiroscopique;
        this.testr = testr;
        this.txtCancel = txtCancel;
        this.txtGyroInfos = txtGyroInfos;
        this.txtIgnore = txtIgnore;
    }
    @NonNull
    public static ActivitySensorConfigBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySensorConfigBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters for the inflated view.
        return (ActivitySensorConfigBinding)android.databinding.DataBindingUtil.<ActivitySensorConfigBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_sensor_config, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySensorConfigBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySensorConfigBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no layout parameters come from a container.
        return (ActivitySensorConfigBinding)android.databinding.DataBindingUtil.<ActivitySensorConfigBinding>inflate(inflater, com.norlevik.ixrerel.R.layout.activity_sensor_config, null, false, bindingComponent);
    }
    public static ActivitySensorConfigBinding bind(@NonNull android.view.View view) {
        // Delegates with the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySensorConfigBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for a view inflated from activity_sensor_config.
        return (ActivitySensorConfigBinding)bind(bindingComponent, view, com.norlevik.ixrerel.R.layout.activity_sensor_config);
    }
}
