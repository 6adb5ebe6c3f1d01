/*
 * Callback for retry taps. It gets the view and a possibly null error.
 */
package com.prilemex.presentation.lib.model

import android.view.View

import com.prilemex.presentation.lib.error.LocalizedError

interface RetryListener {
    fun onRetry(view: View, error: LocalizedError?)
}
