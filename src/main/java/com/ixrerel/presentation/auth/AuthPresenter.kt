/*
 * Defines the auth presenter contract and the events it emits. Success and failure travel as
 * separate ResultEvent subclasses. LoginEvent and EmailSentEvent must carry no error, AuthError
 * must carry one, and each init block throws RuntimeException when that rule is broken. The
 * companion builders choose the class from result.isSuccessful, so a result whose flag and error
 * disagree fails at construction.
 */
package com.ixrerel.presentation.auth

import com.ixrerel.domain.model.User
import com.prilemex.presentation.lib.event.ResultEvent
import com.prilemex.presentation.lib.presenter.StatePresenter
import com.prilemex.presentation.lib.view.ActionStateHelper

interface AuthPresenter : StatePresenter<AuthViewState> {

    fun signInWithEmail(email: String, password: String, clientId: String, clientSecret: String)
    fun signUpAccount(email: String, password: String, user: User, clientId: String, clientSecret: String)
    fun forgotPassword(email: String, clientId: String)
    fun resetPassword(password: String, clientId: String, resetPasswordToken: String)


    /**
     * The default for data uses !!, so a successful login result with null data throws
     * NullPointerException before init runs.
     */
    class LoginEvent(result: ActionStateHelper.Result<User>, val data: User = result.data!!) : ResultEvent(result.isSuccessful, result.error) {
        init {
            if (error != null) {
                throw RuntimeException("you should use AuthError class")
            }
        }
    }

    class EmailSentEvent(result: ActionStateHelper.Result<Boolean>) : ResultEvent(result.isSuccessful, result.error) {
        init {
            if (error != null) {
                throw RuntimeException("you should use AuthError class")
            }
        }
    }

    class AuthError(result: ActionStateHelper.Result<*>) : ResultEvent(result.isSuccessful, result.error) {
        init {
            if (error == null) {
                throw RuntimeException("you should use LoginEvent or EmailSentEvent class")
            }
        }
    }

    companion object {
        fun buildLoginEvent(result: ActionStateHelper.Result<User>): ResultEvent {
            // Example: isSuccessful true with a null error yields LoginEvent, and isSuccessful
            // false with an error yields AuthError.
            return if (result.isSuccessful)
                LoginEvent(result)
            else
                AuthError(result)
        }

        fun buildEmailSentEvent(result: ActionStateHelper.Result<Boolean>): ResultEvent {
            return if (result.isSuccessful)
                EmailSentEvent(result)
            else
                AuthError(result)
        }
    }
}
