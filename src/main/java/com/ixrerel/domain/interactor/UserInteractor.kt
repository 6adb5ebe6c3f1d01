/*
 * Declares domain operations on a given IxrerelAccount's user: a single read, a Flowable stream,
 * lookup by email and password change.
 */
package com.ixrerel.domain.interactor

import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.model.User
import io.reactivex.Flowable
import java.io.IOException

interface UserInteractor {

    fun getMe(account: IxrerelAccount): User

    fun observeMe(account: IxrerelAccount): Flowable<User>

    @Throws(IOException::class)
    fun findUserByEmail(account: IxrerelAccount, email: String): User

    fun updatePassword(account: IxrerelAccount, currentPassword: String, newPassword: String): Boolean
}
