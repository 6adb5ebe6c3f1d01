package com.prilemex.presentation.lib.databinding;

import android.animation.ObjectAnimator;
import android.databinding.BindingAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationBinding {

  /**
   * Shakes the view sideways each time error turns true.
   */
  @BindingAdapter("shakeError")
  public static void shakeError(View view, boolean error) {
    if (error) {
      ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
          .setDuration(500)
          .start();
    }
  }

  /**
   * Pulses the view's alpha while loading; stops and restores it otherwise.
   */
  @BindingAdapter("pulseLoading")
  public static void pulseLoading(View view, boolean loading) {
    if (loading) {
      Animation pulse = new AlphaAnimation(1f, 0.4f);
      pulse.setDuration(600);
      pulse.setRepeatMode(Animation.REVERSE);
      pulse.setRepeatCount(Animation.INFINITE);
      view.startAnimation(pulse);
    } else {
      view.clearAnimation();
    }
  }

  /**
   * Fades the view in when it becomes visible. When hidden, invisible keeps its space (INVISIBLE
   * instead of the visibility already set).
   */
  @BindingAdapter(value = {"fadeVisible", "fadeDuration", "fadeInvisible"}, requireAll = false)
  public static void fade(View view, boolean visible, int duration, boolean invisible) {
    if (visible) {
      if (invisible) {
        view.setVisibility(View.VISIBLE);
      }
      view.setAlpha(0f);
      view.animate().alpha(1f).setDuration(duration).start();
    } else if (invisible) {
      view.setVisibility(View.INVISIBLE);
    }
  }
}
