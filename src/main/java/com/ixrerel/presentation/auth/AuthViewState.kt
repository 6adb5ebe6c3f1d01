/*
 * Holds four independent action states for the authentication screen and folds partial updates
 * into them. Each Partial subclass wraps an ActionState.Partial and names the field it targets.
 * computeNewState passes it to that field's own computeNewState and returns a copy, so the other
 * three fields are carried over unchanged.
 */
package com.ixrerel.presentation.auth

import com.prilemex.presentation.lib.view.ActionState
import com.prilemex.presentation.lib.view.ViewState

data class AuthViewState(
        val signIn: ActionState,
        val forgotPassword: ActionState,
        val signUp: ActionState,
        val validatePassword: ActionState
) : ViewState<AuthViewState.Partial> {

    override fun computeNewState(partialState: Partial): AuthViewState {
        return when (partialState) {
            is Partial.SignIn -> copy(signIn = signIn.computeNewState(partialState.partial))
            is Partial.ForgotPassword -> copy(forgotPassword = forgotPassword.computeNewState(partialState.partial))
            is Partial.SignUp -> copy(signUp = signUp.computeNewState(partialState.partial))
            is Partial.ValidatePassword -> copy(validatePassword = validatePassword.computeNewState(partialState.partial))
            else -> copy()
        }
    }

    /**
     * Partial is an open interface, not sealed, so the when above needs an else branch; an
     * unrecognised Partial returns an unchanged copy.
     */
    interface Partial {
        class SignIn(val partial: ActionState.Partial) : Partial
        class ForgotPassword(val partial: ActionState.Partial) : Partial
        class SignUp(val partial: ActionState.Partial) : Partial
        class ValidatePassword(val partial: ActionState.Partial) : Partial
    }
}
