/*
 * Holds one value together with flags for local loading, remote loading, refresh loading and an
 * error, and works as a reducer. computeNewState takes a Partial event and returns a new copy with
 * the flags and data updated. Each new instance gets a fresh random payload, so two states with
 * equal fields still differ in payload. toCollection carries the same flags and error into a
 * CollectionState built around a given list.
 */
package com.prilemex.presentation.lib.view

import com.prilemex.common.Container
import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.view.State.Partial
import java.util.UUID

data class DataState<T>(
    override val data: T? = null,
    override val localEnabled: Boolean = false,
    override val localLoading: Boolean = localEnabled,
    override val remoteEnabled: Boolean = false,
    override val remoteLoading: Boolean = remoteEnabled,
    override val refreshLoading: Boolean = false,
    override val error: LocalizedError? = null
) : State<T> {

    /**
     * @property payload is randomly generated at every state creation.
     */
    var payload: UUID = UUID.randomUUID()

    /**
     * A Container counts as empty by its own isEmpty; any other value counts as empty only when it
     * is null.
     */
    override fun isDataEmpty(data: T?): Boolean {
        when (data) {
            is Container -> return data.isEmpty()
        }
        return data == null
    }

    /**
     * The data and payload are not carried over: the given list takes the place of the data.
     */
    fun <X> toCollection(list: List<X>): CollectionState<X> {
        return CollectionState(
            list,
            localEnabled,
            localLoading,
            remoteEnabled,
            remoteLoading,
            refreshLoading,
            error
        )
    }

    /**
     * payload is declared in the body, so copy() runs the constructor again and draws a new UUID;
     * even the no-change branches return a state with a new payload.
     */
    override fun computeNewState(partialState: Partial<T>): DataState<T> {

        return when (partialState) {
            is Partial.RefreshData -> copy(refreshLoading = true, data = null)
            is Partial.LocalLoad -> copy(localLoading = true)
            is Partial.RemoteLoad -> copy(remoteLoading = true)
            is Partial.Reset -> copy(
                localLoading = localEnabled,
                remoteLoading = remoteEnabled,
                error = null,
                data = null,
                refreshLoading = false
            )
            is Partial.Empty -> copy(
                localLoading = false,
                remoteLoading = false,
                refreshLoading = false,
                error = null,
                data = null
            )
            is Partial.LocalSuccess -> when {
                // An empty local result while remote is enabled never replaces the current data.
                // If remote is still loading, the state is left as is; for example, remoteLoading
                // = true and an empty list leaves localLoading true.
                isDataEmpty(partialState.data) -> when (remoteEnabled) {
                    true -> when {
                        !remoteLoading && isDataEmpty(partialState.data) -> copy(localLoading = false)
                        else -> copy()
                    }
                    // With remote disabled nothing else will bring data, so the empty result is
                    // stored and local loading ends.
                    false -> copy(data = partialState.data, localLoading = false)
                }
                else -> copy(data = partialState.data, localLoading = false)
            }
            is Partial.RemoteSuccess -> copy(
                data = if (localEnabled) data else partialState.data,
                localLoading = localLoading && !isDataEmpty(partialState.data),
                remoteLoading = false,
                refreshLoading = false
            )
            is Partial.LocalError -> copy(
                localLoading = false,
                remoteLoading = false,
                data = null,
                error = partialState.localizedError
            )
            is Partial.RemoteError -> when {
                // If a remote error arrives while local loading is still running and there is no
                // data, both loaders are stopped along with the refresh.
                localLoading && dataEmpty -> copy(
                    localLoading = false,
                    remoteLoading = false,
                    refreshLoading = false,
                    error = partialState.localizedError
                )
                else -> copy(
                    remoteLoading = false,
                    refreshLoading = false,
                    error = partialState.localizedError
                )
            }
            else -> copy()
        }
    }
}
