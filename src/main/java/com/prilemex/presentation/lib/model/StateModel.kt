/*
 * Keeps the latest DataState and copies its non-null data into the held value without a separate
 * notification, then notifies observers once.
 */
package com.prilemex.presentation.lib.model

import com.prilemex.presentation.lib.view.DataState
import com.prilemex.presentation.lib.view_model.ViewStateModel

open class StateModel<T>
    : Model<T>(), ViewStateModel<DataState<T>> {

    override var state: DataState<T>? = DataState()

    fun displayState(state: DataState<T>) {
        displayState(state, true)
    }

    override fun displayState(state: DataState<T>, notifyChange: Boolean) {
        this.state = state
        val data = state.data
        // Null data leaves the previous value in place.
        if (data != null) {
            set(data, false)
        }
        if (notifyChange) notifyChange()
    }
}
