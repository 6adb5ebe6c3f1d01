package com.prilemex.presentation.lib.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows long toasts from the application context, so no activity is needed.
 */
class ToastManager(private val context: Context) {

    fun longToast(@StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun longToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
