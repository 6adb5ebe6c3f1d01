/*
 * Loads lists for a presenter and reports each phase to the view as a partial state. One-shot
 * loads run the executable inside presenter.async and send a load state, then either a success or
 * an error state. Flows send a load state once, then a state for each value or error from the
 * Flowable. Remote loads and pulls set the shared requesting flag from RemoteLoader before
 * starting and skip the call when the guard says not to load. Every partial state is turned into
 * the presenter's PS type by partialStateDispatcher and then displayed.
 */
package com.prilemex.presentation.lib.view

import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.presenter.RemoteLoader
import com.prilemex.presentation.lib.presenter.StatePresenterImpl

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

/**
 * PS is the presenter's state type, and partialStateDispatcher maps each list partial state into
 * it.
 */
class CollectionStateHelper<T, PS>(
    protected val presenter: StatePresenterImpl<*, PS>,
    private val partialStateDispatcher: (State.Partial<List<T>>) -> PS
) : RemoteLoader() {

    /* ~ Loads */
    @JvmOverloads
    fun loadRemote(executable: () -> List<T>, onSuccess: ((List<T>) -> Unit)? = null, successToken: String? = null, onError: ((LocalizedError) -> Unit)? = null, errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        // The decision to skip comes from RemoteLoader; requesting is set only when the load goes
        // ahead.
        if (shouldNotLoadRemote()) return
        requesting = true
        load(executable,
            onLoad = { State.Partial.RemoteLoad() },
            onSuccess = { result -> remoteLoadSuccess(); State.Partial.RemoteSuccess(result) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = { error -> remoteLoadError(); onError?.invoke(error); State.Partial.RemoteError(error) },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun loadLocal(executable: () -> List<T>, onSuccess: ((List<T>) -> Unit)? = null, successToken: String? = null, onError: ((LocalizedError) -> Unit)? = null, errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        load(executable,
            onLoad = { State.Partial.LocalLoad() },
            onSuccess = { result -> State.Partial.LocalSuccess(result) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = { error -> onError?.invoke(error); State.Partial.LocalError(error) },
            errorTransformer = errorTransformer
        )
    }

    /**
     * An explicit null token from the wrappers replaces the presenter.viewToken default rather
     * than falling back to it.
     */
    @JvmOverloads
    fun load(
        executable: () -> List<T>,
        onLoad: () -> State.Partial<List<T>>,
        onSuccess: (List<T>) -> State.Partial<List<T>>,
        onSuccessCallback: ((List<T>) -> Unit)? = null,
        onSuccessViewToken: String? = presenter.viewToken,
        onError: (LocalizedError) -> State.Partial<List<T>>,
        errorTransformer: ((Throwable) -> LocalizedError)? = null
    ) {
        presenter.async {
            dispatchStateChange(onLoad())
            try {
                val result = executable()
                // The caller's success callback is displayed before the success state is
                // dispatched.
                if (onSuccessCallback != null) presenter.display({ onSuccessCallback(result) }, onSuccessViewToken)
                dispatchStateChange(onSuccess(result))
            } catch (e: Exception) {
                // A supplied errorTransformer takes precedence; otherwise presenter.getError maps
                // the exception.
                val error = errorTransformer?.invoke(e) ?: presenter.getError(e)
                dispatchStateChange(onError(error))
            }
        }
    }

    /* ~ Flows */
    @JvmOverloads
    fun flowLocal(flowable: Flowable<List<T>>, onSuccess: ((List<T>) -> Unit)? = null, successToken: String? = null, onError: ((LocalizedError) -> Unit)? = null, errorTransformer: ((Throwable) -> LocalizedError)? = null): Disposable {
        return flow(flowable,
            onLoad = { State.Partial.LocalLoad() },
            onSuccess = { result -> State.Partial.LocalSuccess(result) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = { error -> onError?.invoke(error); State.Partial.LocalError(error) },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun flow(
        flowable: Flowable<List<T>>,
        onLoad: () -> State.Partial<List<T>>,
        onSuccess: (List<T>) -> State.Partial<List<T>>,
        onSuccessCallback: ((List<T>) -> Unit)? = null,
        onSuccessViewToken: String? = presenter.viewToken,
        onError: (LocalizedError) -> State.Partial<List<T>>,
        errorTransformer: ((Throwable) -> LocalizedError)? = null
    ): Disposable {
        // The load state is dispatched at once on the calling thread, before the Flowable is
        // observed.
        dispatchStateChange(onLoad())
        // The caller owns the returned Disposable; values keep producing state changes until it is
        // disposed.
        return presenter.observe(flowable, { result ->
            if (onSuccessCallback != null) presenter.display({ onSuccessCallback(result) }, onSuccessViewToken)
            dispatchStateChange(onSuccess(result))
        }, { throwable ->
            val error = errorTransformer?.invoke(throwable) ?: presenter.getError(throwable)
            dispatchStateChange(onError(error))
        })
    }

    /* ~ Pull */
    fun pullNewData(executable: () -> List<T>, onSuccess: ((List<T>) -> Unit)? = null, successToken: String? = null, onError: ((LocalizedError) -> Unit)? = null, errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        // Unlike loadRemote, this checks only the requesting flag and not shouldNotLoadRemote, so
        // a pull starts whenever no request is in flight.
        if (requesting) return
        requesting = true

        // A pull shows RefreshData while loading and ends in PullSuccess on success, but on
        // failure it reports the same RemoteError as a remote load.
        load(executable,
            onLoad = { State.Partial.RefreshData() },
            onSuccess = { result -> remoteLoadSuccess(); CollectionState.Partial.PullSuccess(result, 0) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = { error -> remoteLoadError(); onError?.invoke(error); State.Partial.RemoteError(error) },
            errorTransformer = errorTransformer
        )
    }

    /* ~ Helpers */
    protected fun dispatchStateChange(partialState: State.Partial<List<T>>) {
        // Every partial state, whether from a load, flow or pull, goes through this mapping before
        // presenter.display.
        val ps = partialStateDispatcher(partialState)
        presenter.display(ps)
    }
}
