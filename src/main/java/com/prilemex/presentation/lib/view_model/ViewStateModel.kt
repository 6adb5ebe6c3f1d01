package com.prilemex.presentation.lib.view_model

import com.prilemex.presentation.lib.view.ViewState

/**
 * The state stays null until one is assigned or displayed.
 */
interface ViewStateModel<S : ViewState<*>> {

    var state: S?

    /**
     * Displays the given state.
     * @param notifyChange Indicates if the view calls the *notifyChange* from the [BaseObservable] class to rebind all the views.
     */
    fun displayState(state: S, notifyChange: Boolean)
}
