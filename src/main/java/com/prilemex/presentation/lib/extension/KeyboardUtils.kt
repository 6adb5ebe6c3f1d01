/*
 * Show or hide the soft keyboard through InputMethodManager for a view, or for an activity's
 * focused view if there is one.
 */
package com.prilemex.presentation.lib.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Helper for keyboard utility functions
 */


fun Activity.showKeyboard() {
    currentFocus?.let { it.showKeyboard() }
}


fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}


fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (windowToken != null) imm.hideSoftInputFromWindow(windowToken, 0)
}


fun Activity.hideKeyboard() {
    currentFocus?.let { it.hideKeyboard() }
}

fun EditText.showKeyboard() {
    setOnFocusChangeListener { view, b ->
        if (b) post { view.showKeyboard() }
    }
    // When the posted focus request is granted, the listener posts the show call; setting that
    // listener replaces any earlier focus listener on this EditText.
    post { this.requestFocus() }
    this.setSelection(text.toString().length)
}
