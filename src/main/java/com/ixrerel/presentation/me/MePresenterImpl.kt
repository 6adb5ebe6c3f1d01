/*
 * Loads the current user for the profile screen once the base account presenter reports an
 * account. The user helper's updates are wrapped as MeViewState.Partial.UserState, which
 * MeViewState routes into its userState field. The update helper wraps action updates as
 * UpdateMeState in the same way. A missing account is only logged.
 */
package com.ixrerel.presentation.me

import com.ixrerel.domain.interactor.UserInteractor
import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.model.User
import com.ixrerel.domain.repository.TokenRepository
import com.ixrerel.presentation.IxrerelAccountPresenter
import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor
import com.prilemex.presentation.lib.view.ActionStateHelper
import com.prilemex.presentation.lib.view.DataStateHelper

import javax.inject.Inject

import timber.log.Timber

class MePresenterImpl @Inject constructor(
        mainThread: PresentationExecutor,
        executor: TaskExecutor,
        errorManager: ErrorManager,
        eventBus: EventBus,
        accountInteractor: TokenRepository,
        private val userInteractor: UserInteractor
) : IxrerelAccountPresenter<MeViewState, MeViewState.Partial>(mainThread, executor, errorManager, eventBus, accountInteractor),
        MePresenter {

    /**
     * By lazy, so each helper is built on first access rather than while the presenter is still
     * being constructed.
     */
    private val userHelper: DataStateHelper<User, MeViewState.Partial> by lazy { DataStateHelper(this, MeViewState.Partial::UserState) }
    private val updateHelper: ActionStateHelper<MeViewState.Partial> by lazy { ActionStateHelper(this, MeViewState.Partial::UpdateMeState) }

    override fun onAccountNotFound() {
        // Only logs an error; no partial state is emitted, so the view state stays as it was.
        Timber.e(RuntimeException("onAccountNotFound"))
    }

    override fun onAccountFound(account: IxrerelAccount) {
        // The local stream is attached before the remote load starts. The lambda leaves the call
        // to getMe to the helper instead of running it here.
        userHelper.flowLocal(userInteractor.observeMe(account))
        userHelper.loadRemote({ userInteractor.getMe(account) })
    }

}
