/*
 * Splits user access into a Remote side and a Local side. Remote covers profile reads, sign-up,
 * profile updates and the password flows. Local extends LocalStore<UserData> with a Flowable
 * stream of the current user and a one-off read for an account.
 */
package com.ixrerel.data.store

import com.ixrerel.data.base.LocalStore
import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.entity.UserData
import io.reactivex.Flowable
import java.io.IOException

interface UserStore {

    interface Remote {
        fun getMe(accessTokenData: AccessTokenData): UserData
        fun getMe(account: IxrerelAccountData): UserData
        fun signUp(email: String, password: String, clientId: String): UserData
        fun updateMe(account: IxrerelAccountData, user: UserData): UserData
        fun forgotPassword(email: String, clientId: String): Boolean
        fun changePassword(password: String, clientId: String, resetPasswordToken: String): UserData
        /**
         * IOException is declared only on this lookup, so Java callers must handle it here and
         * nowhere else in Remote.
         */
        @Throws(IOException::class)
        fun findUserByEmail(account: IxrerelAccountData, email: String): UserData
        fun updatePassword(account: IxrerelAccountData, currentPassword: String, newPassword: String): Boolean
    }

    interface Local : LocalStore<UserData> {
        fun observeMe(account: IxrerelAccountData): Flowable<UserData>
        /**
         * Nullable, unlike Remote.getMe, so callers must handle the case where nothing is stored
         * for the account.
         */
        fun getMe(account: IxrerelAccountData): UserData?
    }
}
