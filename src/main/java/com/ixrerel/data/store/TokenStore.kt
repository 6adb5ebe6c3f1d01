/*
 * Declares both sides of token handling. Remote turns credentials into an AccessTokenData and
 * renews it. Local keeps tokens per account name, a saved account name and a numeric id attribute
 * per account, and supports logout and dropping the current token.
 */
package com.ixrerel.data.store

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.entity.IxrerelAccountData
import java.io.IOException

interface TokenStore {

    interface Remote {
        fun authenticate(email: String, password: String, clientId: String, clientSecret: String?, scope: String?): AccessTokenData
        /**
         * Only refreshToken is declared with IOException here, so Java callers must catch it,
         * while the others declare nothing.
         */
        @Throws(IOException::class)
        fun refreshToken(accessTokenData: AccessTokenData): AccessTokenData
    }

    interface Local {
        fun getValidAccounts(): Map<String, AccessTokenData>
        fun findValidAccount(): IxrerelAccountData?
        val savedAccountName: String?
        fun saveAccount(accessToken: AccessTokenData, accountName: String)
        fun getLocalToken(accountName: String?): AccessTokenData?
        fun updateAccountIdAttribute(accountName: String, value: Long)
        fun getAccountIdAttribute(accountName: String): Long?
        fun logout(showAuthentication: Boolean)
        fun invalidateCurrentToken()
        fun getIxrerelAccount(): IxrerelAccountData?
    }
}
