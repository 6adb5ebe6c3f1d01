/*
 * Serves user data from a remote UserStore and caches fetched or updated users as JSON in a local
 * UserStore keyed by account data, mapping between UserData and the domain User with
 * UserDataMapper. Most calls that return a User assert the mapping is not null, so a null mapping
 * throws. Cached reads through getCachedMe and observeMe only see what getMe, updateMe or
 * changePassword wrote; signUp and findUserByEmail do not write to the cache.
 */
package com.ixrerel.data

import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.entity.UserData
import com.ixrerel.data.extensions.toEntity
import com.ixrerel.data.mapper.AccessTokenDataMapper
import com.ixrerel.data.mapper.UserDataMapper
import com.ixrerel.data.store.UserStore
import com.ixrerel.domain.model.AccessToken
import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.model.User
import com.ixrerel.domain.repository.UserRepository
import io.reactivex.Flowable
import java.io.IOException
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
        private val localStore: UserStore.Local,
        private val remoteStore: UserStore.Remote,
        private val mapper: UserDataMapper,
        private val tokenMapper: AccessTokenDataMapper
) : UserRepository {

    /**
     * With only a token, the cache key is built from the returned user's email and id, so a user
     * with no email throws before anything is saved.
     */
    override fun getMe(accessToken: AccessToken): User =
            remoteStore.getMe(tokenMapper.inverseTransform(accessToken)!!)
                    .apply {
                        localStore.saveJson(IxrerelAccountData(this.email!!, this.id), this)
                    }
                    .let(mapper::transform)!!

    /**
     * Here the cache key is the caller's account entity, not one built from the response.
     */
    override fun getMe(account: IxrerelAccount): User =
            account
                    .toEntity()
                    .let { accEntity ->
                        remoteStore.getMe(accEntity)
                                .apply {
                                    localStore.saveJson(accEntity, this)
                                }
                    }
                    .let(mapper::transform)!!

    override fun updateMe(account: IxrerelAccount, user: User): User =
            account
                    .toEntity()
                    .let { accEntity ->
                        remoteStore.updateMe(accEntity, mapper.inverseTransform(user)!!)
                                .apply {
                                    // The server's response, not the submitted user, is what gets
                                    // cached.
                                    localStore.saveJson(accEntity, this)
                                }
                    }.let(
                            mapper::transform
                    )!!

    /**
     * The mapper result is returned without the not-null assertion used elsewhere, so the caller
     * must handle null.
     */
    override fun getCachedMe(account: IxrerelAccount): User? =
            mapper.transform(localStore.getMe(account.toEntity()))

    override fun observeMe(account: IxrerelAccount): Flowable<User> =
            localStore.observeMe(account.toEntity()).map { it: UserData -> mapper.transform(it)!! }

    override fun forgotPassword(email: String, clientId: String): Boolean =
            remoteStore.forgotPassword(email, clientId)

    override fun signUp(email: String,
                        password: String,
                        clientId: String): User =
            remoteStore.signUp(email, password, clientId).let(mapper::transform)!!

    override fun changePassword(password: String,
                                clientId: String,
                                resetPasswordToken: String): User =
            remoteStore.changePassword(password, clientId, resetPasswordToken)
                    .apply {
                        // Caches the user returned after the reset under that user's email and id;
                        // a null email throws before saving.
                        localStore.saveJson(IxrerelAccountData(this.email!!, this.id), this)
                    }.let(mapper::transform)!!

    /**
     * The found user is returned only and not written to the local cache.
     */
    @Throws(IOException::class)
    override fun findUserByEmail(account: IxrerelAccount, email: String): User =
            account
                    .toEntity()
                    .let { accEntity ->
                        remoteStore.findUserByEmail(accEntity, email)
                    }.let(
                            mapper::transform
                    )!!

    override fun updatePassword(account: IxrerelAccount,
                                currentPassword: String,
                                newPassword: String): Boolean =
            remoteStore.updatePassword(account.toEntity(), currentPassword, newPassword)

}
