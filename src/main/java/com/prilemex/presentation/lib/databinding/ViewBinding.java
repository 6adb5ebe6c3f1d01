package com.prilemex.presentation.lib.databinding;

import android.databinding.BindingAdapter;
import android.view.View;

public class ViewBinding {

  /**
   * While disabled, touches on the view are consumed and go no further.
   */
  @BindingAdapter("touchEnabled")
  public static void setTouchEnabled(View view, boolean enabled) {
    view.setOnTouchListener(enabled ? null : (v, event) -> true);
  }

  /**
   * Paddings in pixels; relative sets start and end instead of left and right.
   */
  @BindingAdapter(
      value = {"paddingLeft", "paddingTop", "paddingRight", "paddingBottom", "paddingRelative"},
      requireAll = false)
  public static void setPadding(
      View view, float left, float top, float right, float bottom, boolean relative) {
    if (relative) {
      view.setPaddingRelative((int) left, (int) top, (int) right, (int) bottom);
    } else {
      view.setPadding((int) left, (int) top, (int) right, (int) bottom);
    }
  }
}
