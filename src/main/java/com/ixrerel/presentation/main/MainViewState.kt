/*
 * Immutable main-screen state holding an optional access token.
 */
package com.ixrerel.presentation.main

import com.ixrerel.domain.model.AccessToken
import com.prilemex.presentation.lib.view.ViewState

/**
 * The token defaults to null, so a fresh state has no token.
 */
data class MainViewState(val token: AccessToken? = null) : ViewState<MainViewState.Partial> {

    override fun computeNewState(partialState: Partial): MainViewState {
        return when (partialState) {
            is Partial.TokenState -> copy(token = partialState.partial)
            else -> copy()
        }
    }

    interface Partial {
        /**
         * TokenState replaces the token outright, so a null payload clears it.
         */
        class TokenState(val partial: AccessToken?) : Partial
    }
}
