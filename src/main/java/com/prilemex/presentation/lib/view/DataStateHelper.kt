/*
 * Runs loading work and turns its progress into view states for a presenter, for a blocking
 * function, a Flowable, an Observable or a Maybe. Each local/remote public pair only picks which
 * State.Partial variants to emit and hands off to the generic load, flow, observe or maybe method.
 * The remote variants first ask the inherited RemoteLoader through shouldNotLoadRemote and report
 * outcomes through remoteLoadSuccess and remoteLoadError. Every state goes out through
 * dispatchStateChange in the same order: a loading state first, then a success state per result or
 * an error state.
 */
package com.prilemex.presentation.lib.view

import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.presenter.RemoteLoader
import com.prilemex.presentation.lib.presenter.StatePresenterImpl
import com.prilemex.presentation.lib.view_model.ViewStateModel
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * PS is the presenter's state model; partialStateDispatcher maps each State.Partial<T> into a PS,
 * which is then shown through the presenter.
 */
class DataStateHelper<T: Any, PS>(
    private val presenter: StatePresenterImpl<*, PS>,
    private val partialStateDispatcher: (State.Partial<T>) -> PS
) : RemoteLoader() {

    @JvmOverloads
    fun loadRemote(
        executable: () -> T,
        onSuccess: ((T) -> Unit)? = null,
        successToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) {
        // When the remote check says no, the method returns before any state is dispatched, so the
        // view never receives RemoteLoad for this call.
        if (shouldNotLoadRemote()) {
            return
        }

        // In the success mapping, remoteLoadSuccess runs before RemoteSuccess is built. On error
        // the order is remoteLoadError, then the caller's onError, then load dispatches
        // RemoteError.
        load(
            executable = executable,
            onLoad = { State.Partial.RemoteLoad() },
            onSuccess = {
                remoteLoadSuccess()
                State.Partial.RemoteSuccess(it)
            },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = {
                remoteLoadError()
                onError?.invoke(it)
                State.Partial.RemoteError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun loadLocal(
        executable: () -> T,
        onSuccess: ((T) -> Unit)? = null,
        successToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) {
        // Unlike loadRemote there is no shouldNotLoadRemote check and no RemoteLoader bookkeeping,
        // so a local load always runs.
        load(
            executable = executable,
            onLoad = { State.Partial.LocalLoad() },
            onSuccess = { State.Partial.LocalSuccess(it) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = {
                onError?.invoke(it)
                State.Partial.LocalError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    /**
     * The presenter.viewToken default applies only when load is called directly without a token.
     * loadLocal and loadRemote always pass their own successToken, which is null unless given.
     */
    @JvmOverloads
    fun load(
        executable: () -> T,
        onLoad: () -> State.Partial<T>,
        onSuccess: (T) -> State.Partial<T>,
        onSuccessCallback: ((T) -> Unit)? = null,
        onSuccessViewToken: String? = presenter.viewToken,
        onError: (LocalizedError) -> State.Partial<T>,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) {
        // Unlike flow, observe and maybe, the loading state here is dispatched inside the block
        // handed to presenter.async, not before it.
        presenter.async {

            dispatchStateChange(onLoad())

            try {
                // The caller's success callback is passed to presenter.display with the token
                // before the success state is dispatched. For example, loadRemote with an
                // onSuccess lambda displays that lambda, then dispatches RemoteSuccess(result).
                executable().let { result ->
                    onSuccessCallback?.let { callback: (T) -> Unit ->
                        presenter.display({ callback(result) }, token = onSuccessViewToken)
                    }
                    dispatchStateChange(onSuccess(result))
                }
            } catch (exception: Exception) {

                // Falls back to the presenter's error mapping when no transformer gives a result
                val error = errorTransformer?.invoke(exception) ?: presenter.getError(exception)

                // The onError mapping both runs any caller callback and returns the error state.
                // Only Exception subclasses reach this branch; other Throwables are not caught
                // here.
                dispatchStateChange(onError(error))
            }
        }
    }

    @JvmOverloads
    fun flowLocal(
        flowable: Flowable<T>,
        onSuccess: ((T) -> Unit)? = null,
        successToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable {
        // Returns the Disposable from presenter.observe so the caller can end the subscription;
        // the state sequence matches loadLocal.
        return flow(
            flowable = flowable,
            onLoad = { State.Partial.LocalLoad() },
            onSuccess = { State.Partial.LocalSuccess(it) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = {
                onError?.invoke(it)
                State.Partial.LocalError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun flowRemote(
        flowable: Flowable<T>,
        onSuccess: ((T) -> Unit)? = null,
        successToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable? {

        // When the remote check says no, this returns null instead of a Disposable, so callers of
        // flowRemote must handle a null result.
        if (shouldNotLoadRemote()) {
            return null
        }

        return flow(
            flowable = flowable,
            onLoad = { State.Partial.RemoteLoad() },
            onSuccess = {
                remoteLoadSuccess()
                State.Partial.RemoteSuccess(it)
            },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = {
                remoteLoadError()
                onError?.invoke(it)
                State.Partial.RemoteError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun flow(
        flowable: Flowable<T>,
        onLoad: () -> State.Partial<T>,
        onSuccess: (T) -> State.Partial<T>,
        onSuccessCallback: ((T) -> Unit)? = null,
        onSuccessViewToken: String? = presenter.viewToken,
        onError: (LocalizedError) -> State.Partial<T>,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable {

        // The loading state is dispatched at call time, before presenter.observe is given the
        // Flowable.
        dispatchStateChange(onLoad())

        // Each value delivered to onChange repeats the display-then-dispatch pair, so a single
        // Flowable can produce many success states after one loading state.
        return presenter.observe(
            flowable = flowable,
            onChange = { result ->
                onSuccessCallback?.let { callback ->
                    presenter.display({ callback(result) }, token = onSuccessViewToken)
                }
                dispatchStateChange(onSuccess(result))
                                        },
            onError = {

                val error = errorTransformer?.invoke(it) ?: presenter.getError(it)

                dispatchStateChange(onError(error))
            }
        )
    }

    @JvmOverloads
    fun observeLocal(
        observable: Observable<T>,
        onSuccess: ((T) -> Unit)? = null,
        successToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable {
        // Same shape as flowLocal, but for an Observable source.
        return observe(
            observable = observable,
            onLoad = { State.Partial.LocalLoad() },
            onSuccess = { State.Partial.LocalSuccess(it) },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = {
                onError?.invoke(it)
                State.Partial.LocalError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun observeRemote(
        observable: Observable<T>,
        onSuccess: ((T) -> Unit)? = null,
        successToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable? {

        // As in flowRemote, a declined remote load yields null and no loading state.
        if (shouldNotLoadRemote()) {
            return null
        }

        return observe(
            observable = observable,
            onLoad = { State.Partial.RemoteLoad() },
            onSuccess = {
                remoteLoadSuccess()
                State.Partial.RemoteSuccess(it)
            },
            onSuccessCallback = onSuccess,
            onSuccessViewToken = successToken,
            onError = {
                remoteLoadError()
                onError?.invoke(it)
                State.Partial.RemoteError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun observe(
        observable: Observable<T>,
        onLoad: () -> State.Partial<T>,
        onSuccess: (T) -> State.Partial<T>,
        onSuccessCallback: ((T) -> Unit)? = null,
        onSuccessViewToken: String? = presenter.viewToken,
        onError: (LocalizedError) -> State.Partial<T>,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable {

        // Dispatched before subscribing, so the loading state always comes before any success or
        // error state from this Observable.
        dispatchStateChange(onLoad())

        return presenter.observe(
            observable = observable,
            onChange = { result ->
                onSuccessCallback?.let { callback ->
                    presenter.display({ callback(result) }, token = onSuccessViewToken)
                }
                dispatchStateChange(onSuccess(result))
                                        },
            onError = {
                val error = errorTransformer?.invoke(it) ?: presenter.getError(it)

                dispatchStateChange(onError(error))
            }
        )
    }

    @JvmOverloads
    fun maybeLocal(
        maybe: Maybe<T>,
        onComplete: () -> Unit,
        onCompleteToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable {
        // Unlike the other local helpers, onComplete is required and there is no per-value success
        // callback; values only become LocalSuccess states.
        return maybe(
            maybe = maybe,
            onLoad = { State.Partial.LocalLoad() },
            onSuccess = { State.Partial.LocalSuccess(it) },
            onComplete = onComplete,
            onCompleteViewToken = onCompleteToken,
            onError = {
                onError?.invoke(it)
                State.Partial.LocalError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    @JvmOverloads
    fun maybeRemote(
        maybe: Maybe<T>,
        onComplete: () -> Unit,
        onCompleteToken: String? = null,
        onError: ((LocalizedError) -> Unit)? = null,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable? {

        // A declined remote load returns null and skips RemoteLoad, remoteLoadSuccess and
        // remoteLoadError.
        if (shouldNotLoadRemote()) {
            return null
        }

        return maybe(
            maybe = maybe,
            onLoad = { State.Partial.RemoteLoad() },
            onSuccess = {
                remoteLoadSuccess()
                State.Partial.RemoteSuccess(it)
            },
            onComplete = onComplete,
            onCompleteViewToken = onCompleteToken,
            onError = {
                remoteLoadError()
                onError?.invoke(it)
                State.Partial.RemoteError(it)
            },
            errorTransformer = errorTransformer
        )
    }

    /**
     * Differs from flow and observe: onChange only dispatches the success state and shows nothing
     * through display. The caller's onComplete is shown through presenter.display with
     * onCompleteViewToken when the presenter reports completion.
     */
    @JvmOverloads
    fun maybe(
        maybe: Maybe<T>,
        onLoad: () -> State.Partial<T>,
        onSuccess: (T) -> State.Partial<T>,
        onComplete: () -> Unit,
        onCompleteViewToken: String? = presenter.viewToken,
        onError: (LocalizedError) -> State.Partial<T>,
        errorTransformer: ((Throwable) -> LocalizedError?)? = null
    ) : Disposable {

        // As in flow, the loading state goes out synchronously before presenter.observe subscribes
        // to the Maybe.
        dispatchStateChange(onLoad())

        return presenter.observe(
            maybe = maybe,
            onChange = { dispatchStateChange(onSuccess(it)) },
            onError = {
                val error = errorTransformer?.invoke(it) ?: presenter.getError(it)

                dispatchStateChange(onError(error))
            },
            onComplete = {
                presenter.display({ onComplete() }, token = onCompleteViewToken)
            }
        )
    }

    /**
     * Every state from every helper passes through here. partialStateDispatcher turns, for
     * example, a RemoteLoad into a PS, and presenter.display shows it without a token, unlike the
     * success callbacks.
     */
    fun dispatchStateChange(partialState: State.Partial<T>) {
        val viewStateModel = partialStateDispatcher(partialState)
        presenter.display(viewStateModel)
    }
}
