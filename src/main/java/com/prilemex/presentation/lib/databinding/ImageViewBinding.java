/*
 * Binding adapters that put images into ImageViews. The "image" overloads choose by value type:
 * strings starting with "/" are rerouted to the File overload; other strings, Uris, files, byte
 * arrays and drawable ids go through Glide; Bitmaps and Drawables are set directly. Empty or
 * missing values fall back to the "default" resource and then to "defaultVector". Separate
 * adapters handle circle-cropped images, tinting by selection state and touch listeners, and
 * ImageUtilsKt.changeColor does the tinting.
 */
package com.prilemex.presentation.lib.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.prilemex.presentation.lib.util.ImageUtilsKt;

import java.io.File;

public class ImageViewBinding {

  @BindingAdapter("imageResource")
  public static void loadImageResource(@NonNull ImageView imageView, @DrawableRes int resId) {
    // A zero id leaves the current image in place rather than clearing it.
    if (resId != 0) {
      imageView.setImageResource(resId);
    }
  }

  @BindingAdapter({"imageResource", "color"})
  public static void loadImageResource(
      @NonNull ImageView imageView, @DrawableRes int resId, @ColorRes int color) {
    if (resId != 0) {
      imageView.setImageResource(resId);

      // A zero color clears any earlier tint, so a reused view does not keep the old color. When
      // resId is zero, neither the image nor the tint changes.
      if (color == 0) {
        imageView.clearColorFilter();
      } else {
        ImageUtilsKt.changeColor(imageView, color);
      }
    }
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      final String imageUrl,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    if (TextUtils.isEmpty(imageUrl)) {
      // For example, "default" 5 loads resource 5 through Glide. "default" 0 with "defaultVector"
      // 7 sets 7 directly. If both are zero, the image is left as it is.
      if (placeHolder != 0) {
        loadImage(imageView, placeHolder, placeHolderVector);
      } else {
        loadImageResource(imageView, placeHolderVector);
      }
      return;
    }
    // A leading slash marks an absolute local path. That path is loaded without the center crop
    // and cross-fade applied to remote URLs below.
    if (imageUrl.startsWith("/")) {
      loadImage(imageView, new File(imageUrl), placeHolder, placeHolderVector);
    } else {
      Glide.with(imageView.getContext())
          .load(imageUrl)
          .apply(RequestOptions.centerCropTransform())
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(imageView);
    }
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      Uri uri,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    // The fallback passes "default" as the image and "defaultVector" as its placeholder, so when
    // both are zero the image is cleared.
    if (uri == null) loadImage(imageView, placeHolder, placeHolderVector);
    else
      Glide.with(imageView.getContext())
          .load(uri)
          .into(imageView);
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      File file,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    if (file == null) loadImage(imageView, placeHolder, placeHolderVector);
    else
      Glide.with(imageView.getContext())
          .load(file)
          .into(imageView);
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      byte[] imageBytes,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    // An empty array is handled the same way as null and falls back to the placeholders.
    if (imageBytes != null && imageBytes.length != 0)
      Glide.with(imageView.getContext())
          .load(imageBytes)
          .into(imageView);
    else loadImage(imageView, placeHolder, placeHolderVector);
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      Bitmap imageBitmap,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    if (imageBitmap == null) loadImage(imageView, placeHolder, placeHolderVector);
    else imageView.setImageBitmap(imageBitmap);
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      Drawable imageBitmap,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    if (imageBitmap == null) loadImage(imageView, placeHolder, placeHolderVector);
    else imageView.setImageDrawable(imageBitmap);
  }

  @BindingAdapter(
      value = {"image", "default", "defaultVector"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView,
      @DrawableRes int drawableRes,
      @DrawableRes int placeHolder,
      @DrawableRes int placeHolderVector) {
    // Resources load with both the memory cache and full disk caching enabled. placeHolder is
    // shown only when drawableRes is zero.
    if (drawableRes != 0) {
      Glide.with(imageView.getContext())
          .load(drawableRes)
          .apply(RequestOptions.skipMemoryCacheOf(false))
          .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
          .into(imageView);
    } else {
      if (placeHolder != 0) {
        imageView.setImageResource(placeHolder);
      } else {
        imageView.setImageDrawable(null);
      }
    }
  }

  /**
   * Shared fallback for the image overloads, not bound to any attribute. It loads with Glide's
   * default cache settings and clears the image when both ids are zero.
   */
  public static void loadImage(
      @NonNull ImageView imageView, @DrawableRes int drawableRes, @DrawableRes int placeHolder) {
    if (drawableRes != 0) {
      Glide.with(imageView.getContext())
          .load(drawableRes)
          .into(imageView);
    } else {
      if (placeHolder != 0) {
        imageView.setImageResource(placeHolder);
      } else {
        imageView.setImageDrawable(null);
      }
    }
  }

  @BindingAdapter(
      value = {"imageCircle", "placeHolder"},
      requireAll = false)
  public static void loadImage(
      @NonNull ImageView imageView, final String imageUrl, int placeHolder) {
    // An empty URL sets placeHolder directly; when placeHolder is zero, nothing changes.
    if (TextUtils.isEmpty(imageUrl)) {
      loadImageResource(imageView, placeHolder);
      return;
    }

    RequestManager glide = Glide.with(imageView.getContext());

    RequestBuilder<Drawable> request;
    if (imageUrl.startsWith("/")) {
      // Local files skip both the memory and disk caches, so a file rewritten at the same path is
      // read fresh each time.
      request =
          glide
              .load(new File(imageUrl))
              .apply(RequestOptions.skipMemoryCacheOf(true))
              .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
    } else {
      request = glide.load(imageUrl);
    }

    // The circle crop applies to both sources. The placeholder is shown while loading, but only
    // when it is nonzero.
    request = request.apply(RequestOptions.circleCropTransform());
    if (placeHolder != 0) {
      request = request.apply(RequestOptions.placeholderOf(placeHolder));
    }

    request.into(imageView);
  }

  @BindingAdapter(
      value = {"selected", "selectedColor", "normalColor"},
      requireAll = false)
  public static void changeColor(
      @NonNull ImageView imageView,
      final boolean selected,
      @ColorRes int selectedColor,
      @ColorRes int normalColor) {
    // Because requireAll is false, an unset color arrives as 0 and is passed to changeColor
    // unchanged.
    if (selected) {
      ImageUtilsKt.changeColor(imageView, selectedColor);
    } else {
      ImageUtilsKt.changeColor(imageView, normalColor);
    }
  }

  @BindingAdapter(value = "touchListener")
  public static void setTouchListener(
      @NonNull ImageView imageView, View.OnTouchListener touchListener) {
    // The drawing cache is enabled on every binding, even when the listener is null.
    imageView.setDrawingCacheEnabled(true);
    imageView.setOnTouchListener(touchListener);
  }
}
