/*
 * Declares the account and token operations: authenticate exchanges credentials for an
 * AccessToken, saveAccount keeps it under an email, and getToken later looks it up by account name
 * with refresh flags.
 */
package com.ixrerel.domain.repository

import com.ixrerel.domain.model.AccessToken
import com.ixrerel.domain.model.IxrerelAccount

import io.reactivex.Single

interface TokenRepository {

    /**
     * Null means no account is stored; IxrerelAccountPresenter then calls onAccountNotFound.
     */
    fun getCurrentAccount(): IxrerelAccount?

    fun authenticate(email: String, password: String, clientId: String, clientSecret: String?, scope: String?): AccessToken
    fun saveAccount(email: String, token: AccessToken)

    fun findExistingAccountOnStart(): Single<IxrerelAccount>
    /**
     * The result is nullable, so callers must handle a missing token even when refresh is allowed.
     */
    fun getToken(accountName: String, allowRefresh: Boolean, forceRefresh: Boolean): AccessToken?
    fun logout(showAuthentication: Boolean)
    fun updateAccountIdAttribute(accountName: String, value: Long)
    fun getAccountIdAttribute(accountName: String): Long?

}
