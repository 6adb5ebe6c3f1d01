package com.prilemex.presentation.lib.view

import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.event.ResultEvent
import com.prilemex.presentation.lib.presenter.StatePresenterImpl
import kotlin.jvm.JvmOverloads

/**
 * Helper to execute asynchronous tasks updating
 * the `ActionPartial` of the state.
 *
 * Requires the `ViewState` to have an `ActionState` property.
 */
class ActionStateHelper<PS : Any>(
        internal val presenter: StatePresenterImpl<*, PS>,
        private val partialStateDispatcher: (ActionState.Partial) -> PS,
        private val errorCallback: ErrorCallback? = null
) {
    /**
     * Shared by all three execute overloads, so one helper runs one action at a time. Calls made
     * while it is true are dropped, not queued.
     */
    var requesting = false


    /**
     * Execute any synchronous task asynchronously
     * managing the loading state and the error response.
     *
     * For example the way to use this can be sending data to a server, login etc, data persistence etc.
     * This uses post events so for triggering events from one feature presenter to another this should be used.
     *
     * This implementation will be the same (doing nothing in case that there's already an process in progress).
     */
    @JvmOverloads
    fun <T> executeAndPost(
            executable: () -> T?,
            resultTransformer: (Result<T>) -> ResultEvent,
            errorTransformer: ((Throwable) -> LocalizedError)? = null
    ) {
        // Checked and set before async, so a second call made before the block starts is also
        // dropped.
        if (requesting) return
        requesting = true

        presenter.async {
            dispatchStateChange(ActionState.Partial.Execute())
            try {
                val result = executable.invoke()
                // Cleared before the result is posted, so a handler of the result event can start
                // a new action on this helper.
                requesting = false
                presenter.post(resultTransformer(Result(
                        data = result,
                        error = null
                )))
                dispatchStateChange(ActionState.Partial.Success())
            } catch (exception: Exception) {
                requesting = false
                // A per-call errorTransformer takes precedence over presenter.getError.
                val error = errorTransformer?.invoke(exception) ?: presenter.getError(exception)
                // On failure the state is dispatched before the event is posted, the reverse of
                // the success path.
                dispatchStateChange(ActionState.Partial.Failure(error))
                presenter.post(resultTransformer(Result(
                        data = null,
                        error = error
                )))
            }
        }
    }

    /**
     *  Execute any synchronous task asynchronously
     *  managing the loading state and the error response.
     *
     *  Will display the result on the Callback specified.
     *  So, display effects should be used to handle the callback.
     *  This implementation does nothing if the process is already in progress
     *
     */
    @JvmOverloads
    fun <T> execute(
            executable: () -> T?,
            onSuccess: ((T?) -> Unit)? = null,
            successToken: String,
            onError: ((LocalizedError) -> Unit)? = null,
            errorTransformer: ((Throwable) -> LocalizedError)? = null
    ) {
        if (requesting) return
        requesting = true

        presenter.async {
            dispatchStateChange(ActionState.Partial.Execute())
            try {
                val result = executable.invoke()
                // Cleared before onSuccess runs, so the success handler can start another action.
                requesting = false

                // onSuccess goes through presenter.display with successToken rather than being
                // called directly. A null onSuccess skips it.
                onSuccess?.let { s ->
                    presenter.display({ s(result) }, successToken)
                }
                dispatchStateChange(ActionState.Partial.Success())
            } catch (exception: Exception) {
                requesting = false
                val error = errorTransformer?.invoke(exception) ?: presenter.getError(exception)
                dispatchStateChange(ActionState.Partial.Failure(error))
                // Unlike onSuccess, onError is called directly, not through presenter.display.
                onError?.invoke(error)
            }
        }
    }


    /**
     * Async execution with success callback.
     * The action state will be updated managing the error state.
     */
    fun <T> execute(
            executable: () -> T,
            callback: ActionState.Callback<in T>
    ) {
        if (requesting) return
        requesting = true

        presenter.async {
            dispatchStateChange(ActionState.Partial.Execute())
            try {
                val result = executable.invoke()
                requesting = false
                callback.onSuccess(result)
                dispatchStateChange(ActionState.Partial.Success())
            } catch (exception: Exception) {
                requesting = false
                // This overload ignores per-call transformers and uses the constructor's
                // errorCallback, then presenter.getError.
                val error = errorCallback?.onError(exception) ?: presenter.getError(exception)
                dispatchStateChange(ActionState.Partial.Failure(error))
                callback.onFailure(error)
            }
        }
    }


    /**
     * Will dispatch Partials of the ActionState.
     */
    internal fun dispatchStateChange(partialState: ActionState.Partial) {
        // Wraps the action partial into the view's own partial type PS before displaying it.
        val state = partialStateDispatcher(partialState)
        presenter.display(state)
    }

    /**
     * Error callback that transform the provided exception
     * into our `LocalizedError`.
     */
    interface ErrorCallback {
        /**
         * An exception occurred and should provide a localized error to be shown to the user.
         */
        fun onError(throwable: Throwable): LocalizedError
    }

    /**
     * Result of an executed action.
     */
    data class Result<T>(
            val data: T?,
            val error: LocalizedError?
    ) {
        /**
         * Depends only on data: a task that returns null counts as unsuccessful even when error is
         * null.
         */
        val isSuccessful = data != null
    }
}
