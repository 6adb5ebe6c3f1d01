/*
 * Declares the sign-in lifecycle at domain level: authenticating, creating an account, password
 * recovery and reset, logout, and finding the current user at startup as a Single.
 */
package com.ixrerel.domain.interactor

import com.ixrerel.domain.model.User
import io.reactivex.Single

interface AuthInteractor {

    fun forgotPassword(email: String, clientId: String): Boolean

    fun authenticate(email: String, password: String, clientId: String,
                     clientSecret: String?, scope: String?): User

    fun createAccount(email: String, password: String, user: User, clientId: String,
                      clientSecret: String?): User

    fun logout(showAuthentication: Boolean)

    fun findMeOnStart(): Single<User>

    fun resetPassword(password: String, clientId: String, resetPasswordToken: String): User
}
