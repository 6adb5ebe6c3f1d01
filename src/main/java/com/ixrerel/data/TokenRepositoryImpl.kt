/*
 * Bridges the domain token repository to a remote and a local TokenStore, converting between
 * AccessTokenData and AccessToken with AccessTokenDataMapper. Sign-in goes to the remote store
 * through authenticate, and the caller then stores the result with saveAccount. Later reads come
 * from the local store through getToken, which may refresh the token remotely and write the new
 * one back locally before mapping it. Account lookups, the account id attribute and logout go
 * straight to the local store.
 */
package com.ixrerel.data

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.extensions.toModel
import com.ixrerel.data.mapper.AccessTokenDataMapper
import com.ixrerel.data.store.TokenStore
import com.ixrerel.domain.model.AccessToken
import com.ixrerel.domain.model.IxrerelAccount
import com.ixrerel.domain.repository.TokenRepository
import com.prilemex.common.exception.ResponseException
import io.reactivex.Single
import javax.inject.Inject
import kotlin.KotlinNullPointerException

class TokenRepositoryImpl @Inject constructor(private val remoteStore: TokenStore.Remote,
                                              private val localStore: TokenStore.Local,
                                              private val mapper: AccessTokenDataMapper) : TokenRepository {

    /**
     * Emits the stored valid account as a model, or fails with a bare RuntimeException when the
     * local store has none or the conversion yields null.
     */
    override fun findExistingAccountOnStart(): Single<IxrerelAccount> =
        Single.create<IxrerelAccount> {  emitter ->
            localStore.findValidAccount()?.toModel()?.let {
                emitter.onSuccess(it)
            } ?: emitter.onError(RuntimeException())
        }

    override fun authenticate(email: String,
                              password: String,
                              clientId: String,
                              clientSecret: String?,
                              scope: String?): AccessToken {
        val data = remoteStore.authenticate(email, password, clientId, clientSecret, scope)
        // The not-null assertion makes a null mapping throw NullPointerException to the caller
        // rather than return null.
        return mapper.transform(data)!!
    }

    override fun saveAccount(email: String,
                             token: AccessToken) {
        localStore.saveAccount(mapper.inverseTransform(token)!!, email)
    }

    override fun getToken(accountName: String,
                          allowRefresh: Boolean,
                          forceRefresh: Boolean): AccessToken? {
        // With no token stored for the account, getToken returns null without any remote call.
        val local = localStore.getLocalToken(accountName)
        return local?.let { it ->
            mapper.transform(validateToken(accountName, it, allowRefresh, forceRefresh))
        }
    }

    override fun getCurrentAccount(): IxrerelAccount? {
        val account = localStore.getIxrerelAccount()
        return account?.toModel()
    }

    override fun updateAccountIdAttribute(accountName: String, value: Long) {
        localStore.updateAccountIdAttribute(accountName, value)
    }

    override fun getAccountIdAttribute(accountName: String): Long? =
            localStore.getAccountIdAttribute(accountName)

    /**
     * Decides which token data getToken maps: a refreshed token, the unchanged stored one, or null
     * when the server rejects the refresh.
     */
    private fun validateToken(accountName: String,
                              accessToken: AccessTokenData,
                              allowRefresh: Boolean,
                              forceRefresh: Boolean): AccessTokenData? {

        // forceRefresh refreshes even a valid token, whatever allowRefresh says; an expired token
        // with allowRefresh false is returned still expired.
        return when {
            (accessToken.isExpired() && allowRefresh) || forceRefresh -> // refresh access token if necessary
                try {
                    remoteStore.refreshToken(accessToken).apply {
                        // Saving the refreshed token under the same account name means the next
                        // getToken reads it instead of the old one.
                        localStore.saveAccount(this, accountName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (e) {
                        is ResponseException ->
                            if (e.httpCode == 401 || e.httpCode == 403) {
                                null
                            } else accessToken
                        is NullPointerException -> null
                        // any other failure keeps the current token
                        else -> accessToken
                    }
                }
            else -> accessToken
        }
    }

    override fun logout(showAuthentication: Boolean) {
        localStore.logout(showAuthentication)
    }
}
