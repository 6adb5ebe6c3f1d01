package com.prilemex.presentation.lib.view_model

import android.databinding.BaseObservable
import android.os.Bundle
import com.prilemex.presentation.lib.LifeCycle
import com.prilemex.presentation.lib.LifeCycleDelegate
import com.prilemex.presentation.lib.extension.observe
import com.prilemex.presentation.lib.presenter.Presenter
import com.prilemex.presentation.lib.view.View
import com.prilemex.presentation.lib.view.ViewState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Base ViewModel class.
 * A ViewModel class is a model used by the view and binded to a [Presenter].
 * The view is an observer and will update itself depending of the ViewModel state.
 * It manages automatically the [LifeCycle] of the view and of the [Presenter].
 * @param S A type of the [ViewState] of this model.
 */
abstract class ViewModel<S : ViewState<*>> : BaseObservable(), ViewStateModel<S>, View {

    /**
     * The initial state of this model.
     */
    abstract var initialState: S

    /**
     * Return a boolean that indicates if the [Presenter] and [LifeCycle] of the [ViewModel] is in a started state.
     */
    var isStarted = false
        private set

    /**
     * Return a boolean that indicates if the [ViewModel] is in a create life cycle phase.
     */
    var isCreated = false
        private set

    /**
     * Return a boolean that indicates if the [ViewModel] is started for the first time.
     */
    var isFirstStart = false
        private set

    /**
     * Number of started views sharing this model; only the first start and the last stop act, so
     * several views can observe it at once.
     */
    private var observers = 0

    override var state: S? = null

    private val lifeCycleDelegate = LifeCycleDelegate()

    private val disposables = CompositeDisposable()

    private var presenter: Presenter<ViewModel<S>>? = null

    init {
        lifeCycleDelegate.fromList(arrayListOf())
    }

    override fun displayState(state: S, notifyChange: Boolean) {
        this.state = state
        if (notifyChange) {
            this.notifyChange()
        }
    }

    /**
     * The presenter also joins the bound life cycles and is attached to this model on the first
     * start.
     */
    fun bind(presenter: Presenter<*>) {
        lifeCycleDelegate.lifeCycles.add(presenter)
        this.presenter = presenter as Presenter<ViewModel<S>>
    }

    fun bind(lifeCycles: Array<LifeCycle>) {
        for (lifeCycle in lifeCycles) {
            bind(lifeCycle)
        }
    }

    fun bind(lifeCycle: LifeCycle) {
        lifeCycleDelegate.lifeCycles.add(lifeCycle)
    }

    /**
     * Without onError, RxJava sends stream errors to its global error handler.
     */
    fun <T> bindObservable(observable: Observable<T>, onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        if (onError == null) {
            disposables.add(observable.subscribe { onNext(it) })
        } else {
            disposables.add(observable.subscribe({ onNext(it) }, { onError(it) }))
        }
    }

    fun observableState(onNext: (S) -> Unit) {
        // Null states are skipped, so onNext only ever receives a non-null state.
        disposables.add(observe().filter { s -> s.state != null }.map { s -> s.state!! }.subscribe { onNext(it) })
    }

    protected fun getBoundCycles(): List<LifeCycle> {
        return lifeCycleDelegate.lifeCycles
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isCreated = true
        isFirstStart = true
        // A state already set, for example by displayState before creation, is kept; initialState
        // fills in only when none exists.
        if (state == null) {
            state = initialState
        }
        dispatchLifeCycle(LifeCycle.Event.create(savedInstanceState))
    }

    override fun onStart() {
        observers++

        if (observers == 1) {
            presenter?.bind(this)
            isStarted = true
            dispatchLifeCycle(LifeCycle.Event.start())
            onViewModelStarted()
        }
    }

    open fun onViewModelStarted() {
    }

    override fun onStop() {
        observers--

        if (observers <= 0) {
            // Subscriptions made through bindObservable or observableState end here and must be
            // made again after the next start.
            disposables.clear()
            isStarted = false
            isFirstStart = false
            dispatchLifeCycle(LifeCycle.Event.stop())
            presenter?.unbind(this)
            onViewModelStopped()
        }
    }

    open fun onViewModelStopped() {
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Skipped while any view is still started.
        if (observers <= 0) {
            dispatchLifeCycle(LifeCycle.Event.saveState(bundle))
        }
    }

    override fun onDestroy() {
        if (observers <= 0) {
            dispatchLifeCycle(LifeCycle.Event.destroy())
        }
    }

    fun dispatchLifeCycle(event: LifeCycle.Event) {
        lifeCycleDelegate.dispatchEvent(event)
    }
}
