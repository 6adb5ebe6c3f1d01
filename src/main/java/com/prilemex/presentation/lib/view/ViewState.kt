/*
 * A view state that folds a partial state of type PS into a new view state.
 */
package com.prilemex.presentation.lib.view

interface ViewState<PS> {
    fun computeNewState(partialState: PS): ViewState<PS>
}
