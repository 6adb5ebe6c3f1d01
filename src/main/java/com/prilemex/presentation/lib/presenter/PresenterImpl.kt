/*
 * Base presenter that holds a nullable view between bind and unbind, tracks created, started and
 * first-start flags through the lifecycle callbacks, and owns the background work it starts. Rx
 * subscriptions made through observe go into one CompositeDisposable, and coroutines from async
 * run as children of one Job. stop calls dispose, which clears both and replaces the Job so later
 * async calls can still run. display routes view updates through the main-thread executor and
 * skips them when no view is bound at the moment they run. The remote cache flags come from
 * RemoteLoader.
 */
package com.prilemex.presentation.lib.presenter

import android.os.Bundle
import androidx.annotation.StringRes

import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.event.ResultEvent
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base implementation of [Presenter]. Subclasses usually override:
 * - start
 * - stop

 * Contains shortcut methods such as async, observe, display and getError.
 */
abstract class PresenterImpl<V>(protected val mainThread: PresentationExecutor,
                                protected val executor: TaskExecutor,
                                private val errorManager: ErrorManager,
                                val eventBus: EventBus
) : RemoteLoader(), Presenter<V> {

    /**
     * Only setFirstStart sets this to true; stop resets it to false, but only when the presenter
     * was started.
     */
    private var isFirstStart: Boolean = false

    private var isCreated: Boolean = false

    private var isStarted: Boolean = false

    /**
     * Read by display when the queued task runs, not when it is queued, so an unbind in between
     * turns that update into a no-op.
     */
    var view: V? = null
        internal set

    private val uiContext: CoroutineContext = Dispatchers.Main

    internal val bgContext: CoroutineContext = Dispatchers.Default

    /**
     * Parent of every coroutine launched by async, so cancelling it in dispose cancels them all. A
     * cancelled Job cannot parent new coroutines, which is why dispose swaps in a fresh one.
     */
    private var job = Job()

    protected val disposables = CompositeDisposable()

    // to launch only one call for the same action
    val viewToken: String = toString()

    override fun bind(view: V) {
        this.view = view
    }

    /**
     * A presenter that is not started is stopped here, which disposes its pending work before the
     * view is dropped. A started presenter keeps its work until onStop.
     */
    override fun unbind(view: V) {
        if (!isStarted()) {
            stop()
        }
        this.view = null
    }

    override fun isFirstStart(): Boolean {
        return isFirstStart
    }

    fun setFirstStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
    }

    override fun isCreated(): Boolean = isCreated

    fun setCreated(isCreated: Boolean) {
        this.isCreated = isCreated
    }

    override fun isStarted(): Boolean = isStarted

    fun setStarted(isStarted: Boolean) {
        this.isStarted = isStarted
    }

//  ---------------------------------------------------------------------------------------------
// LIFECYCLE
//  ---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        setCreated(true)
    }

    override fun onStart() {
        // The flag is set before start runs, so an overriding start already sees isStarted() as
        // true.
        setStarted(true)
        start()
    }

    override fun onStop() {
        stop()
    }

    override fun start() {
    }

    override fun stop() {
        // The flags are reset only for a started presenter, but dispose runs on every call, so a
        // repeated stop still clears subscriptions and jobs.
        if (isStarted()) {
            setStarted(false)
            setFirstStart(false)
        }

        dispose()
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(bundle: Bundle) {
    }

//  ---------------------------------------------------------------------------------------------
// DISPOSE
//  ---------------------------------------------------------------------------------------------

    override fun dispose() {
        // The old Job is cancelled before the new one is assigned. This stops coroutines from
        // earlier async calls, while later calls attach to the fresh Job.
        disposables.clear()
        job.cancel()
        job = Job()
    }

    /**
     * Disposes one subscription, such as one returned by observe, without touching the others.
     * Null is ignored, and the disposable stays in the composite until the next clear.
     */
    protected fun dispose(disposable: Disposable?) {
        if (disposable != null) {
            disposable.dispose()
        }
    }

//  ---------------------------------------------------------------------------------------------
// EVENT BUS
//  ---------------------------------------------------------------------------------------------

    fun <T : ResultEvent> post(event: T) {
        eventBus.post(event)
    }


//  ---------------------------------------------------------------------------------------------
// ASYNC
//  ---------------------------------------------------------------------------------------------

    fun async(onError: ((Throwable) -> Unit)? = null, block: () -> Unit): Job {
        // Launches on the main dispatcher under the current job and waits for block on
        // Dispatchers.Default, so onError runs on the main thread. Only Exception is caught, and
        // that includes the CancellationException raised when dispose cancels the job. With no
        // onError, failures are dropped.
        return GlobalScope.launch(uiContext + job) {
            try {
                withContext(bgContext) { block() }
            } catch (e: Exception) {
                onError?.invoke(e)
            }
        }
    }

//  ---------------------------------------------------------------------------------------------
// OBSERVE
//  ---------------------------------------------------------------------------------------------

    fun <T> observe(flowable: Flowable<T>, onChange: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        // Subscribes at once and keeps the handle in disposables, so stop cancels it. The returned
        // Disposable lets a caller end it early through dispose(disposable).
        val disposable = flowable.subscribe(onChange, onError)
        disposables.add(disposable)
        return disposable
    }

    fun <T> observe(observable: Observable<T>, onChange: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        val disposable = observable.subscribe(onChange, onError)
        disposables.add(disposable)
        return disposable
    }

    fun <T> observe(maybe: Maybe<T>, onChange: (T) -> Unit, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable {
        // A Maybe can complete without a value, so onComplete covers the empty case. The
        // bookkeeping is the same as in the other overloads.
        val disposable = maybe.subscribe(onChange, onError, onComplete)
        disposables.add(disposable)
        return disposable
    }

//  ---------------------------------------------------------------------------------------------
// ERROR HANDLING
//  ---------------------------------------------------------------------------------------------

    @JvmOverloads
    fun getError(throwable: Throwable, @StringRes unknownErrorMessage: Int = 0): LocalizedError {
        // @JvmOverloads lets Java callers omit the message; the default 0 is passed to
        // errorManager unchanged.
        return errorManager.getError(throwable, unknownErrorMessage)
    }

//  ---------------------------------------------------------------------------------------------
// UI THREAD
//  ---------------------------------------------------------------------------------------------

    /**
     * Run the given displayer on the bound view on UI thread.
     *
     * @param token A token to prevent an action to be executed multiple times
     * at the same time.
     * @param viewDisplayer A lambda to display data into a view.
     */
    @JvmOverloads
    fun display(viewDisplayer: (V) -> Unit, token: String? = viewToken) {
        // A null token queues the displayer with no token. Otherwise the token, by default
        // viewToken from toString(), is passed to mainThread.execute.
        if (token == null) {
            mainThread.execute {
                // The view is checked when the task runs rather than when it was queued.
                if (view != null) {
                    viewDisplayer(view!!)
                }
            }
        } else {
            mainThread.execute({
                if (view != null) {
                    viewDisplayer(view!!)
                }
            }, token = token)
        }
    }
}
