package com.prilemex.presentation.lib.view

import com.prilemex.presentation.lib.error.LocalizedError

/**
 * Determines the action state.
 * To be used with `ActionStateHelper`.
 *
 * For example can be implemented this way:
 *
 * ```kotlin
 * data class SignUpState(
 *      val action: ActionState = ActionState()
 * ) : ViewState<SignUpState.Partial> {
 *     sealed class Partial {
 *         data class ActionPartial(val partial: ActionState.Partial) : Partial()
 *     }
 *
 *
 *     //State reducer example
 *     override fun computeNewState(partial: Partial): SignUpState {
 *         return when (partial) {
 *              is ActionPartial -> copy(
 *                      action = action.computeNewState(partial.partial)
 *              )
 *         }
 *     }
 * }
 * ```
 */
data class ActionState(
        val loading: Boolean = false,
        val error: LocalizedError? = null
) : ViewState<ActionState.Partial> {
    /**
     * Action was unsuccessful.
     */
    fun isFailure() = error != null

    /**
     * Only Failure sets an error; Execute, Success and Reset all clear it. Partial is an open
     * interface, so other implementations reach the else branch and leave the state unchanged.
     */
    override fun computeNewState(partialState: Partial) = when (partialState) {
        is Partial.Execute -> copy(loading = true, error = null)
        is Partial.Success -> copy(loading = false, error = null)
        is Partial.Failure -> copy(loading = false, error = partialState.localizedError)
        is Partial.Reset -> copy(loading = false, error = null)
        else -> copy()
    }

    /**
     * Not sealed, so new Partial types compile without touching computeNewState and fall into its
     * else branch.
     */
    interface Partial {
        class Execute : Partial
        class Success : Partial
        class Failure(var localizedError: LocalizedError) : Partial
        class Reset : Partial
    }

    interface Callback<RESULTS> {
        fun onSuccess(result: RESULTS)
        fun onFailure(error: LocalizedError?)
    }
}
