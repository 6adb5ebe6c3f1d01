/*
 * Keeps the current view state and turns partial updates into full states that reach the bound
 * view. The first bind seeds the state from the view, and display(partial) folds each update into
 * that stored state. display(vs) pushes the state into a BehaviorSubject. Between start and stop,
 * a subscription delivers those states on the Android main thread to displayNewState. bind must
 * come before any partial update, or computing the new state throws.
 */
package com.prilemex.presentation.lib.presenter

import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor
import com.prilemex.presentation.lib.view.ViewState
import com.prilemex.presentation.lib.view_model.ViewStateModel

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

abstract class StatePresenterImpl<VS : ViewState<PS>, PS>(
        mainThread: PresentationExecutor,
        executor: TaskExecutor,
        errorManager: ErrorManager,
        eventBus: EventBus
) : PresenterImpl<ViewStateModel<VS>>(mainThread, executor, errorManager, eventBus), StatePresenter<VS> {

    private val LOCK = Any()

    @Volatile
    protected var state: VS? = null

    private val statePublisher = BehaviorSubject.create<VS>()
    private var stateDisposable: Disposable? = null


    override fun getStatePublisher(): BehaviorSubject<VS> {
        return statePublisher
    }

    override fun bind(view: ViewStateModel<VS>) {
        super.bind(view)
        // Only the first bind seeds the state; later binds keep the state already computed.
        if (state == null) {
            state = view.state
        }
    }

    override fun start() {
        super.start()
        // If several states arrive within 16 ms of each other, only the last one is shown, and
        // LATEST drops older states when the main thread lags. The subject replays its last value
        // on subscribe, so each start redisplays the latest state.
        stateDisposable = getStatePublisher()
                .subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.LATEST)
                .debounce(16, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The view may be unbound by the time a debounced state arrives, and that
                    // state is then skipped.
                    if (view != null) {
                        displayNewState(it, view!!)
                    }
                }
    }

    open fun displayNewState(newState: VS, view: ViewStateModel<VS>) {
        view.displayState(newState, true)
    }


    open fun display(partialState: PS) {
        display(computeNewState(partialState))
    }


    @Synchronized
    protected fun computeNewState(partialState: PS): VS {
        synchronized(LOCK) {
            val prevState = state ?: throw RuntimeException("null previous state, " +
                    "did you forget to bound presenter/related viewModel to lifeCycle ?")

            // Reading and writing the state under LOCK makes concurrent partial updates build on
            // each other's results instead of on the same old state.
            val newState = prevState.computeNewState(partialState) as VS
            state = newState

            return newState
        }
    }


    fun display(vs: VS) {
        getStatePublisher().onNext(vs)
    }


    override fun stop() {
        super.stop()

        // States sent while stopped stay in the subject, and the newest one is shown on the next
        // start.
        stateDisposable?.dispose()
    }
}
