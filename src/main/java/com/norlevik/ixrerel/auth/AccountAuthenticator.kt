/*
 * Implements the Android account-manager authenticator and routes account requests either to a
 * stored token or to a login activity. addAccount always returns an intent for the activity class
 * given to the constructor. getAuthToken first asks the subclass's TokenRepository for a token. If
 * none comes back or the lookup throws, it falls back to the same activity with the account's name
 * and type. editProperties, updateCredentials, confirmCredentials and hasFeatures return null, and
 * subclasses only supply the repository.
 */
package com.norlevik.ixrerel.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.ixrerel.domain.repository.TokenRepository
import com.prilemex.common.exception.ResponseException

import java.io.Serializable

import timber.log.Timber

/**
 * The bound requires the login screen to be both an AppCompatActivity and an
 * AuthenticatorActivity, so it shares the extras keys used below.
 */
abstract class AccountAuthenticator<A>(private val context: Context, private val authActivityClass: Class<A>) :
        AbstractAccountAuthenticator(context) where A : AppCompatActivity, A : AuthenticatorActivity {

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? {
        return null
    }

    /**
     * The token type itself serves as the label shown to the user.
     */
    override fun getAuthTokenLabel(authTokenType: String): String =
            authTokenType

    override fun addAccount(response: AccountAuthenticatorResponse,
                            accountType: String, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle): Bundle {

        val intent = Intent(context, authActivityClass)
        intent.putExtra(AuthenticatorActivity.KEY_ACCOUNT_TYPE, accountType)
        intent.putExtra(AuthenticatorActivity.KEY_AUTHTOKEN_TYPE, authTokenType)
        // Marks this launch as creating an account; the re-login intent from getAuthToken leaves
        // this extra out.
        intent.putExtra(AuthenticatorActivity.KEY_NEW_ACCOUNT, true)
        // Passing the response lets the activity report its result back to the AccountManager
        // caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)

        val bundle = Bundle()
        // Returning KEY_INTENT makes AccountManager start the activity instead of getting an
        // immediate result.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    @Throws(NetworkErrorException::class)
    override fun updateCredentials(response: AccountAuthenticatorResponse, account: Account, authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle?): Bundle? {
        return null
    }

    @Throws(NetworkErrorException::class)
    override fun getAuthToken(response: AccountAuthenticatorResponse, account: Account,
                              authTokenType: String, options: Bundle): Bundle {

        // Any exception, not only ResponseException, ends this block and leads to the re-login
        // intent below.
        try {
            Timber.i("getAuthToken")
            // Passes the account name with the fixed flags true and false; what they do is defined
            // by TokenRepository.
            val token = getTokenRepository().getToken(account.name, true, false)
            // A null token, like an exception, falls through to the login intent.
            if (token != null) {
                val bundle = Bundle()
                bundle.putString(AuthenticatorActivity.KEY_ACCOUNT_NAME, account.name)
                bundle.putString(AuthenticatorActivity.KEY_ACCOUNT_TYPE, account.type)
                // If the token is not Serializable, this cast throws ClassCastException, which the
                // catch absorbs, so the user is sent to log in.
                bundle.putSerializable(AuthenticatorActivity.KEY_ACCESS_TOKEN, token as Serializable)
                return bundle
            }
        } catch (ex: Exception) {
            val exception = ex is ResponseException
        }

        // No usable token: ask the auth activity to log in again
        val intent = Intent(context, authActivityClass)
        // Unlike addAccount, this carries the existing account name and no new-account flag.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        intent.putExtra(AuthenticatorActivity.KEY_ACCOUNT_TYPE, account.type)
        intent.putExtra(AuthenticatorActivity.KEY_AUTHTOKEN_TYPE, authTokenType)
        intent.putExtra(AuthenticatorActivity.KEY_ACCOUNT_NAME, account.name)

        val bundle = Bundle()
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }

    @Throws(NetworkErrorException::class)
    override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, features: Array<out String>): Bundle? {
        return null
    }

    /**
     * Called on every getAuthToken request, so subclasses return their injected repository.
     */
    protected abstract fun getTokenRepository(): TokenRepository
}
