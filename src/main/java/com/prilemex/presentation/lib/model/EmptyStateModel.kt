/*
 * Turns a collection or data state into the title, message, action label and image that an
 * empty-state view shows, then notifies data-binding observers. Each from() call takes one of
 * three branches: a global error goes to showError, an empty state uses the resource ids stored by
 * setEmptyModel, and anything else clears the fields so isVisible() returns false. Subclasses
 * supply the image for each ErrorType. A retry tap clears the fields and is then passed to the
 * listener given to setRetryListener.
 */
package com.prilemex.presentation.lib.model

import android.content.res.Resources
import android.databinding.BaseObservable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import android.view.View

import com.prilemex.common.exception.ResponseException
import com.prilemex.presentation.lib.R
import com.prilemex.presentation.lib.error.ErrorType
import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.util.ResourceUtils
import com.prilemex.presentation.lib.view.CollectionState
import com.prilemex.presentation.lib.view.DataState

import java.net.HttpURLConnection

/**
 * Empty state model that can be associated with an empty state view.
 */
abstract class EmptyStateModel : BaseObservable, RetryListener {

    private val resources: Resources
    /**
     * Holds the last error shown; clear() does not reset it.
     */
    var error: LocalizedError? = null
    var type: Int = 0
    var title: String? = null
    var message: String? = null
    var action: String? = null

    var image: Int = 0

    /**
     * Resource ids stored by setEmptyModel, where 0 means unset and falls back to the generic
     * empty-state strings.
     */
    private var emptyIcon: Int = 0
    private var emptyTitle: Int = 0
    private var emptyMessage: Int = 0
    private var emptyAction: Int = 0

    private var retryListener: RetryListener? = null

    constructor(resources: Resources): super() {
        this.resources = resources
    }

    /**
     * Also resets the action label to the retry string.
     */
    open fun setEmptyModel(@StringRes emptyTitle: Int,
                           @StringRes emptyMessage: Int) {
        // Keeps the currently configured icon
        setEmptyModel(emptyTitle, emptyMessage, this.emptyIcon, R.string.action_retry)
    }

    open fun setEmptyModel(@StringRes emptyTitle: Int,
                           @StringRes emptyMessage: Int,
                           @DrawableRes emptyIcon: Int) {
        setEmptyModel(emptyTitle, emptyMessage, emptyIcon, R.string.action_retry)
    }

    /**
     * Only stores the ids, so nothing is resolved or shown until a later from() call reaches
     * showEmptyState.
     */
    open fun setEmptyModel(@StringRes emptyTitle: Int,
                           @StringRes emptyMessage: Int,
                           @DrawableRes emptyIcon: Int,
                           @StringRes emptyAction: Int) {

        this.emptyTitle = emptyTitle
        this.emptyMessage = emptyMessage
        this.emptyIcon = emptyIcon
        this.emptyAction = emptyAction

    }

    fun setRetryListener(retryListener: RetryListener) {
        this.retryListener = retryListener
    }

    /**
     * Depends on message alone: clear() sets it to null, while both showError and showEmptyState
     * set it.
     */
    fun isVisible(): Boolean {
        return message != null
    }

    fun from(collectionState: CollectionState<*>) {
        from(collectionState, true)
    }

    /**
     * Passing false lets a caller apply several updates and call notifyChange once.
     */
    fun from(collectionState: CollectionState<*>, notifyChange: Boolean) {
        if (collectionState.globalError != null) {
            showError(collectionState.globalError!!)
        } else if (collectionState.isEmpty()) {
            showEmptyState()
        } else {
            clear()
        }

        if (notifyChange) {
            notifyChange()
        }

    }

    fun from(state: DataState<*>) {
        from(state, true)
    }

    fun from(dataState: DataState<*>, notifyChange: Boolean) {
        if (dataState.globalError != null) {
            showError(dataState.globalError!!)
        } else if (dataState.isEmpty()) {
            showEmptyState()
        } else {
            clear()
        }

        if (notifyChange) {
            notifyChange()
        }
    }

    private fun clear() {
        title = null
        message = null
        action = null
        image = 0
    }

    private fun showError(localizedError: LocalizedError) {
        this.error = localizedError

        when (localizedError.errorType) {
            ErrorType.ERROR_SERVER -> {
                // Any other throwable gives code 0, which is below 400 and so maps to the generic
                // server title and message.
                val httpCode = if (localizedError.throwable is ResponseException) {
                    (localizedError.throwable as ResponseException).httpCode
                } else {
                    0
                }
                this.title = getHttpErrorTitle(httpCode)
                this.message = getHttpErrorMessage(httpCode)
            }
            else -> {
                this.message = localizedError.message
                this.title = getString(R.string.error_unknown_title)
            }
        }

        // Both error branches share the subclass image and the retry label.
        image = getImage(localizedError.errorType)
        action = getString(R.string.action_retry)
    }

    protected abstract fun getImage(errorType: ErrorType): Int

    private fun showEmptyState() {
        title = getString(emptyTitle, R.string.error_empty_state_title)
        message = getString(emptyMessage, R.string.error_empty_state_msg)
        action = getString(emptyAction, R.string.action_retry)
        image = emptyIcon
    }

    private fun getHttpErrorTitle(httpCode: Int): String? {

        if (httpCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            return resources.getString(R.string.error_server_generic_title)
        }

        // For example, code 404 builds "error_server_404_title". If the lookup yields 0, getString
        // falls back to the generic title.
        val titleKey = "error_server_" + httpCode + "_title"
        val titleRes = ResourceUtils.getResId(titleKey, R.string::class.java)
        return getString(titleRes, R.string.error_server_generic_title)
    }

    private fun getHttpErrorMessage(httpCode: Int): String? {

        if (httpCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            return resources.getString(R.string.error_server_generic_msg)
        }

        val msgKey = "error_server_" + httpCode + "_msg"
        val msgRes = ResourceUtils.getResId(msgKey, R.string::class.java)

        return getString(msgRes, R.string.error_server_generic_msg)
    }

    protected fun getString(res: Int): String? {
        return getString(res, 0)
    }

    /**
     * An id of 0 means unset and falls back to defaultRes. If that is also 0 the result is null,
     * so getString(0) returns null.
     */
    protected fun getString(res: Int, defaultRes: Int): String? {
        if (res == 0) {
            return if (defaultRes == 0) {
                null
            }  else {
                resources.getString(defaultRes)
            }
        } else {
            return resources.getString(res)
        }
    }

    /**
     * Does nothing until a listener is set. It clears the fields and notifies observers first, so
     * the empty state hides before the retry runs.
     */
    override fun onRetry(view: View, error: LocalizedError?) {
        retryListener?.let {
            clear()
            notifyChange()
            retryListener?.onRetry(view, error)
        }
    }
}
