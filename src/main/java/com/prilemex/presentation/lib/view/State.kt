package com.prilemex.presentation.lib.view

import com.prilemex.presentation.lib.error.LocalizedError

/**
 * Load state of data that may come from a local and a remote source.
 */
interface State<T> : ViewState<State.Partial<T>> {
    val data: T?
    val localEnabled: Boolean
    val localLoading: Boolean
    val remoteEnabled: Boolean
    val remoteLoading: Boolean
    val refreshLoading: Boolean
    val error: LocalizedError?

    fun isDataEmpty(data: T?): Boolean

    val dataEmpty: Boolean
        get() = isDataEmpty(data)

    val loading: Boolean
        get() = localLoading || remoteLoading || refreshLoading

    /**
     * Loading with nothing to show yet.
     */
    val globalLoading: Boolean
        get() = (localLoading || remoteLoading) && dataEmpty

    /**
     * An error is global only when there is no data to show instead.
     */
    val globalError: LocalizedError?
        get() = if (dataEmpty) error else null

    /**
     * Nothing to show: not loading, no error and no data.
     */
    fun isEmpty(): Boolean = !loading && error == null && dataEmpty

    override fun computeNewState(partialState: Partial<T>): State<T>

    /**
     * Not sealed, so states can add their own partials and reach their else branch.
     */
    interface Partial<T> {
        class RefreshData<T> : Partial<T>
        class LocalLoad<T> : Partial<T>
        class RemoteLoad<T> : Partial<T>
        class Reset<T> : Partial<T>
        class Empty<T> : Partial<T>
        class LocalSuccess<T>(val data: T) : Partial<T>
        class RemoteSuccess<T>(val data: T) : Partial<T>
        class LocalError<T>(val localizedError: LocalizedError) : Partial<T>
        class RemoteError<T>(val localizedError: LocalizedError) : Partial<T>
    }
}
