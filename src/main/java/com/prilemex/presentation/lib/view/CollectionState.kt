/*
 * Reduces list-loading events into immutable list states. computeNewState chooses a branch by the
 * partial's class and returns a copy with only the touched flags, data and error changed. Besides
 * State's shared partials, it handles this class's own pull, page and load-more partials. Loading
 * flags default to their enabled flags, so a state built with remoteEnabled = true reads as
 * loading until a success or error partial arrives.
 */
package com.prilemex.presentation.lib.view

import com.prilemex.common.PaginedData
import com.prilemex.presentation.lib.error.LocalizedError

/**
 * State of a list; an empty list counts as no data.
 */
data class CollectionState<T>(
    override val data: List<T> = emptyList(),
    override val localEnabled: Boolean = false,
    override val localLoading: Boolean = localEnabled,
    override val remoteEnabled: Boolean = false,
    override val remoteLoading: Boolean = remoteEnabled,
    override val refreshLoading: Boolean = false,
    override val error: LocalizedError? = null
) : State<List<T>> {

    /**
     * A null list and an empty list both count as empty. This value feeds dataEmpty, globalLoading
     * and globalError.
     */
    override fun isDataEmpty(data: List<T>?): Boolean = data.isNullOrEmpty()

    /**
     * Same rules as DataState for the shared partials; pages are appended, a pull replaces the
     * list.
     */
    override fun computeNewState(partialState: State.Partial<List<T>>): CollectionState<T> {
        // The first matching class wins. Any partial not listed falls to else and yields an
        // unchanged copy.
        return when (partialState) {
            is State.Partial.RefreshData -> copy(refreshLoading = true)
            is State.Partial.LocalLoad -> copy(localLoading = true)
            is State.Partial.RemoteLoad, is Partial.LoadMore -> copy(remoteLoading = true)
            is State.Partial.Reset -> copy(localLoading = localEnabled, remoteLoading = remoteEnabled,
                error = null, data = emptyList(), refreshLoading = false)
            is State.Partial.Empty -> copy(localLoading = false, remoteLoading = false,
                refreshLoading = false, error = null, data = emptyList())
            is State.Partial.LocalSuccess -> copy(data = partialState.data, localLoading = false, error = null)
            is State.Partial.RemoteSuccess -> copy(data = partialState.data, remoteLoading = false,
                refreshLoading = false, error = null)
            is Partial.PullSuccess -> copy(data = partialState.data, remoteLoading = false,
                refreshLoading = false, error = null)
            is Partial.PageSuccess -> copy(
                data = if (partialState.page <= 1) partialState.paginedData.data else data + partialState.paginedData.data,
                remoteLoading = false, refreshLoading = false, error = null)
            is State.Partial.LocalError -> copy(localLoading = false, remoteLoading = false,
                error = partialState.localizedError)
            is State.Partial.RemoteError -> copy(localLoading = false, remoteLoading = false,
                refreshLoading = false, error = partialState.localizedError)
            else -> copy()
        }
    }

    /**
     * Extends State.Partial over lists, so these partials go through the same computeNewState.
     */
    interface Partial<T> : State.Partial<List<T>> {
        /**
         * computeNewState reads only data from this partial; totalPages is kept but not used
         * there.
         */
        class PullSuccess<T>(val data: List<T>, val totalPages: Int) : Partial<T> {
            constructor(paginedData: PaginedData<List<T>>) : this(paginedData.data, paginedData.totalPages)
        }
        /**
         * A page of 1 or less replaces the list; a later page appends to it. For example, with
         * data [a, b], page 2 carrying [c] gives [a, b, c], while page 1 carrying [c] gives [c].
         */
        class PageSuccess<T>(val paginedData: PaginedData<List<T>>, val page: Int) : Partial<T>
        /**
         * Only sets remoteLoading; the list stays as it is until a PageSuccess or an error
         * arrives.
         */
        class LoadMore<T> : Partial<T>
    }
}
