/*
 * Empty-state model that picks drawables for the app: the two-argument setter always attaches the
 * default image, and getImage maps error types to connectivity or server illustrations.
 */
package com.norlevik.ixrerel.ui

import android.content.res.Resources
import androidx.annotation.StringRes
import com.norlevik.ixrerel.R
import com.prilemex.presentation.lib.error.ErrorType
import com.prilemex.presentation.lib.model.EmptyStateModel
import javax.inject.Inject

class EmptyStateModelImpl
@Inject
constructor(val resources: Resources) : EmptyStateModel(resources) {

    init {
        // Starts with title and message resource ids of 0, routed through the override below so
        // the default drawable is set too.
        setEmptyModel(0, 0)
    }

    override fun setEmptyModel(@StringRes emptyTitle: Int, @StringRes emptyMessage: Int) {
        setEmptyModel(emptyTitle, emptyMessage, R.drawable.ic_empty_state_default)
    }

    override fun getImage(errorType: ErrorType): Int {
        return when (errorType) {
            ErrorType.ERROR_NOT_CONNECTED, ErrorType.ERROR_NETWORK ->
            R.drawable.ic_empty_state_connectivity_off
            ErrorType.ERROR_TIME_OUT ->
                R.drawable.ic_empty_state_connectivity_bad
            ErrorType.ERROR_SERVER ->
                R.drawable.ic_empty_state_network_issue
            else -> R.drawable.ic_empty_state_default
        }
    }
}
