/*
 * Keeps the signed-in account and its access tokens in the Android AccountManager, with the chosen
 * account name in private SharedPreferences. In-memory caches hold the current Account, its mapped
 * account data and the tokens by account name. Token lookups go through tokenForAccountName, which
 * reads the cache and otherwise scans the accounts of accountType, choosing the saved or first one
 * via initCurrentAccount. saveAccount creates or updates the system account, stores the serialized
 * token and refresh token, and records the name; logout invalidates the token, wipes preferences
 * and removes the account asynchronously. tokenForAccountName, saveAccount and logout hold the
 * lock on this instance.
 */
package com.ixrerel.data.local

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.local.mapper.AccessTokenLocalMapper
import com.ixrerel.data.store.TokenStore

import java.util.LinkedHashMap

import timber.log.Timber

/**
 * accountType selects which system accounts are read and created; authClass is the activity
 * launched when logout asks to show authentication.
 */
class TokenLocalStoreImpl(
    val application: Application,
    val accountType: String,
    val authClass: Class<*>
) : TokenStore.Local {

	/**
	 * KEY_USER_ID is stored as AccountManager user data, while KEY_ACCOUNT_NAME lives in the
	 * preferences file.
	 */
	companion object {
		private val PREFERENCES = " com.norlevik.ixrerel" + ":account_preferences"
		private val AUTH_TOKEN_TYPE = "AUTH_TOKEN_TYPE"
		private val KEY_ACCOUNT_NAME = "${PREFERENCES}_key:account_name"
		private val KEY_USER_ID = "${PREFERENCES}_key:id"
		private val KEY_USER_IS_ADMIN = "${PREFERENCES}_key:is_admin"
	}

	/**
	 * Resolved lazily by getCurrentAccount, set by saveAccount and cleared on logout.
	 */
	private var currentAccount: Account? = null
	/**
	 * Built on the first getIxrerelAccount call and nulled by saveAccount and logout so the id is
	 * read again.
	 */
	private var currentIxrerelAccount: IxrerelAccountData? = null
	/**
	 * Tokens by account name, filled by tokenForAccountName, initCurrentAccount and saveAccount.
	 */
	private val cachedTokens = LinkedHashMap<String, AccessTokenData>()
	/**
	 * Stops the account-level logout from running twice; saveAccount resets it.
	 */
	private var isLoggedOut = false

	private val accountPreferences by lazy {
		application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
	}

	private val tokenMapper: AccessTokenLocalMapper by lazy {
		AccessTokenLocalMapper()
	}

	private val accountManager: AccountManager by lazy {
		AccountManager.get(application)
	}

	/**
	 * Re-queries AccountManager on every access, so added or removed accounts are seen
	 * immediately.
	 */
	private val accounts: Array<Account>
		get() = accountManager.getAccountsByType(accountType)

	override val savedAccountName: String?
		get() = accountPreferences.getString(KEY_ACCOUNT_NAME, "")

	/**
	 * Maps the current account using its stored id, so user data "42" gives id 42L. A missing id
	 * is logged and leaves the cache null, so the next call tries again.
	 */
	override fun getIxrerelAccount(): IxrerelAccountData? {
		if (currentIxrerelAccount == null) {
			currentIxrerelAccount = getCurrentAccount()?.let { account ->
				val idStr = getAccountAttribute(account, KEY_USER_ID)
				if (idStr == null) {
					Timber.e(RuntimeException("null id on account name ${account.name}"))
					return@let null
				}

				IxrerelAccountData(
						name = account.name,
						id = idStr.toLong())
			}
		}
		return currentIxrerelAccount
	}

	override fun getLocalToken(accountName: String?): AccessTokenData? {
		return tokenForAccountName(accountName)
	}

	/**
	 * Keeps only accounts whose AUTH_TOKEN_TYPE token can be peeked and mapped, keyed by account
	 * name in the order AccountManager returns them.
	 */
	override fun getValidAccounts(): Map<String, AccessTokenData> {
		val accounts = accounts
		val tokens = LinkedHashMap<String, AccessTokenData>()
		for (account in accounts) {
			val token = retrieveTokenFromAccount(account)
			if (token != null) {
				tokens.put(account.name, token)
			}
		}

		return tokens
	}

	/**
	 * Does nothing when no account has that name.
	 */
	override fun updateAccountIdAttribute(accountName: String, value: Long) {
		val account = findAccount(accountName)
		account?.let {
			updateAccountAttribute(it, KEY_USER_ID, value.toString())
		}
	}

	fun updateAccountAttribute(account: Account, key: String, value: String) {
		accountManager.setUserData(account, key, value)
    }

	/**
	 * Returns null when the account or its id attribute is missing.
	 */
	override fun getAccountIdAttribute(accountName: String): Long? {
		return findAccount(accountName)?.let {
			getAccountAttribute(it, KEY_USER_ID)?.let {
				idStr -> return idStr.toLong()
			}
		}
	}

	private fun getAccountAttribute(account: Account, key: String): String? {
		return accountManager.getUserData(account, key)
	}

	/**
	 * A cache hit is returned directly. Otherwise the valid accounts decide: none gives null;
	 * exactly one gives its token whatever name was asked for; several go to initCurrentAccount.
	 * For example, with accounts a and b, asking for "b" returns b's token, while asking for "c"
	 * returns a's token and saves "a" as the account name.
	 */
	private fun tokenForAccountName(accountName: String?): AccessTokenData? {
		synchronized(this) {
			var accountToken: AccessTokenData? = if (accountName == null) null else cachedTokens[accountName]

			if (accountToken == null) {
				val accounts = getValidAccounts()
				when (accounts.size) {
					0 -> Unit
					1 -> {
						accountToken = accounts.values.first()
                        cachedTokens[accounts.keys.first()] = accountToken
                    }
					else -> accountToken = initCurrentAccount(accountName, accounts)
				}
			}

			return accountToken
        }
    }

	/**
	 * Returns the saved account only while it still has a token. Otherwise, if any valid account
	 * exists, the first one is saved as the new name but this call still returns null.
	 */
	override fun findValidAccount(): IxrerelAccountData? {
		val accounts = getValidAccounts()
		val accountName: String? = this.savedAccountName
		val isValid = accountName != null && accounts.containsKey(accountName)
		var selectedAccount: Account? = if (isValid) findAccount(accountName) else null

		if (selectedAccount == null && !accounts.isEmpty()) {
			initCurrentAccount(accountName, accounts)
		}
		return selectedAccount?.let { accountToIxrerelAccount(it) }
    }

	private fun accountToIxrerelAccount(account: Account): IxrerelAccountData? {
		val idStr = getAccountAttribute(account, KEY_USER_ID)
		return if (idStr == null) {
			Timber.e(RuntimeException("null id on account name ${account.name}"))
			null
		} else {
			IxrerelAccountData(
					name = account.name,
					id = idStr.toLong())
		}
    }

	/**
	 * Expects a non-empty map, because first() throws on an empty one; both callers check for
	 * that. A known, valid name wins; otherwise the first entry is chosen, saved and cached.
	 */
	private fun initCurrentAccount(lastAccountConnected: String?, accounts: Map<String, AccessTokenData>): AccessTokenData? {
		if (lastAccountConnected != null) {
			var selectedAccountToken: AccessTokenData? = accounts[lastAccountConnected]
			if (selectedAccountToken != null) {
				cachedTokens[lastAccountConnected] = selectedAccountToken
				saveAccountName(lastAccountConnected)
				return selectedAccountToken
			}
		}

		val otherAccount = accounts.keys.first()
		val token = accounts.values.first()
		saveAccountName(otherAccount)
        cachedTokens[otherAccount] = token
        return token
    }

	private fun retrieveTokenFromAccount(account: Account): AccessTokenData? {
		// peekAuthToken reads only the token already stored on the device and makes no server
		// request.
		val accessToken = accountManager.peekAuthToken(account, AUTH_TOKEN_TYPE)
		return accessToken?.let { tokenMapper.transform(accessToken) }
    }

	/**
	 * Stores the refresh token as the account password and the serialized access token as its auth
	 * token. If serialization yields null, nothing is written and the state stays unchanged.
	 */
	override fun saveAccount(accessToken: AccessTokenData, accountName: String) {
		synchronized(this) {
			Timber.i("saveAccount")
			// Dropped first so the next getIxrerelAccount reads the id again.
			currentIxrerelAccount = null
			// Runs before inverseTransform, so the serialized string reflects whatever this sets
			// on the token.
			accessToken.computeExpirationTime()
			val refreshToken = accessToken.refreshToken
			val tokenStr = tokenMapper.inverseTransform(accessToken)
			if (tokenStr != null) {
				val isNewAccount = findAccount(accountName) == null
				val account: Account = if (isNewAccount) Account(accountName, accountType) else findAccount(accountName)!!
				if (isNewAccount) {
					accountManager.addAccountExplicitly(account, refreshToken, null)
				} else {
					accountManager.setPassword(account, refreshToken)
				}
				accountManager.setAuthToken(account, AUTH_TOKEN_TYPE, tokenStr)
				Timber.i("save account with token")
				saveAccountName(accountName)
				cachedTokens[accountName] = accessToken

				isLoggedOut = false
				currentAccount = account
			}
		}
	}

	override fun invalidateCurrentToken() {

	}

	/**
	 * Clears the caches even when the account-level logout returns early.
	 */
	override fun logout(showAuthentication: Boolean) {
		synchronized(this) {
			logout(getCurrentAccount(), showAuthentication)
			currentIxrerelAccount = null
			currentAccount = null
			cachedTokens.clear()
		}
	}

	/**
	 * The token is peeked before anything is cleared because removeAccount's callback needs it.
	 * After that, account preferences are wiped, authentication is shown if asked, and the account
	 * is removed last.
	 */
	fun logout(account: Account?, showAuthentication: Boolean) {
		if (account == null || isLoggedOut) {
			return
		}
		isLoggedOut = true
		val authToken = accountManager.peekAuthToken(account, AUTH_TOKEN_TYPE)
		invalidateToken(authToken)
		clearAccountData()
		currentAccount = null
		currentIxrerelAccount = null

		if (showAuthentication) {
			restartAndShowAuthentication()
		}

		removeAccount(account, authToken)
	}

	/**
	 * The callback runs on the main looper and invalidates the token again before clearing the
	 * stored password.
	 */
	fun removeAccount(account: Account, authToken: String?) {
		// The Activity-based overload is only available above Lollipop
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			accountManager.removeAccount(account, null,
					AccountManagerCallback<Bundle> {
						if (authToken != null) {
							invalidateAccountAuthorization(account, authToken)
						}
					}, Handler(Looper.getMainLooper()))
		} else {
			accountManager.removeAccount(account, AccountManagerCallback<Boolean> {
				if (authToken != null) {
					invalidateAccountAuthorization(account, authToken)
				}
			}, Handler(Looper.getMainLooper()))
		}
	}

	fun restartAndShowAuthentication() {
		// NEW_TASK is required when starting an activity from the Application context, and
		// CLEAR_TASK drops the existing back stack.
		val intent = Intent(application, authClass)
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
		application.startActivity(intent)
	}

	/**
	 * Needs an exact name match; a null name gives null without querying.
	 */
	private fun findAccount(accountName: String?): Account? {
		return accountName?.let { name -> accounts.firstOrNull { it.name == name } }
    }

	private fun getCurrentAccount(): Account? {
		if (currentAccount == null) {
			// The cached account name is used only when the preference getter returns null.
			val accountName: String? = savedAccountName ?: currentIxrerelAccount?.name
            currentAccount = findAccount(accountName)
        }
		return currentAccount
	}

	/**
	 * Touches only the preferences file and currentAccount, not AccountManager data.
	 */
	fun clearAccountData() {
		currentAccount = null
		accountPreferences.edit()
			.putString(KEY_ACCOUNT_NAME, "")
			.putLong(KEY_USER_ID, 0)
			.clear()
			.apply()
	}

	fun saveAccountName(accountName: String) {
		accountPreferences
			.edit()
			.putString(KEY_ACCOUNT_NAME, accountName)
			.apply()
    }

	private fun invalidateToken(token: AccessTokenData) {
		invalidateToken(tokenMapper.inverseTransform(token))
	}

	/**
	 * A null token is ignored.
	 */
	private fun invalidateToken(token: String?) {
		if (token == null) return
		accountManager.invalidateAuthToken(accountType, token)
    }

	/**
	 * Clearing the password removes the refresh token that saveAccount stored there.
	 */
	private fun invalidateAccountAuthorization(account: Account, authToken: String?) {
        if (authToken != null) {
			Timber.i("invalidateAccountAuthorization")
			accountManager.invalidateAuthToken(account.type, authToken)
        }

        accountManager.clearPassword(account)
    }

}
