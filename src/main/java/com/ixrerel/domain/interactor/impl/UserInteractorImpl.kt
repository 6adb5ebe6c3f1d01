/*
 * Implements UserInteractor as a pass-through: every method forwards its arguments unchanged to
 * UserRepository and returns that result, adding no caching, mapping or error handling.
 */
package com.ixrerel.domain.interactor.impl

import com.ixrerel.domain.interactor.UserInteractor
import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.model.User
import com.ixrerel.domain.repository.UserRepository
import io.reactivex.Flowable
import java.io.IOException
import javax.inject.Inject

class UserInteractorImpl @Inject constructor(
        private val userRepository: UserRepository
) : UserInteractor {

    override fun getMe(account: IxrerelAccount): User {
        return userRepository.getMe(account)
    }

    override fun observeMe(account: IxrerelAccount): Flowable<User> {
        return userRepository.observeMe(account)
    }

    @Throws(IOException::class)
    override fun findUserByEmail(account: IxrerelAccount, email: String): User {
        return userRepository.findUserByEmail(account, email)
    }

    override fun updatePassword(account: IxrerelAccount, currentPassword: String, newPassword: String): Boolean {
        return userRepository.updatePassword(account, currentPassword, newPassword)
    }
}
