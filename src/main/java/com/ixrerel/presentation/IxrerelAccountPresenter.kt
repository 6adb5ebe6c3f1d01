/*
 * Base presenter that resolves the current account before subclasses act on it. start runs the
 * superclass start, then, inside async, reuses the account field or asks
 * TokenRepository.getCurrentAccount. It then passes the outcome to one of the two abstract hooks.
 */
package com.ixrerel.presentation

import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.repository.TokenRepository
import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor
import com.prilemex.presentation.lib.presenter.StatePresenterImpl
import com.prilemex.presentation.lib.view.ViewState

import io.reactivex.disposables.Disposable

abstract class IxrerelAccountPresenter<VS : ViewState<PS>, PS>(
        mainThread: PresentationExecutor,
        executor: TaskExecutor,
        errorManager: ErrorManager,
        eventBus: EventBus,
        val tokenRepository: TokenRepository
) : StatePresenterImpl<VS, PS>(mainThread, executor, errorManager, eventBus) {

    private var currentPlaceIdDisposable: Disposable? = null

    protected var account: IxrerelAccount? = null

    override fun start() {
        super.start()

        async {
            // The lookup runs only while the field is null, so a later start reuses an account
            // found earlier, while a missing account is looked up again.
            if (account == null)
                account = tokenRepository.getCurrentAccount()

            // Exactly one hook runs on each start.
            account?.let { onAccountFound(it) } ?: onAccountNotFound()
        }
    }

    protected abstract fun onAccountFound(account: IxrerelAccount)
    protected abstract fun onAccountNotFound()
}
