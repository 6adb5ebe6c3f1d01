/*
 * Routes authentication actions from the UI to AuthPresenter and shows toasts through
 * ToastManager; any call whose required inputs are null does nothing. The constructor binds the
 * presenter and the event bus to the base ViewModel and starts all four auth actions in a fresh
 * ActionState. Once started, it listens on the bus for the presenter's email-sent event and
 * confirms it with a toast.
 */
package com.norlevik.ixrerel.ui.auth

import com.norlevik.ixrerel.R
import com.ixrerel.domain.model.User
import com.ixrerel.presentation.auth.AuthPresenter
import com.ixrerel.presentation.auth.AuthViewState
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.util.ToastManager
import com.prilemex.presentation.lib.view.ActionState
import com.prilemex.presentation.lib.view_model.ViewModel

class AuthViewModel(
    private val toastManager: ToastManager,
    private val authPresenter: AuthPresenter,
    private val bus: EventBus) : ViewModel<AuthViewState>() {

    /**
     * One User instance lives as long as the view model; each sign-up writes its email into it
     * before handing it to the presenter, so a later sign-up overwrites the earlier email.
     */
    val createdUser: User = User()

    override lateinit var initialState: AuthViewState

    init {
        bind(authPresenter)
        bind(bus)
        initialState = AuthViewState(
            signIn = ActionState(),
            signUp = ActionState(),
            forgotPassword = ActionState(),
            validatePassword = ActionState()
        )
    }

    override fun onViewModelStarted() {
        super.onViewModelStarted()
        // Shows the email-sent success string for each AuthPresenter.EmailSentEvent posted to the
        // bus.
        bus.subscribe(AuthPresenter.EmailSentEvent::class) {
            toastManager.longToast(R.string.email_send_success)
        }
    }

    /**
     * Sign in with email-password.
     */
    fun signInWithEmail(email: String?, password: String?, clientId: String, clientSecret: String) {
        if (email != null && password != null) authPresenter.signInWithEmail(email, password, clientId, clientSecret)
    }

    /**
     * Sign up a user on server.
     */
    fun signUpAccount(email: String?, password: String?, clientId: String, clientSecret: String) {
        if (email != null && password != null) {
            createdUser.email = email
            authPresenter.signUpAccount(email, password, createdUser, clientId, clientSecret)
        }
    }

    fun forgotPassword(email: String?, clientId: String) {
        if (email != null) {
            authPresenter.forgotPassword(email, clientId)
        }
    }

    /**
     * The presenter takes the token before the clientId, the reverse of this method's parameter
     * order.
     */
    fun resetPassword(password: String?, clientId: String, token: String?) {
        if (password != null && token != null) {
            authPresenter.resetPassword(password, token, clientId)
        }
    }

    /**
     * Display a message to the user.
     */
    fun displayMessage(message: String) {
        toastManager.longToast(message)
    }

}
