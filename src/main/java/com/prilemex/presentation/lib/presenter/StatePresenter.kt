/*
 * Presenter contract whose view is a ViewStateModel of S, plus access to the stream of states.
 */
package com.prilemex.presentation.lib.presenter

import com.prilemex.presentation.lib.view.ViewState
import com.prilemex.presentation.lib.view_model.ViewStateModel

import io.reactivex.subjects.BehaviorSubject

/**
 * Presenter which publishes view states.
 */
interface StatePresenter<S : ViewState<*>> : Presenter<ViewStateModel<S>> {

    /**
     * A BehaviorSubject replays its latest state to each new subscriber.
     */
    fun getStatePublisher(): BehaviorSubject<S>

}
