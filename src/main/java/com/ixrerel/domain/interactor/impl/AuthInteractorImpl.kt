/*
 * Implements AuthInteractor over TokenRepository, which holds credentials and stored accounts, and
 * UserRepository, which holds profile data. Both authenticate and createAccount end in
 * onUserConnected, which saves the token under the email and then records the user's id for that
 * account. findMeOnStart starts from the account found by TokenRepository and prefers a cached
 * user over a fetch.
 */
package com.ixrerel.domain.interactor.impl

import com.ixrerel.domain.interactor.AuthInteractor
import com.ixrerel.domain.model.AccessToken
import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.model.User
import com.ixrerel.domain.repository.TokenRepository
import com.ixrerel.domain.repository.UserRepository
import io.reactivex.Single
import javax.inject.Inject

class AuthInteractorImpl @Inject constructor(
        private val tokenRepository: TokenRepository,
        private val userRepository: UserRepository
) : AuthInteractor {

    override fun findMeOnStart(): Single<User> {
        return tokenRepository.findExistingAccountOnStart()
                .map { ixrerelAccount ->
                    val cachedUser = userRepository.getCachedMe(ixrerelAccount)
                    // if cachedUser is null we fetch the user from the repository
                    cachedUser ?: userRepository.getMe(ixrerelAccount)
                }
    }

    override fun authenticate(email: String, password: String, clientId: String, clientSecret: String?, scope: String?): User {
        val accessToken = tokenRepository.authenticate(email, password, clientId, clientSecret, scope)
        val user = userRepository.getMe(accessToken)
        onUserConnected(user, email, accessToken)
        return user
    }

    override fun forgotPassword(email: String, clientId: String): Boolean {
        return userRepository.forgotPassword(email, clientId)
    }

    /**
     * The order is required: signUp creates the user, authenticate can then log in with the same
     * credentials, and updateMe runs last once the account is saved.
     */
    override fun createAccount(email: String, password: String, user: User, clientId: String, clientSecret: String?): User {
        val newUser = userRepository.signUp(email, password, clientId)

        // Get an access token right away so we can update the user just after the creation.
        val accessToken = tokenRepository.authenticate(email, password, clientId, clientSecret, "")
        onUserConnected(newUser, email, accessToken)

        // The caller's user object is mutated so it carries the id returned by signUp, overwriting
        // whatever id it held before updateMe sends it.
        user.id = newUser.id
        // The account name is the email, the same name onUserConnected saved the token under.
        val ixrerelAccount = IxrerelAccount(email, user.id)
        return userRepository.updateMe(ixrerelAccount, user)
    }

    override fun resetPassword(password: String, clientId: String, resetPasswordToken: String): User {
        return userRepository.changePassword(password, clientId, resetPasswordToken)
    }

    override fun logout(showAuthentication: Boolean) {
        tokenRepository.logout(showAuthentication)
    }

    private fun onUserConnected(user: User, email: String, accessToken: AccessToken) {
        // The account is saved first so the id attribute is written for the name just stored.
        tokenRepository.saveAccount(email, accessToken)
        tokenRepository.updateAccountIdAttribute(email, user.id)
    }
}
