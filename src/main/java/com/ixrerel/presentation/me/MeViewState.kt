/*
 * Profile-screen state that pairs the user's data state with the state of an update action. It
 * also serves as a UserViewState through its userState property. computeNewState hands each
 * partial to the matching field's own computeNewState and copies the other field unchanged.
 */
package com.ixrerel.presentation.me

import com.ixrerel.domain.model.User
import com.ixrerel.presentation.user.UserViewState
import com.prilemex.presentation.lib.view.ActionState
import com.prilemex.presentation.lib.view.DataState
import com.prilemex.presentation.lib.view.State
import com.prilemex.presentation.lib.view.ViewState

data class MeViewState(
        override val userState: DataState<User>,
        val updateMe: ActionState
) : ViewState<MeViewState.Partial>, UserViewState {

    override fun computeNewState(partialState: Partial): MeViewState {
        return when (partialState) {
            is Partial.UserState -> copy(userState = userState.computeNewState(partialState.partial))
            is Partial.UpdateMeState -> copy(updateMe = updateMe.computeNewState(partialState.partial))
            else -> copy()
        }
    }

    /**
     * Partial is not sealed, so any other implementation reaches the else branch and yields an
     * unchanged copy.
     */
    interface Partial {
        class UserState(val partial: State.Partial<User>) : Partial
        class UpdateMeState(val partial: ActionState.Partial) : Partial
    }
}
