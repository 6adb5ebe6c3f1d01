/*
 * Runs the authentication screen's sign-in, password-reminder, sign-up and password-reset actions.
 * Each method hands a deferred AuthInteractor call to its own ActionStateHelper, tagged with a
 * matching AuthViewState.Partial constructor, along with an AuthPresenter.Companion function that
 * builds the success event. Sign-in and sign-up also pass a mapper that turns a failure into an
 * error with a specific string resource.
 */
package com.ixrerel.presentation.auth

import com.ixrerel.domain.interactor.AuthInteractor
import com.ixrerel.domain.model.User
import com.ixrerel.presentation.R
import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor
import com.prilemex.presentation.lib.presenter.StatePresenterImpl
import com.prilemex.presentation.lib.view.ActionStateHelper

import javax.inject.Inject

class AuthPresenterImpl @Inject constructor(
  mainThread: PresentationExecutor,
  executor: TaskExecutor,
  errorManager: ErrorManager,
  eventBus: EventBus,
  private val authInteractor: AuthInteractor
) : StatePresenterImpl<AuthViewState, AuthViewState.Partial>(
    mainThread, executor, errorManager, eventBus), AuthPresenter {
  /**
   * Each helper is built lazily on first use, so it receives this only after construction
   * finishes.
   */
  private val signIn by lazy { ActionStateHelper(this, AuthViewState.Partial::SignIn) }
  private val forgotPassword by lazy { ActionStateHelper(this, AuthViewState.Partial::ForgotPassword) }
  private val signUp by lazy { ActionStateHelper(this, AuthViewState.Partial::SignUp) }
  private val validatePassword by lazy { ActionStateHelper(this, AuthViewState.Partial::ValidatePassword) }

  override fun signInWithEmail(
    email: String,
    password: String,
    clientId: String,
    clientSecret: String
  ) {
    signIn.executeAndPost(
        { authInteractor.authenticate(email, password, clientId, clientSecret, "") },
        AuthPresenter.Companion::buildLoginEvent
    ) { throwable ->
      super.getError(throwable, R.string.auth_error_sign_in)
    }
  }

  override fun forgotPassword(
    email: String,
    clientId: String
  ) {
    // Unlike sign-in and sign-up, this call passes no error mapper.
    forgotPassword.executeAndPost(
        { authInteractor.forgotPassword(email, clientId) },
        AuthPresenter.Companion::buildEmailSentEvent
    )
  }

  override fun signUpAccount(
    email: String,
    password: String,
    user: User,
    clientId: String,
    clientSecret: String
  ) {
    signUp.executeAndPost(
        { authInteractor.createAccount(email, password, user, clientId, clientSecret) },
        AuthPresenter.Companion::buildLoginEvent
    ) { throwable ->
      super.getError(throwable, R.string.error_invalid_profile)
    }
  }

  override fun resetPassword(
    password: String,
    clientId: String,
    resetPasswordToken: String
  ) {
    // Reset uses the validatePassword helper but, on success, posts the same login event as
    // sign-in.
    validatePassword.executeAndPost(
        { authInteractor.resetPassword(password, clientId, resetPasswordToken) },
        AuthPresenter.Companion::buildLoginEvent
    )
  }
}
