/*
 * Main-screen presenter that passes its executors, error manager, event bus and token repository
 * straight to IxrerelAccountPresenter and adds no behaviour of its own.
 */
package com.ixrerel.presentation.main

import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.repository.TokenRepository
import com.ixrerel.presentation.IxrerelAccountPresenter
import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor

import javax.inject.Inject

class MainPresenterImpl @Inject constructor(
        mainThread: PresentationExecutor,
        executor: TaskExecutor,
        errorManager: ErrorManager,
        eventBus: EventBus,
        tokenRepository: TokenRepository
) : IxrerelAccountPresenter<MainViewState, MainViewState.Partial>(mainThread, executor, errorManager, eventBus, tokenRepository), MainPresenter {

    /**
     * Both account callbacks are empty, so a found or missing account triggers nothing in this
     * class.
     */
    override fun onAccountFound(account: IxrerelAccount) {
    }

    override fun onAccountNotFound() {
    }
}
