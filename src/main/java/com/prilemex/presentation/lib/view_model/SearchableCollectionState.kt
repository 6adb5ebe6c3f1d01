package com.prilemex.presentation.lib.view_model

import com.prilemex.presentation.lib.view.CollectionState
import com.prilemex.presentation.lib.view.State
import com.prilemex.presentation.lib.view.ViewState

/**
 * Holds an unfiltered and a filtered collection state side by side for SearchableCollection.
 * computeNewState sends each partial update to the half it is tagged for, via that
 * CollectionState's own computeNewState, and leaves the other half unchanged. Any other Partial
 * yields an unchanged copy.
 */
data class SearchableCollectionState<T>(val original: CollectionState<T>, val filtered: CollectionState<T>) : ViewState<SearchableCollectionState.Partial<T>> {
    override fun computeNewState(partialState: Partial<T>): SearchableCollectionState<T> {
        return when (partialState) {
            is Partial.Original<T> -> copy(original = original.computeNewState(partialState.partial))
            is Partial.Filtered<T> -> copy(filtered = filtered.computeNewState(partialState.partial))
            else -> copy()
        }
    }

    interface Partial<T> {
        /**
         * Both variants wrap the same kind of list partial; only the class decides which half it
         * updates.
         */
        class Original<T>(val partial: com.prilemex.presentation.lib.view.State.Partial<List<T>>) : Partial<T>
        class Filtered<T>(val partial: com.prilemex.presentation.lib.view.State.Partial<List<T>>) : Partial<T>
    }
}
