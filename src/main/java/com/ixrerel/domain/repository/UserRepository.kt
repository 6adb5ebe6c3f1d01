/*
 * Declares the user profile and password operations. The current user is available as a cached
 * nullable value, as a Flowable stream or through a direct getMe call. Sign-up and password-reset
 * flows work from an email and clientId, without an account.
 */
package com.ixrerel.domain.repository

import com.ixrerel.domain.model.AccessToken
import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.model.User

import io.reactivex.Flowable

import java.io.IOException

interface UserRepository {

    /**
     * Only this member declares IOException for Java callers.
     */
    @Throws(IOException::class)
    fun findUserByEmail(account: IxrerelAccount, email: String): User

    fun getCachedMe(account: IxrerelAccount): User?
    fun observeMe(account: IxrerelAccount): Flowable<User>

    fun getMe(accessToken: AccessToken): User
    fun getMe(account: IxrerelAccount): User

    fun updateMe(account: IxrerelAccount, user: User): User

    fun updatePassword(account: IxrerelAccount, currentPassword: String, newPassword: String): Boolean

    fun signUp(email: String, password: String, clientId: String): User

    fun forgotPassword(email: String, clientId: String): Boolean
    fun changePassword(password: String, clientId: String, resetPasswordToken: String): User

}
