/*
 * Binding adapters that set the color of a view's GradientDrawable background from either a color
 * string or a color int.
 */
package com.prilemex.presentation.lib.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;

public class ColorBinding {

    @BindingAdapter("backgroundDrawableColor")
    public static void backgroundDrawableColor(View v, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }

        try {
            int intColor = Color.parseColor(color);
            ((GradientDrawable) v.getBackground()).setColor(intColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindingAdapter("backgroundDrawableColor")
    public static void backgroundDrawableColor(View v, @ColorInt int color) {
        // Zero is treated as "no color" and leaves the background unchanged, so this overload
        // cannot set fully transparent black.
        if (color == 0) {
            return;
        }

        ((GradientDrawable) v.getBackground()).setColor(color);
    }
}
