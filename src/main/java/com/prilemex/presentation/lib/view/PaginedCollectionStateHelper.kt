/*
 * Drives paged loading of a list through a presenter. Each public entry point calls load with a
 * page number and two factories: one gives the partial state to show before the fetch, the other
 * gives the one to show after success. load runs the loader inside presenter.async, records
 * totalPages, and routes every partial state through partialStateDispatcher into
 * presenter.display. load returns at once while the inherited requesting flag is set, and sets
 * that flag before starting. page and totalPages decide whether loadMore does anything.
 */
package com.prilemex.presentation.lib.view

import com.prilemex.common.PaginedData
import com.prilemex.presentation.lib.error.LocalizedError
import com.prilemex.presentation.lib.presenter.RemoteLoader
import com.prilemex.presentation.lib.presenter.StatePresenterImpl

class PaginedCollectionStateHelper<T, in PS>(private val presenter: StatePresenterImpl<*, PS>,
                                             private val loader: (page: Int) -> PaginedData<List<T>>,
                                             private val partialStateDispatcher: (State.Partial<List<T>>) -> PS) : RemoteLoader() {

    companion object {
        const val FIRST_PAGE = 1
    }

    private var totalPages = 0

    private var page: Int = FIRST_PAGE

    /**
     * While totalPages is 0 (initially or after reset) this is false, so loadMore waits until a
     * load has reported a page count; at page 2 of 3 it allows one more page.
     */
    fun canLoadMore(): Boolean = page < totalPages

    private var isFirstRequest = true

    /**
     * Returns to page one and clears the page count, then dispatches a Reset state; isFirstRequest
     * is left unchanged.
     */
    fun reset() {
        page = FIRST_PAGE
        totalPages = 0
        dispatchStateChange(State.Partial.Reset())
    }

    fun pullNewData(
            onSuccess: ((PaginedData<List<T>>) -> Unit)? = null,
            successToken: String? = null,
            onError: ((LocalizedError) -> Unit)? = null,
            errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        // page is rewound only inside the success factory, so a failed pull keeps the current
        // page.
        load(FIRST_PAGE, { State.Partial.RefreshData() }, { paginedData ->
            page = FIRST_PAGE
            CollectionState.Partial.PullSuccess(paginedData)
        },
                onSuccess, successToken, onError, errorTransformer)
    }

    fun firstRequest(
            onSuccess: ((PaginedData<List<T>>) -> Unit)? = null,
            successToken: String? = null,
            onError: ((LocalizedError) -> Unit)? = null,
            errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        // Only the first call shows the RemoteLoad state; later calls act as pullNewData.
        if (isFirstRequest) {
            isFirstRequest = false
            load(FIRST_PAGE, { State.Partial.RemoteLoad() }, { paginedData -> CollectionState.Partial.PageSuccess(paginedData, FIRST_PAGE) },
                    onSuccess, successToken, { error ->
                // allow the first request to be retried after a failure
                isFirstRequest = true
                onError?.invoke(error)
            }, errorTransformer)
        } else {
            pullNewData(onSuccess, successToken, onError, errorTransformer)
        }
    }


    fun loadMore(
            onSuccess: ((PaginedData<List<T>>) -> Unit)? = null,
            successToken: String? = null,
            onError: ((LocalizedError) -> Unit)? = null,
            errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        if (!canLoadMore()) {
            return
        }
        // nextPage is committed to page only on success, so a failed request retries the same page
        // next time.
        val nextPage = page + 1
        load(nextPage, { CollectionState.Partial.LoadMore() }, { paginedData ->
            page = nextPage;
            CollectionState.Partial.PageSuccess(paginedData, page)
        },
                onSuccess, successToken, onError, errorTransformer)
    }

    @JvmOverloads
    fun load(
            page: Int,
            onLoad: () -> State.Partial<List<T>>,
            onSuccess: (PaginedData<List<T>>) -> State.Partial<List<T>>,
            onSuccessCallback: ((PaginedData<List<T>>) -> Unit)? = null,
            onSuccessViewToken: String? = presenter.viewToken,
            onError: ((LocalizedError) -> Unit)? = null,
            errorTransformer: ((Throwable) -> LocalizedError)? = null) {
        // Overlapping calls are dropped, not queued.
        if (requesting) {
            return
        }
        requesting = true
        presenter.async {
            dispatchStateChange(onLoad())
            try {
                val paginedData = loader(page)
                // Stored before the callback and success state run, so canLoadMore already
                // reflects the new count inside them.
                totalPages = paginedData.totalPages
                if (onSuccessCallback != null) {
                    presenter.display({ onSuccessCallback(paginedData) }, onSuccessViewToken)
                }
                dispatchStateChange(onSuccess(paginedData))
                remoteLoadSuccess()
            } catch (e: Exception) {
                // A caller's transformer takes precedence over presenter.getError.
                val localizedError = errorTransformer?.invoke(e) ?: presenter.getError(e)
                remoteLoadError()
                onError?.invoke(localizedError)
                dispatchStateChange(State.Partial.RemoteError(localizedError))
            }
        }
    }

    private fun dispatchStateChange(partialState: State.Partial<List<T>>) {
        // Wraps the list partial state in the presenter's own partial state type before display.
        val dispatcherState = partialStateDispatcher(partialState)
        presenter.display(dispatcherState)
    }
}
