/*
 * Binding adapters for TextView, EditText and TextInputLayout. They cover the IME done action,
 * password masking, underline and strike-through flags, keyboard focus, hints, text and compound
 * drawables from resources, fonts and an all-caps input filter. Most boolean adapters act only on
 * true and do not undo their effect on false.
 */
package com.prilemex.presentation.lib.databinding;

import android.databinding.BindingAdapter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.annotation.FontRes;
import androidx.annotation.StringRes;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prilemex.presentation.lib.extension.KeyboardUtilsKt;

public class TextViewBinding {

  @BindingAdapter("actionDone")
  public static void bindActionDone(TextView view, final View.OnClickListener clickListener) {
    // With a listener the keyboard shows a Done action; without one it shows Next.
    if (clickListener != null) {

      view.setImeOptions(EditorInfo.IME_ACTION_DONE);
    } else {
      view.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    view.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
              if (clickListener != null) {
                clickListener.onClick(v);
              }
            }
            // Returning false lets TextView's default editor-action handling run after the
            // listener.
            return false;
          }
        });
  }

  @BindingAdapter("password")
  public static void password(TextView textView, Boolean password) {
    // password is unboxed here, so it must not be null.
    if (password) {
      passwordTransform(textView);
    }
  }

  private static void passwordTransform(TextView view) {
    // setTypeface runs after setInputType so the field keeps the default font. The transformation
    // method then masks the characters.
    view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    view.setTypeface(Typeface.DEFAULT);
    view.setTransformationMethod(new PasswordTransformationMethod());
  }

  @BindingAdapter("underline")
  public static void underline(TextView textView, boolean underline) {
    if (underline) {
      underLineTextView(textView);
    }
  }

  private static void underLineTextView(TextView view) {
    // ORing the flag keeps any paint flags already set.
    view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  @BindingAdapter("strike")
  public static void strike(TextView textView, boolean isStrike) {
    if (isStrike) {
      textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
  }

  @BindingAdapter("focus")
  public static void setFocus(EditText editText, boolean status) {
    if (status) {
      // This only shows the keyboard; false does not hide it.
      KeyboardUtilsKt.showKeyboard(editText);
    }
  }

  @BindingAdapter(
      value = {"hint", "hintUpperCase"},
      requireAll = false)
  public static void setHint(
      TextInputLayout view, final String hint, boolean upperCase) {
    // A null hint disables the hint. A later non-null hint enables it again before setting it.
    if (hint == null) {
      view.setHintEnabled(false);
    } else {
      view.setHintEnabled(true);
      // toUpperCase uses the default locale.
      view.setHint(upperCase ? hint.toUpperCase() : hint);
    }
  }

  @BindingAdapter(value = "text")
  public static void setSafeText(TextView textView, @StringRes int value) {
    // A zero id clears the text instead of looking up a resource.
    if (value != 0) {
      textView.setText(value);
    } else {
      textView.setText(null);
    }
  }

  /**
   * Set drawable resource left, right
   *
   * @param textView text view
   * @param drawableLeft drawableLeft
   * @param drawableRight drawableRight
   */
  @BindingAdapter(
      value = {"drawableLeft", "drawableRight"},
      requireAll = false)
  public static void setDrawable(
      TextView textView, int drawableLeft, int drawableRight) {
    // A zero id leaves that side empty, and the top and bottom drawables are always cleared.
    textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, drawableRight, 0);
  }

  @BindingAdapter(
      value = {"drawableLeft", "drawableRight"},
      requireAll = false)
  public static void setDrawable(
      TextView textView, Drawable drawableLeft, Drawable drawableRight) {
    textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
  }

  @BindingAdapter(value = "fontRes")
  public static void setFontRes(TextView textView, @FontRes int fontRes) {
    textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), fontRes));
  }

  @BindingAdapter(value = "allCaps")
  public static void setAllcaps(EditText view, boolean valid) {
    if (!valid) {
      return;
    }
    // AllCaps is appended after the existing filters, so they keep working. For example,
    // [LengthFilter] becomes [LengthFilter, AllCaps]. Each binding with true appends another
    // AllCaps.
    InputFilter[] filters = view.getFilters();
    InputFilter[] newFilters = new InputFilter[filters.length + 1];
    System.arraycopy(filters, 0, newFilters, 0, filters.length);
    InputFilter.AllCaps allCaps = new InputFilter.AllCaps();
    newFilters[filters.length] = allCaps;
    view.setFilters(newFilters);
  }
}
